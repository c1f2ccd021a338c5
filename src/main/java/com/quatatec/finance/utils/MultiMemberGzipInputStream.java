/*
 * Decompresses a stream of several concatenated GZIP members as one continuous output. The public
 * constructors wrap the source in a PushbackInputStream. When a member ends, bytes the inflater
 * read past it are pushed back, and a child stream is built on the same source to parse the next
 * header. The root keeps a link to the newest child and forwards later reads to it.
 */
package com.quatatec.finance.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.GZIPInputStream;

/**
 * 逻辑处理 多个GZIP块（包括附加空了几个byte)
 *
 */
public class MultiMemberGzipInputStream extends GZIPInputStream {
    /**
     * Set on the root only; points at the stream reading the current member.
     */
    private MultiMemberGzipInputStream next;

    private MultiMemberGzipInputStream root;

    private boolean finished;

    /**
     * -1 means the default buffer size; otherwise each child is built with the same size.
     */
    private int bufferSize = -1;

    /**
     * Child for the next member; it reads from the parent's pushback stream and registers itself
     * as the root's current reader.
     */
    private MultiMemberGzipInputStream(MultiMemberGzipInputStream in) throws IOException {
        super(in.in);
        //让所有子GZIP块都指向根节点
        root = in.root != null ? in.root : in;

        //让根节点指向当前GZIP数据流，之后的读取都转交给它
        root.next = this;
    }

    private MultiMemberGzipInputStream(MultiMemberGzipInputStream in, int sz) throws IOException {
        super(in.in, sz);
        bufferSize = sz;
        //让所有子GZIP块都指向根节点
        root = in.root != null ? in.root : in;

        //让根节点指向当前GZIP数据流，之后的读取都转交给它
        root.next = this;
    }

    public MultiMemberGzipInputStream(InputStream in) throws IOException {
        //用PushbackInputStream包装，以便把多读的字节退回流中
        super(new PushbackInputStream(in, 1024));
    }

    public MultiMemberGzipInputStream(InputStream in, int size)
            throws IOException {
        super(new PushbackInputStream(in, size), size);
        bufferSize = size;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        if (finished) {
            return -1;
        } else if (next != null) {
            return next.read(buf, off, len);
        }

        int n = super.read(buf, off, len);

        if (n == -1) {
            //剩余字节（去掉8字节的GZIP尾部）
            int remin = inf.getRemaining() - 8;

            // 把剩余字节塞回流中
            if (remin > 0) {
                ((PushbackInputStream) in).unread(this.buf, this.len - remin, remin);
            } else {
                // No leftover input remains, so one byte is peeked to tell the true end of the
                // stream from another member still to come.
                byte[] tmp = new byte[1];
                if (in.read(tmp, 0, 1) == -1) {

                    finished = true;
                    return -1;
                } else {
                    ((PushbackInputStream) in).unread(tmp, 0, 1);
                }
            }

            MultiMemberGzipInputStream childGzipFile = null;

            if (bufferSize == -1) {
                childGzipFile = new MultiMemberGzipInputStream(this);
            } else {
                childGzipFile = new MultiMemberGzipInputStream(this, bufferSize);
            }

            // The child now serves this read and, through root.next, all later ones.
            n = childGzipFile.read(buf, off, len);
        }

        return n;
    }

}
