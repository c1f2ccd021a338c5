package com.quatatec.finance.utils.pinyin.ics;

import android.annotation.TargetApi;
import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Pinyin of a text, character by character, from the platform's Han-Latin transliteration
 * (public from Android 10; below that no pinyin is found and get returns no tokens).
 */
public class PinyinDictV2 {

    public static class PinyinToken {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        /** The character as it stands in the text. */
        public String source;
        /** Its pinyin without tone marks for PINYIN, else the character itself. */
        public String target;
    }

    private static PinyinDictV2 instance;

    private Transliterator transliterator;

    /**
     * TargetApi only silences lint. The SDK check is what guards the call.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private PinyinDictV2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // "/Names" reads surname characters as surnames, Latin-Ascii drops the tone marks
            transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-Ascii");
        }
    }

    public static synchronized PinyinDictV2 getInstance() {
        if (instance == null) {
            instance = new PinyinDictV2();
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.Q)
    public ArrayList<PinyinToken> get(String input) {
        ArrayList<PinyinToken> tokens = new ArrayList<PinyinToken>();
        // Below Android 10 this returns an empty list, not one token per character.
        if (transliterator == null || TextUtils.isEmpty(input)) {
            return tokens;
        }
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            PinyinToken token = new PinyinToken();
            token.source = String.valueOf(c);
            // Each character is transliterated alone, so its neighbours never change its reading.
            String latin = c < 128 ? token.source : transliterator.transliterate(token.source);
            // Any change counts as pinyin, so an accented letter such as "é" becomes PINYIN "e".
            // Tone marks are dropped, e.g. "zhāng" becomes "zhang".
            if (!latin.equals(token.source)) {
                token.type = PinyinToken.PINYIN;
                token.target = latin;
            } else {
                token.type = c < 128 ? PinyinToken.LATIN : PinyinToken.UNKNOWN;
                token.target = token.source;
            }
            tokens.add(token);
        }
        return tokens;
    }
}
