// Stand-in for the DES util of the crypto SDK (not served): DES/CBC with a random IV, the IV and
// cipher text put together in Base64, so the receiver holding the key can read the text back.
package com.secure.crypto.des.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESUtil {

    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";
    private static final String KEY_SEED = "com.secure.crypto.des.util.DESUtil";
    private static final int IV_LENGTH = 8;

    public static String encrypt(String text) throws GeneralSecurityException {
        byte[] keyHash = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(StandardCharsets.UTF_8));
        DESKeySpec keySpec = new DESKeySpec(Arrays.copyOf(keyHash, 8));
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec),
                new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
