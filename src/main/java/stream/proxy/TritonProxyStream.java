/*
 * Holds the integer state of a proxy stream and changes it under lock. stop moves to 4, or from 6
 * runs runLoop. fail, and a missing decoder output, move to 7 and report error 4. close, from 2, 3
 * or 6, moves to 5 and stops the worker thread. When a listener is set, each transition cancels
 * stall monitoring through its outer PushManager. writeData forwards bytes only in state 3. The
 * casts require primaryReader to be a StreamDecoder and this object to be a ThreadedProxyStream.
 */
package stream.proxy;

import app.media.flv.FlvStreamReader;

import app.push.PushManager;

import decoder.StreamDecoder;

import streaming.ThreadedProxyStream;

import util.Util;

import java.net.URI;

public abstract class TritonProxyStream {
    public URI uri;
    public PushManager.Listener listener;
    public FlvStreamReader primaryReader;
    public FlvStreamReader secondaryReader;
    /**
     * Starts at 1 and is written only while holding lock; volatile lets close read it without the
     * lock.
     */
    public volatile int state = 1;
    public final Object lock = new Object();
    public String proxyName = "TritonDigital Streaming Proxy";

    public final void stop() {
        synchronized (this.lock) {
            if (this.state == 6) {
                // runLoop runs while lock is still held, so other transitions wait until it
                // returns.
                runLoop();
                return;
            }
            // States 7 and 4 are left as they are, so calling stop again changes nothing.
            if (this.state != 7 && this.state != 4) {
                Util.stateName(4);
                this.state = 4;
                if (this.listener != null) {
                    PushManager.Listener listener = this.listener;
                    PushManager pushManager = listener.outer;
                    pushManager.cancelMonitoringStallTask();
                    pushManager.cancelStallRetryRequest();
                }
            }
        }
    }

    public final void fail(int i2) {
        synchronized (this.lock) {
            if (this.state != 7) {
                Util.stateName(7);
                this.state = 7;
                if (this.listener != null) {
                    PushManager.Listener listener = this.listener;
                    PushManager pushManager = listener.outer;
                    pushManager.cancelMonitoringStallTask();
                    pushManager.notifyError(4);
                }
            }
        }
    }

    public final void writeData(int i2, byte[] bArr) {
        boolean isStreaming;
        synchronized (this.lock) {
            // State is checked under lock, but the write below happens outside it, so a transition
            // may land between the two.
            isStreaming = this.state == 3;
        }
        if (isStreaming) {
            StreamDecoder decoder = (StreamDecoder) this.primaryReader;
            // With no output the stream moves to 7 exactly as fail does, and the bytes are
            // dropped.
            if (decoder.output == null) {
                synchronized (this.lock) {
                    if (this.state != 7) {
                        Util.stateName(7);
                        this.state = 7;
                        if (this.listener != null) {
                            PushManager.Listener listener = this.listener;
                            PushManager pushManager = listener.outer;
                            pushManager.cancelMonitoringStallTask();
                            pushManager.notifyError(4);
                            return;
                        }
                        return;
                    }
                }
                return;
            }
            decoder.output.write(i2, bArr);
        }
    }

    public abstract void runLoop();

    public final void close() {
        // Unlocked pre-check; the lock is taken only for the transition, and the thread shutdown
        // runs after it is released.
        if (this.state == 3 || this.state == 2 || this.state == 6) {
            synchronized (this.lock) {
                if (this.state != 5) {
                    Util.stateName(5);
                    this.state = 5;
                    if (this.listener != null) {
                        PushManager.Listener listener = this.listener;
                        PushManager pushManager = listener.outer;
                        pushManager.cancelMonitoringStallTask();
                        pushManager.cancelStallRetryRequest();
                    }
                }
            }
            ThreadedProxyStream proxyStream = (ThreadedProxyStream) this;
            if (proxyStream.workerThread != null) {
                try {
                    proxyStream.workerThread.getName();
                    proxyStream.workerThread.interrupt();
                    // Waits at most 5000 ms; if the join is interrupted, workerThread stays set
                    // and the interrupt flag is restored.
                    proxyStream.workerThread.join(5000L);
                    proxyStream.workerThread = null;
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
