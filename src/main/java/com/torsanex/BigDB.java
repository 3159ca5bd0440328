/*
 * The class initializer assigns the blank final NO_INDEX, which the converters read, the value 0.
 */
package com.torsanex;

import java.util.Collections;
import java.util.LinkedList;

public class BigDB {

	/**
	 * A blank final must be assigned exactly once, and the static block below does that.
	 */
	public static final int NO_INDEX;

	static
	{
		NO_INDEX = 0;
		Collections.synchronizedList(new LinkedList<>());
	}

	public class QueuedSave {}
}
