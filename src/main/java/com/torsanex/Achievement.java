/*
 * Loading the class runs a static block that reads the system clock.
 */
package com.torsanex;

public class Achievement {

	static
	{
		long millis2 = System.currentTimeMillis();
	}
}
