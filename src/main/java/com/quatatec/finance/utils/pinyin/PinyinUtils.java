/*
 * Converts Chinese text to lowercase pinyin, choosing a dictionary by the SDK level that
 * DeviceManager reports, and derives one index letter from a string's first character. toPinyin
 * uses PinyinDictV2 from Ice Cream Sandwich up and PinyinDictV1 from Froyo up to that. Below Froyo
 * it uses only the first-letter lookup of PinyinFormatter. getInitial maps ASCII letters directly.
 * For characters that isChinese accepts, it takes the first letter of toPinyin, and anything else
 * yields DEFAULT_INITIAL.
 */
package com.quatatec.finance.utils.pinyin;

import android.os.Build;

import com.quatatec.finance.utils.DeviceManager;
import com.quatatec.finance.utils.pinyin.froyo.PinyinDictV1;
import com.quatatec.finance.utils.pinyin.ics.PinyinDictV2;
import com.quatatec.finance.utils.pinyin.eclair.PinyinFormatter;

import java.util.ArrayList;

/**
 * 拼音转换的助手
 * 
 */
public class PinyinUtils {
	/** 默认无首字母的字符 **/
	public static final char DEFAULT_INITIAL = '#';

	public static String toPinyin(String chinese) {
		StringBuilder pinyin = new StringBuilder();
        int level = DeviceManager.getSdkVersion();
		String next;
        if (level >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {//android 4.0及以上的版本
	        PinyinDictV2 dict = PinyinDictV2.getInstance();
	        ArrayList<PinyinDictV2.PinyinToken> r = dict.get(chinese);
	        if (r != null && r.size() > 0) {
	        	for (PinyinDictV2.PinyinToken item : r) {
	        		// Tokens of type 2 contribute their target field and all other tokens their
	        		// source field, so every token adds text to the output.
	        		if (2 == item.type) {
	        			next = item.target;
	        		} else {
	        			next = item.source;
	        		}
	        		pinyin.append(next);
	        	}
	        }
		}else if (level >= Build.VERSION_CODES.FROYO && level< Build.VERSION_CODES.ICE_CREAM_SANDWICH){//android 2.2及以上4.0以下的版本
	        PinyinDictV1 dict = PinyinDictV1.getInstance();
	        ArrayList<com.quatatec.finance.utils.pinyin.froyo.PinyinDictV1.PinyinToken> r = dict.get(chinese);
	        if (r != null && r.size() > 0) {
	        	for (com.quatatec.finance.utils.pinyin.froyo.PinyinDictV1.PinyinToken item : r) {
	        		// Same token rule as the newer dictionary branch.
	        		if (2 == item.type) {
	        			next = item.target;
	        		} else {
	        			next = item.source;
	        		}
	        		pinyin.append(next);
	        	}
	        }
		}else if(level < Build.VERSION_CODES.FROYO) {
            // Below Froyo the result is a single character, the table-based initial of the first
            // character or '#', not full syllables.
            pinyin.append(PinyinFormatter.getInitial(chinese));
        }
		
		return pinyin.toString().toLowerCase();
	}

    public static boolean isChinese(char c) {
        // Accepts the CJK Unified Ideographs from U+4E00 to U+9FA5 and the CJK Compatibility
        // Ideographs from U+F900 to U+FA2D; for example '中' (U+4E2D) is accepted.
        return (c >= '\u4e00' && c <= '\u9fa5') || (c >= '\uf900' && c <= '\ufa2d');
    }
	
	public static char getInitial(String chinese) {
		char initial = DEFAULT_INITIAL;
		if (chinese == null || "".equals(chinese) || chinese.length() == 0)
            return initial;
        char c = chinese.charAt(0);
        // Only A–Z, a–z and characters at or above U+0080 pass; anything below 'A', the six
        // characters between 'Z' and 'a', and '{' through DEL return the default.
        if (!(c  >= 'A' && (c < '[' || c > '`') && (c < '{' || c > '\u007F')))
            return initial;
        if (c >= 'a' && c <= 'z')
            return c;
        // Adding 32 maps uppercase ASCII to lowercase, e.g. 'B' (66) becomes 'b' (98).
        if (c >= 'A' && c <= 'Z')
            return (char) (c + 32);

        if (isChinese(c)) {
            String pinyin = null;
            // An exception from the dictionary lookup is printed and leaves pinyin null, which
            // then gives the default.
            try {
                pinyin = toPinyin(c + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pinyin == null || pinyin.length() == 0)
                return initial;
            return pinyin.charAt(0);
        } else {
            return initial;
        }
	}
}
