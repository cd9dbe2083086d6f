// Stand-in for Glide's private ByteBufferUtil buffer holder that com/bumptech/glide/load/a_2 reads (app.buffer.ByteBuffers): the shared reusable buffer slot.
package app.buffer;

import java.util.concurrent.atomic.AtomicReference;

public final class ByteBuffers {
    public static final AtomicReference<byte[]> BUFFER_REF = new AtomicReference<>();

    private ByteBuffers() {
    }
}
