/*
 * Keeps an insertion-ordered LinkedHashMap and an ArrayList, both created empty for each instance,
 * for callers to fill.
 */
package app.util.collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class OrderedCollections {
	public final LinkedHashMap index = new LinkedHashMap();
	public final ArrayList items = new ArrayList();

	public OrderedCollections() {
	}

	public OrderedCollections(String name) {
		this();
	}
}
