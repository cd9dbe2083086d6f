// Stand-in for the streaming library's data chunk interface that stream/PooledBuffer implements (pipeline.DataChunk): a byte buffer and its size.
package pipeline;

public interface DataChunk {
    int getSize();

    byte[] getData();
}
