/*
 * Holds the static tables the pinyin formatter reads and the helpers built on them. replaceTone
 * turns a numbered syllable into a tone-marked one. isHanzi and isPolyphone test a character
 * against the hanziRanges and polyphoneRanges tables. normalizeWidth converts full-width ASCII
 * forms to half-width. The class has a private constructor and is used only through its static
 * members.
 */
package com.quatatec.finance.utils.pinyin.eclair;

import java.io.UnsupportedEncodingException;

/**
 * 拼音元数据
 * 
 *
 */
public class PinyinData {
	/**
	 * 可标注声调的字母
	 */
	static final char[] toneLetters = {};
	
	/**
	 * 各字母带声调的写法
	 */
	static final String[] toneVowels={"","","","","","","","",""};
	
	/**
	 * 汉字unicode范围
	 */
	static final int[][] hanziRanges =	{};
	/**
	 * Each entry is either a single character code or an inclusive [start, end] pair, and entries
	 * must be ascending because isPolyphone stops at the first entry whose start exceeds the
	 * character.
	 */
	static final int[][] polyphoneRanges = {};
	
	/**
	 * 构造函数
	 */
	private PinyinData() {}
	
	/**
	 * src 要转换的拼音字符串
	 * @return 标注声调后的拼音字符串
	 */
	public static String replaceTone(String src) {
		// Syllables written with 'v' are rewritten with ü before tone letters are matched.
		src=src.replace('v', 'ü');
		StringBuffer buf = new StringBuffer();
		// The order of toneLetters decides which vowel gets the mark: the first letter in that
		// array found anywhere in src wins, whatever its position in the syllable.
		for (int i = 0; i < toneLetters.length; i++) {
			for (int j = 0; j < src.length(); j++) {
				if (toneLetters[i] == src.toCharArray()[j]) {
					if(j>0) {
						buf.append(src.substring(0,j));
					}
					// The trailing digit picks the toned form, counting from 1: tone 3 picks index
					// 2 of toneVowels[i]. A last character that is not a digit throws
					// NumberFormatException.
					buf.append(toneVowels[i].toCharArray()[Integer.parseInt(src.substring(src.length()-1))-1]);
					// The suffix stops before the last character so the tone digit is dropped;
					// e.g. for 'ma3' with the match at j=1, j is not below 3-2=1, so the result is
					// 'm' plus the toned letter.
					if(j<src.length()-2)	{
						buf.append(src.substring(j+1,src.length()-1));
					}
					return buf.toString();
				} 
			}
		}
		// When no tone letter occurs in src the result is an empty string, not src unchanged.
		return "";
	}	
	
	/**
	 * c 要判断的单个字符
	 * @return 如果是汉字则返回true，否则为false
	 */
    public static boolean isHanzi(char c) {
        boolean is =  false;
        // Ranges are inclusive pairs and need not be sorted, since entries are checked in turn
        // until one matches.
        loop: for (int[] item : hanziRanges) {
            if (c >= item[0] && c <= item[1]) {
                is = true;
                break loop;
            }
        }
        return is;
    }
    
    /**
	 * content 要转换的字符串
	 * @return 全角字符转换后的字符串
	 */
    public static String normalizeWidth(String content) {
       
        String normalized = "";
        String charTmp = "";
        byte[] b = null;
        
        for(int i = 0; i < content.length(); i++) {
            
            try {
                charTmp = content.substring(i, i+1);
                // Java's "unicode" charset writes a two-byte byte-order mark first, so b[2] and
                // b[3] are the high and low byte of the character.
                b = charTmp.getBytes("unicode");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            
            //全角
            if (b[2] == -1 && b[3] > 0 && b[3] <= 0x5E) {
                b[3] = (byte)(b[3] + 32); // 0x20 = 32
                b[2] = 0;
                try {
                    // The byte-order mark is still at the front of b, so decoding yields just the
                    // one half-width character.
                    normalized += new String(b, "unicode");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                // Every other character, including the ideographic space U+3000, is copied
                // unchanged.
                normalized += charTmp;
            }
        }
        
        return normalized;
    }

    public static boolean isPolyphone(char c) {
        boolean is = false;
        loop: for (int[] item : polyphoneRanges) {
            if (c < item[0]) {
                break loop;
            }
            // A one-element entry matches a single character, a two-element entry an inclusive
            // range.
            if (item.length == 1 && c == item[0] || item.length == 2 && c >= item[0] && c <= item[1]) {
                is = true;
                break loop;
            }
        }
        return is;
    }
	
}
