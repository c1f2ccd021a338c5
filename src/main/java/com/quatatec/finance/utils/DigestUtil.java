package com.quatatec.finance.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Description: 摘要工具
 * 
 */
public class DigestUtil {
    protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	protected static MessageDigest digest = null;
	static {
		initDigest();
	}
	/**
	 * Digests the content of a file and returns it as a hex string.
	 * 
	 * @param file
	 *            File
	 * @return hex string of the digest, or "" if no digest is available
	 * @throws IOException
	 *             for problems with input
	 */
	public synchronized static String hashFile(File file) throws IOException {
		if (digest == null) {
			initDigest();
		}

		if (digest != null) {
			byte[] buffer = new byte[1024];

			// now get data
			InputStream ioStream = new FileInputStream(file);
			int length = 0;

			while ((length = ioStream.read(buffer)) > 0) {
				digest.update(buffer, 0, length);
			}
			ioStream.close();

			return toHexString(digest.digest());
		} else {
			return "";
		}
	}

	public synchronized static String hashString(String input) {
		try {
			byte[] data = input.getBytes();
			return hashBytes(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized static String hashBytes(byte[] input) {
		// check for null or empty string
		if (input == null || input.length == 0)
			return null;

		if (digest == null) {
			initDigest();
		}

		if (digest == null) {
			return "";
		} else {
			digest.update(input);
			return toHexString(digest.digest());
		}
	}

	/**
	 * Writes a portion of a byte[] as hex to a String.
	 * 
	 * @param data
	 *            the byte[]
	 * @param offset
	 *            start of portion to write
	 * @param length
	 *            length of portion to write
	 */
	private synchronized static String toHexRange(byte[] data, int offset,
			int length) {
		StringBuffer buffer = new StringBuffer(2 * length);

		int limit = offset + length;
		for (int pointer = offset; pointer < limit; pointer++) {
			DigestUtil.appendHexByte(data[pointer], buffer);
		}
        return buffer.toString();
	}

    private static void initDigest() {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException nsae) {
            System.err.println(DigestUtil.class.getName() + "");
            nsae.printStackTrace();
        }
    }

	// hex digits
	/**
	 * Append a two digit hex byte.
	 * 
	 * @param b
	 *            byte to be output.
	 * @param sb
	 *            StringBuffer to print it to
	 */
	private synchronized static void appendHexByte(byte b, StringBuffer sb) {
		// output 2 digits, not leading "0x"
		final char[] hex = {
				hexDigits[(b & 0xF0) >> 4], hexDigits[b & 0x0F] };
		sb.append(hex);
	}

	/**
	 * 校验字符串的摘要
	 * 
	 * @param source
	 *            原始字符串
	 * @param hash
	 *            该字符串对应的摘要
	 * @return 如果和原始字符串一致
	 */
	public synchronized static boolean verifyHash(String source, String hash) {
		return hashString(source).equals(hash);
	}

	/**
	 * 对文件进行摘要，并把文件内容复制到fb
	 * 
	 * @param file
	 *            File源文件
	 * @param fb
	 *            byte[] output
	 * @return 文件的摘要
	 */
	public synchronized static byte[] hashFileInto(File file, byte[] fb)
			throws IOException {
		if (digest == null) {
			initDigest();
		}

		if (digest != null) {
			// now get data
			InputStream ioStream = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			int length = 0;
			int filled = 0;

			while ((length = ioStream.read(buffer)) > 0) {
				digest.update(buffer, 0, length);

				System.arraycopy(buffer, 0, fb, filled, length);
				filled += length;
			}
			ioStream.close();

			return digest.digest();
		} else {
			return new byte[0];
		}
	}

	// digests the file through a memory mapped buffer
	public synchronized static String hashMappedFile(File file)
			throws IOException {
		if (digest == null) {
			initDigest();
		}

		if (digest == null) {
			return "";
		} else {
			FileInputStream fis = new FileInputStream(file);
			MappedByteBuffer mapped = fis.getChannel().map(
					FileChannel.MapMode.READ_ONLY, 0, file.length());

			digest.update(mapped);
			fis.close();
			return toHexString(digest.digest());
		}
	}

	// makes a short name of a hash
	public synchronized static String shortHash(String input) {
		String full = hashString(input);

		// if its null
		if (full == null || full.length() <= 24)
			return full;

		return full.substring(8, 24);
	}

	private synchronized static String toHexString(byte[] data) {
		return toHexRange(data, 0, data.length);
	}

}
