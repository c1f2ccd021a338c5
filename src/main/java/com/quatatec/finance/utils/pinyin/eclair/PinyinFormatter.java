/*
 * Turns Chinese text into pinyin using the syllable table in PinyinSyllableTable and the helpers
 * in PinyinData. Every toPinyin overload ends in toPinyin(String, ToneType, boolean), with
 * SHENG_MU and no tone as defaults. The encoding overloads first re-decode the text as UTF-8. That
 * method normalizes full-width characters, then takes the first reading from getPinyins for each
 * character that isPolyphone accepts. It emits that reading's initial, the whole syllable, or
 * space-separated syllables depending on ToneType, and copies other characters as they are.
 */
package com.quatatec.finance.utils.pinyin.eclair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 汉字转拼音
 *
 */
public class PinyinFormatter {
	/** 默认无首字母的字符 **/
	public static final char DEFAULT_INITIAL = '#';
	
	private PinyinFormatter() {}

	/**
	 * chinese 中文字符串 
	 * @return 拼音字符串
	 */
	public static String toPinyin(String chinese) {
		return toPinyin(chinese, ToneType.SHENG_MU);
	}
	
	
	/**
	 * chinese 要转换的字符串，支持全角、半角
	 * type 转换的格式，比如全拼、简拼等
	 * @return 拼音字符串
	 */
	public static String toPinyin(String chinese, ToneType type) {
		return toPinyin(chinese, type, false);
	}
	

	/**
	 * content 所源字符串，这个字符串不是chinese本身，需要通过encoding的编码格式获取
	 * type 转换的格式，比如全拼、简拼等
	 * @return 拼音字符串
	 */
	public static String toPinyin(String content, ToneType type, String encoding) throws UnsupportedEncodingException {
		return toPinyin(content, type, encoding, false);
	}
	
	/**
	 * content 所源字符串，这个字符串不是chinese本身，需要通过encoding的编码格式获取<br>
	 * type 转换的格式，比如全拼、简拼等<br>
	 * tone 为true的时候使用声调<br>
	 * @return 拼音字符串
	 */
	public static String toPinyin(String content, ToneType type, String encoding, boolean tone) throws UnsupportedEncodingException {
		// A null or empty encoding, or utf-8 in any letter case, leaves content untouched;
		// otherwise its characters are encoded with that charset and the bytes read back as UTF-8,
		// and an unknown charset throws UnsupportedEncodingException.
		if (encoding != null && encoding.length() != 0) {
			if (!encoding.equalsIgnoreCase("utf-8")) {
				content = new String(content.getBytes(encoding), "UTF-8");
			}
		}
		
		return toPinyin(content, type, tone);
	}

	/**
	 * chinese 要转换的字符串，支持全角、半角
	 * type 转换的格式，比如全拼、简拼等
	 * tone 为true的时候使用声调
	 * @return 拼音字符串
	 */
	public static String toPinyin(String chinese, ToneType type, boolean tone) {
        // Null or empty input returns an empty string before normalizeWidth, which would fail on
        // null.
        if (chinese == null || chinese.length() == 0)
            return "";
        // Full-width letters, digits and symbols reach the switch as their ASCII forms.
        chinese = PinyinData.normalizeWidth(chinese);
		String value = "";
		StringBuffer buf = new StringBuffer();
		switch (type) {
		case SHENG_MU:
			char[] array = chinese.toCharArray();
			for (char sc : array)
				if (PinyinData.isPolyphone(sc)) {
					// Only the first reading from getPinyins is used, so a character with several
					// readings takes the one in the earliest table row; with tone on, the first
					// letter of the toned syllable is kept.
					value = getPinyins(sc)[0];
					if(tone) {
						buf.append(PinyinData.replaceTone(value).substring(0, 1));
					} else {
						buf.append(value.substring(0, 1));
					}
				} else {
					buf.append(sc);
				}
			break;
		case QUAN_PIN:
			array = chinese.toCharArray();
			for (char sc : array)
				if (PinyinData.isPolyphone(sc)) {
					value = getPinyins(sc)[0];
					if(tone) {
						buf.append(PinyinData.replaceTone(value));
					} else {
						buf.append(value);
					}
				} else {
					buf.append(sc);
				}
			break;
		case CI_ZU:
			array = chinese.toCharArray();
			// i counts converted characters so the separator goes only between syllables, never
			// before the first.
			int i = 0;
			for (char sc : array)
				if (PinyinData.isPolyphone(sc)) {
					value = getPinyins(sc)[0];
					if (i != 0) {
						buf.append(" ");
						// An apostrophe follows the space when the syllable starts with one of the
						// listed strings.
						if (value.substring(0, 1).equalsIgnoreCase("") 
								|| value.substring(0, 1).equalsIgnoreCase("")
								|| value.substring(0, 1).equalsIgnoreCase("")
								|| value.substring(0, 1).equalsIgnoreCase("") 
								|| value.substring(0, 1).equalsIgnoreCase("")) {
							buf.append('\'');
						}
					}
					if(tone) {
						buf.append(PinyinData.replaceTone(value));
					} else {
						buf.append(value);
					}
					i++;
				} else {
					// Unconverted characters get no separator and attach directly to the
					// neighbouring syllable.
					buf.append(sc);
				}
			break;
		case YU_JU:
			buf.append(toPinyin(chinese, ToneType.CI_ZU, tone));
			// Capitalizes by inserting an uppercase copy of the first character and deleting the
			// original, now at index 1: if CI_ZU gives 'ni hao' the buffer becomes 'Nni hao', then
			// 'Ni hao'.
			buf.insert(0, buf.substring(0, 1).toUpperCase());
			buf.delete(1, 2);
			break;
		}
		
		return buf.toString();
	}
	
	/**
	 * chinese 要转换的字符串，支持全角、半角<br>
	 * encoding 字符串的编码<br>
	 * @return 拼音字符串
	 */
	public static String toPinyin(String chinese,String encoding) throws UnsupportedEncodingException {
		return toPinyin(chinese, ToneType.SHENG_MU, encoding);
	}
	
	/**
	 * chinese 要转换的字符串，支持全角、半角<br>
	 * encoding 字符串的编码<br>
	 * tone 为true的时候使用声调<br>
	 * @return 拼音字符串
	 */
	public static String toPinyin(String chinese,String encoding, boolean tone) throws UnsupportedEncodingException {
		return toPinyin(chinese, ToneType.SHENG_MU, encoding, tone);
	}
	
	
	/**
	 * chinese 要转换的字符串，支持全角、半角<br>
	 * tone 为true的时候使用声调<br>
	 * @return 拼音字符串
	 */
	public static String toPinyin(String chinese,boolean tone) {
		return toPinyin(chinese, ToneType.SHENG_MU,tone);
	}
	
	/**
	 * c 中文字符 <br>
	 * @return c所对应的所有拼音的数组
	 */
	public static String [] getPinyins(char c) {
		List<String> pys = new ArrayList<String>();
		char[] array;
		
		 System.out.println(PinyinSyllableTable.syllables.length);
		
		// characters and syllables are parallel arrays: row i lists the characters read as
		// syllables[i], and each row must be ascending because the scan leaves a row at the first
		// entry above c.
		for (int i = 0; i < PinyinSyllableTable.characters.length; i++) {
			array = PinyinSyllableTable.characters[i];
			for (char sc : array) {
				if (c < sc)
					break;
				else if (c == sc) {
					pys.add(PinyinSyllableTable.syllables[i]);
					break;
				}
			}
		}
	
		// Readings come back in row order, and a character found in no row gives an empty array.
		return pys.toArray(new String[0]);
	}

	
	/**
	 * str 中文汉字<br>
	 * @return 汉字对应的拼音首字母
	 */
	public static char getInitial(String str) {
		char initial = DEFAULT_INITIAL;
		if (str == null || "".equals(str)) 
			return initial;
		
		String[] pinyins = getPinyins(str.charAt(0));
		// A character with no reading, or an empty first syllable, yields DEFAULT_INITIAL;
		// otherwise the letter is returned without any case change.
		if (pinyins == null || pinyins.length == 0 || pinyins[0].length() == 0) 
			return initial;
		else {
			return pinyins[0].charAt(0);
		}
		
	}
	
}
