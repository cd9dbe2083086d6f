/*
 * A ChunkPipeline stage that copies each write into a pooled buffer, reusing one from freeQueue
 * when available, and passes it to readyQueue. attach stores the output, sets ready and wakes a
 * thread waiting on lock, then may ask the owner to reconnect. stop drains pending chunks through
 * consume, then clears running and ready under lock.
 */
package stream;

import output.StreamOutput;
import pipeline.ChunkPipeline;
import pipeline.DataChunk;
import session.StreamStateCallback;

import java.util.concurrent.TimeUnit;

public final class BufferedStreamSink extends ChunkPipeline {

    public StreamOutput sink;
    public StreamStateCallback state;
    public boolean ready = false;
    public final Object lock = new Object();
    public volatile boolean running = true;

    @Override
    public void write(int size, byte[] data, int dropCount) {
        DataChunk element = freeQueue.poll();

        if (element == null) {
            element = new PooledBuffer();
        }

        var buffer = (PooledBuffer) element;

        // Reuses the pooled array when it is large enough; capacity, not data.length, marks the
        // valid byte count.
        if (buffer.data == null || buffer.data.length < size) {
            buffer.data = new byte[size];
        }

        buffer.capacity = size;

        System.arraycopy(data, 0, buffer.data, 0, size);

        try {
            // Blocks up to 10 seconds while readyQueue is full.
            readyQueue.offer(buffer, 10, TimeUnit.SECONDS);
        } catch (InterruptedException ignore) {
            freeQueue.offer(buffer);
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void attach(StreamOutput sink) {
        this.sink = sink;

        synchronized (lock) {
            ready = true;
            lock.notify();
        }

        if (state != null) {
            if (state.owner.streamState == 1 || state.owner.streamState == 6) {
                state.owner.reconnect();
            }
        }
    }

    @Override
    public void stop() {
        // drain
        while (!readyQueue.isEmpty()) {
            consume(readyQueue.poll());
        }

        synchronized (lock) {
            running = false;
            lock.notify();
        }

        synchronized (lock) {
            ready = false;
        }
    }

}
