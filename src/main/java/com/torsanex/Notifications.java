/*
 * Declares an empty public Notifications class with no fields or methods.
 */
package com.torsanex;

public class Notifications {
}
