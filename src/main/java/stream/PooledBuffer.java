/*
 * A reusable DataChunk whose array starts at 512 bytes; capacity gives how many leading bytes are
 * valid and is what getSize reports.
 */
package stream;

import pipeline.DataChunk;

public final class PooledBuffer implements DataChunk {
    public byte[] data;
    public int capacity;

    @Override
    public int getSize() {
        return capacity;
    }

    @Override
    public byte[] getData() {
        return data;
    }

    public PooledBuffer() {
        if (data == null || data.length < 512) {
            data = new byte[512];
        }
        capacity = 512;
    }

}
