/*
 * An Iterable of string-keyed entries, so for-each loops over Map.Entry<String, Object> work on
 * it.
 */
package com.torsanex;

import java.util.Iterator;
import java.util.Map;

public class BuyItemInfo implements Iterable<Map.Entry<String, Object>> {

	@Override
	public final Iterator iterator() {
		throw null;
	}

	@Override
	public final String toString() {
		throw null;
	}
}
