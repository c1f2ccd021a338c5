/*
 * Finds the app's distribution channel name and caches it both in a static field and in SpHelper
 * storage under "key_channe_id". Debuggable builds read it from manifest meta-data, other builds
 * through PackerNg; an empty string is returned for a null context or when nothing is found.
 */
package com.quatatec.finance.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.mcxiaoke.packer.helper.PackerNg;
import com.quatatec.finance.core.prefs.SpHelper;

/**
 * 渠道信息
 */
public class ChannelUtil {
	private static String channel = null;

	public static String getChannel(Context context) {
		if (context == null) {
			return "";
		}
		if (channel != null) {
			return channel;
		} else {
			SpHelper spHelper = SpHelper.getInstance(context);
			if (spHelper != null) {
				channel = spHelper.getString("key_channe_id", null);
			}
		}
		if (!TextUtils.isEmpty(channel)) {
			return channel;
		} else {
			// The debuggable flag picks the source; a missing meta-data entry leaves channel null,
			// which becomes empty below.
			boolean isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			if (isDebug) {
				try {
					channel = context.getPackageManager()
							.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
							.getString("UMENG_CHANNEL");
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				channel = PackerNg.getMarket(context);
			}
			// An empty result is cached only in memory, so it is returned for the rest of the
			// process but not persisted.
			if (TextUtils.isEmpty(channel)) {
				channel = "";
			} else {
				SpHelper.getInstance(context).putString("key_channe_id", channel)
						.commit();
			}
			return channel;
		}
	}
}
