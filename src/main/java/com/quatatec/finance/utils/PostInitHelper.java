/*
 * Status bar styling. init reads the system build.prop once to set the static isMiui flag, and
 * setStatusBarColor later reads that flag to decide whether an extra dark-mode flag is applied by
 * reflection. init must run first, otherwise isMiui stays false. Colouring is skipped below
 * Lollipop, and any failure inside it is swallowed.
 */
package com.quatatec.finance.utils;

import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public class PostInitHelper {
	private static boolean isMiui;

	public static void init() {
		detectMiui();
	}

	/**
	 * 设置状态栏颜色，6.0 及以上同时设置浅色状态栏样式
	 */
	public static void setStatusBarColor(Window window, int color) {
		if (window == null) {
			return;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		try {
			// 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// 去掉半透明状态栏
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// API 21–22 offer no light status bar style, so white bar colour is swapped for black
			// to keep the light icons visible.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				// 白色状态栏改为黑色
				if (color == Color.WHITE) {
					color = Color.BLACK;
				}
				window.setStatusBarColor(color);
			} else {
				View decorView = window.getDecorView();
				// The light-status-bar constant is read by reflection; if it is absent,
				// getDeclaredField throws and only the flags above stay applied.
				// setSystemUiVisibility replaces the decor view's other system UI flags with this
				// one.
				Field field = View.class.getDeclaredField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR");
				if (field != null) {
					field.setAccessible(true);
					// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 1 << 13;
					decorView.setSystemUiVisibility(field.getInt(decorView));
					window.setStatusBarColor(color);
					if (isMiui) {
						setMiuiStatusBarDarkMode(window, true);
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 设置 MIUI 状态栏字体图标为深色
	 * 
	 * @param window
	 *            需要设置的窗口
	 * @param darkmode
	 *            是否把状态栏字体及图标颜色设置为深色
	 * @return boolean 成功执行返回true
	 * 
	 */
	private static boolean setMiuiStatusBarDarkMode(Window window, boolean darkmode) {
		boolean result = true;
		Class<? extends Window> clazz = window.getClass();
		try {
			int darkModeFlag = 0;
			// These classes exist only on some builds; elsewhere Class.forName throws and the
			// method returns false.
			Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			darkModeFlag = field.getInt(layoutParams);
			Method extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
			// setExtraFlags takes a value and a mask: passing the flag as both sets it, passing 0
			// with the flag as mask clears it.
			extraFlagField.invoke(window, darkmode ? darkModeFlag : 0, darkModeFlag);
		} catch (Exception e) {
			result = false;
		}

		return result;
	}

    private static void detectMiui() {
        Properties props = new Properties();
        try {
            // A missing or unreadable build.prop leaves props empty, so isMiui becomes false.
            props.load( new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
        } catch (IOException e) {
        }
        isMiui = props.getProperty("ro.miui.ui.version.code",  null) != null
                || props.getProperty("ro.miui.ui.version.name",  null) != null
                || props.getProperty("ro.miui.internal.storage", null) != null;
    }

}
