/*
 * Holds a status code, reason, version and headers, and renders them as a text header block in
 * which each line ends with CRLF.
 */
package net.jalvovia;

import crashreport.CrashShieldController;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpResponse {
    /**
     * LinkedHashMap keeps insertion order, so headers print in the order they were put.
     */
    public final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    public String reason;
    public int statusCode;
    public HttpVersion version;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(CrashShieldController.rtspMethodName(this.statusCode) + " " + this.reason + " " + this.version + "\r\n");
        for (Map.Entry<String, String> entry : this.headers.entrySet()) {
            sb.append(entry.getKey());
            sb.append(": ");
            sb.append(entry.getValue());
            sb.append("\r\n");
        }
        // The empty line closes the header block.
        sb.append("\r\n");
        return sb.toString();
    }
}
