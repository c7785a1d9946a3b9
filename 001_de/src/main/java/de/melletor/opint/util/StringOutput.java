/*
 * Receives text one string at a time and returns nothing.
 */
package de.melletor.opint.util;

public interface StringOutput {
	void output(String s);
}
