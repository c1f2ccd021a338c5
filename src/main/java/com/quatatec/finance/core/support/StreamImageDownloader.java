package com.quatatec.finance.core.support;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class StreamImageDownloader extends SslImageDownloader {

    private static final String STREAM_PREFIX = "stream://";
    private static final String STREAM_KEY = "stream";

    public StreamImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
        // Lowercasing with Locale.US makes the prefix check case-insensitive without
        // locale-specific letter rules; extra must be an InputStream or the cast fails, and other
        // URIs go to the parent.
        if (imageUri.toLowerCase(Locale.US).startsWith(STREAM_PREFIX)) {
            return (InputStream) extra;
        } else {
            return super.getStreamFromOtherSource(imageUri, extra);
        }
    }
}
