package com.quatatec.finance.core.other;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class BytesImageDownloader extends UseAgentImageDownloader {

    private static final String STREAM_PREFIX = "stream://";
    private static final String STREAM_TYPE = "stream";

    public BytesImageDownloader(Context ctx) {
        super(ctx);
    }

    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
        if (imageUri.toLowerCase(Locale.US).startsWith(STREAM_PREFIX)) {
            return (InputStream) extra;
        }
        return super.getStreamFromOtherSource(imageUri, extra);
    }

}
