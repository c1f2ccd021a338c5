package com.quatatec.finance.utils;

import android.util.Base64;

/**
 * 字节编解码（Base64），供 FileUtil 编码写入、解码读取
 */
public class ByteCodec {

    /**
     * Base64.DEFAULT breaks the output into lines and ends it with a newline. decode with DEFAULT
     * accepts that form.
     */
    public static byte[] encode(byte[] in) {
        return Base64.encode(in, Base64.DEFAULT);
    }

    public static byte[] decode(byte[] in) {
        return decode(in, Base64.DEFAULT);
    }

    /**
     * options are android.util.Base64 flags.
     */
    public static byte[] decode(byte[] in, int options) {
        return Base64.decode(in, options);
    }
}
