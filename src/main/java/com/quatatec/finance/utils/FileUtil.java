/*
 * Writes text to a file after encoding its bytes with ByteCodec, and reads a file back through
 * ByteCodec decoding into a String. writeEncodedText and readDecoded are the paired entry points,
 * while writeBytes and readBytes copy raw bytes in 1 KB chunks. Text is converted with the
 * platform default charset in both directions.
 */
package com.quatatec.finance.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件 一个用于对文件编码写入、读取解码的工具类
 */
public class FileUtil {

	private static final int BUFFER_SIZE = 1024;

	public static String decodeString(byte[] in) throws Exception {

		return new String(ByteCodec.decode(in));
	}

	public static String decodeString(byte[] in, int options) throws Exception {

		return new String(ByteCodec.decode(in, options));
	}

	public static void writeEncodedText(String fileName, String text)
			throws Exception {

		byte[] encodedBytes = encodeBytes(text);
		writeBytes(encodedBytes, fileName);
	}

	public static void writeBytes(byte[] bytes, String fileName)
			throws Exception {

		InputStream in = null;
		OutputStream out = null;
		try {
			in = new ByteArrayInputStream(bytes);
			File targetFile = new File(fileName);
			// Creates missing parent directories; an existing file is overwritten because
			// FileOutputStream truncates it on open.
			if (!targetFile.getParentFile().exists()) {
				targetFile.getParentFile().mkdirs();
			}
			targetFile.createNewFile();
			out = new FileOutputStream(targetFile);
			byte[] buffer = new byte[BUFFER_SIZE];

			int nBytesRead = 0;
			while ((nBytesRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, nBytesRead);
				out.flush();
			}
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
	}

	public static byte[] encodeBytes(String text) {

		byte[] originalBytes = text.getBytes();
		return ByteCodec.encode(originalBytes);
	}

	public static String readDecoded(String fileName) throws Exception {

		byte[] bytes = readBytes(fileName);
		return decodeString(bytes);
	}

	public static byte[] readBytes(String fileName) throws Exception {

		// A missing file yields this empty array rather than an exception.
		byte[] bytes = new byte[0];
		File resourceFile = new File(fileName);
		if (!resourceFile.exists()) {
			return bytes;
		}
		FileInputStream in = new FileInputStream(resourceFile);
		// Starts at 2048 bytes and grows as needed, so larger files are read in full.
		ByteArrayOutputStream out = new ByteArrayOutputStream(2048);
		byte[] buffer = new byte[BUFFER_SIZE];
		int nBytesRead = 0;
		while ((nBytesRead = in.read(buffer)) != -1) {
			out.write(buffer, 0, nBytesRead);
			out.flush();
		}
		out.close();
		in.close();
		bytes = out.toByteArray();
		return bytes;
	}
}
