// Stand-in for the streaming library's protocol version that net/jalvovia/PooledResponse writes (net.jalvovia.HttpVersion); only its text is used.
package net.jalvovia;

public final class HttpVersion {
}
