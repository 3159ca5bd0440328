/*
 * Declares an empty public class with no members.
 */
package com.torsanex;

public class ErrorLog {
}
