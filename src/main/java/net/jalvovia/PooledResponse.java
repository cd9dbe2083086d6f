/*
 * Serves two roles, chosen by kind. Kind 1 holds a HandlerThread in payload, with a reference
 * count that is guarded by the lock object in encoder. Any other kind keeps an ordered header map
 * in decoder, and for kind 0 toString renders a response built from the version in encoder, a
 * status name chosen by refCount, the headers and a string body in payload. Callers must set the
 * kind 0 fields before rendering.
 */
package net.jalvovia;

import util.Closeables;

import android.os.HandlerThread;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PooledResponse {
    public final int kind;
    public Object decoder;
    public Object encoder;
    public Object payload;
    public int refCount;

    public PooledResponse(int kind) {
        this.kind = kind;
        // For any kind other than 1, only the header map is created here, and encoder, payload and
        // refCount keep their defaults until callers set them.
        switch (kind) {
            default:
                this.decoder = new LinkedHashMap();
                return;
            case 1:
                this.encoder = new Object();
                this.decoder = null;
                this.payload = null;
                this.refCount = 0;
                return;
        }
    }

    /**
     * Call this only on kind 1 objects, because for other kinds encoder is null and synchronizing
     * on it throws NullPointerException. A count that goes from 2 to 1 keeps the thread, and one
     * that goes from 1 to 0 quits it and clears payload and decoder.
     */
    public void release() {
        synchronized (this.encoder) {
            Closeables.checkArgument(this.refCount > 0);
            int i = this.refCount - 1;
            this.refCount = i;
            if (i == 0) {
                HandlerThread handlerThread = (HandlerThread) this.payload;
                if (handlerThread != null) {
                    handlerThread.quit();
                    this.payload = null;
                    this.decoder = null;
                }
            }
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
            default:
                return super.toString();
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append((HttpVersion) this.encoder);
                sb.append(" ");
                int i = this.refCount;
                // Maps refCount values 1 to 6 to status names, for example 3 gives
                // METHOD_NOT_ALLOWED and 6 gives INTERNAL_SERVER_ERROR; any other value gives
                // "null".
                String str = i != 6 ? i != 5 ? i != 4 ? i != 3 ? i != 2 ? i != 1 ? "null" : "OK" : "BAD_REQUEST" : "METHOD_NOT_ALLOWED" : "SESSION_NOT_FOUND" : "UNSUPPORTED_TRANSPORT" : "INTERNAL_SERVER_ERROR";
                sb.append(str);
                sb.append("\r\n");
                StringBuilder sb2 = new StringBuilder(sb.toString());
                for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.decoder).entrySet()) {
                    sb2.append(entry.getKey());
                    sb2.append(": ");
                    sb2.append((String) entry.getValue());
                    sb2.append("\r\n");
                }
                sb2.append("\r\n");
                // The body follows the blank line that ends the headers.
                String str2 = (String) this.payload;
                if (str2 != null) {
                    sb2.append(str2);
                }
                // This adds a closing CRLF only when a body is present and does not already end
                // with one.
                if (!sb2.toString().endsWith("\r\n")) {
                    sb2.append("\r\n");
                }
                return sb2.toString();
        }
    }
}
