/*
 * Holds one untyped ConcurrentHashMap with initial capacity 16, plus an empty nested generic type.
 */
package Ci;

import java.util.concurrent.ConcurrentHashMap;

public final class h {
    public final ConcurrentHashMap a = new ConcurrentHashMap(16);

    public static final class a_2<T> {
    }
}
