package com.quatatec.finance.utils.pinyin.froyo;

import android.text.TextUtils;

import com.quatatec.finance.utils.pinyin.eclair.PinyinFormatter;

import java.util.ArrayList;

/**
 * Pinyin of a text, character by character, read from the syllable table of PinyinFormatter.
 */
public class PinyinDictV1 {

    public static class PinyinToken {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        /** The character as it stands in the text. */
        public String source;
        /** Its pinyin without tone for PINYIN, else the character itself. */
        public String target;
    }

    private static PinyinDictV1 instance;

    public static synchronized PinyinDictV1 getInstance() {
        if (instance == null) {
            instance = new PinyinDictV1();
        }
        return instance;
    }

    /**
     * One token per character; a character of several readings gets the first one.
     */
    public ArrayList<PinyinToken> get(String input) {
        ArrayList<PinyinToken> tokens = new ArrayList<PinyinToken>();
        if (TextUtils.isEmpty(input)) {
            return tokens;
        }
        // Goes by UTF-16 unit, so a character outside the BMP gives two tokens.
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            PinyinToken token = new PinyinToken();
            token.source = String.valueOf(c);
            // ASCII is never looked up, so digits and punctuation count as LATIN too.
            String[] pinyins = c < 128 ? null : PinyinFormatter.getPinyins(c);
            if (pinyins != null && pinyins.length > 0) {
                token.type = PinyinToken.PINYIN;
                // the table writes the tone as a trailing digit, e.g. "zhang1"
                token.target = pinyins[0].replaceAll("[0-9]$", "");
            } else {
                // A non-ASCII character without a reading is UNKNOWN and keeps itself as its
                // target.
                token.type = c < 128 ? PinyinToken.LATIN : PinyinToken.UNKNOWN;
                token.target = token.source;
            }
            tokens.add(token);
        }
        return tokens;
    }
}
