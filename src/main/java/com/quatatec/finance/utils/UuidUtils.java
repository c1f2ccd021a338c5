/*
 * Builds a stable device UUID string from the MAC address that NetworkUtils reports: the address
 * text is MD5-hashed and shaped into a version-3-style UUID, with UUID.nameUUIDFromBytes as the
 * fallback.
 */
package com.quatatec.finance.utils;

import android.content.Context;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class UuidUtils {
	/**
	 * Little-endian: buffer[offset] becomes the lowest byte and buffer[offset + 7] the highest.
	 */
	private static long bytesToLong(byte[] buffer, int offset) {
		long n = buffer[offset + 7] & 0xFF;
		n <<= 8;
		n |= buffer[offset + 6] & 0xFF;
		n <<= 8;
		n |= buffer[offset + 5] & 0xFF;
		n <<= 8;
		n |= buffer[offset + 4] & 0xFF;
		n <<= 8;
		n |= buffer[offset + 3] & 0xFF;
		n <<= 8;
		n |= buffer[offset + 2] & 0xFF;
		n <<= 8;
		n |= buffer[offset + 1] & 0xFF;
		n <<= 8;
		n |= buffer[offset] & 0xFF;
		return n;
	}

	public static String getDeviceUuid(Context context) {
		String macString = NetworkUtils.getMacAddress2(context);
		// An empty MAC is replaced by a fixed string, so all such devices get the same UUID.
		if (TextUtils.isEmpty(macString))
			macString = "00:00:00:00:00:00";
		String uuid = null;
		try {
			uuid = md5ToUuid(macString);
		} catch (Exception e) {
		}
		// If md5 returns null, bytesToLong throws, the catch leaves uuid null, and the fallback
		// hashes the same text.
		return TextUtils.isEmpty(uuid) ? UUID.nameUUIDFromBytes(macString
				.getBytes()).toString() : uuid;
	}

	private static String md5ToUuid(String str) {
		byte[] md5Bytes = md5(str);
		long msb = bytesToLong(md5Bytes, 0);
		// Sets bits 12-15 of msb to 3, the version; the lsb line below sets its top two bits to
		// 10, the variant.
		msb = msb & (~0xf000L) | 0x3000L;
		long lsb = bytesToLong(md5Bytes, 8);
		lsb = lsb & (~0xc000000000000000L) | 0x8000000000000000L;
		String part1 = Long.toHexString(msb);
		StringBuffer stringBuffer = new StringBuffer();
		int part1Len = part1.length();
		int i;
		if (part1Len < 16) {
			// 用0补足16位
			for (i = 0; i < 16 - part1Len; i++) {
				stringBuffer.append("0");
			}
		}
		stringBuffer.append(part1);
		// Long.toHexString drops leading zeros, hence the padding to 16 digits; dashes at indices
		// 8 and 13, one appended, and one at 23 give the 8-4-4-4-12 layout of 36 characters.
		stringBuffer.insert(8, "-");
		stringBuffer.insert(13, "-");
		stringBuffer.append("-");
		String part2 = Long.toHexString(lsb);
		int part2Len = part2.length();
		if (part2Len < 16) {
			// 用0补足16位
			for (i = 0; i < 16 - part2Len; i++) {
				stringBuffer.append("0");
			}
		}
		stringBuffer.append(part2);
		stringBuffer.insert(23, "-");
		return stringBuffer.toString();
	}

	private static byte[] md5(String value) {
		byte[] results = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			results = digest.digest(value.getBytes());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return results;
	}
}
