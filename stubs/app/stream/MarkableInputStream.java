// Stand-in for Glide's markable buffered stream that com/bumptech/glide/load/a_2 wraps streams in (app.stream.MarkableInputStream): hands on to Glide's served RecyclableBufferedInputStream.
package app.stream;

import app.pool.BufferPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

public final class MarkableInputStream extends RecyclableBufferedInputStream {
    public MarkableInputStream(InputStream in, BufferPool pool) {
        super(in, pool);
    }
}
