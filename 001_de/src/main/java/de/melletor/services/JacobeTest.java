/*
 * Declares one method, xxx, which takes no arguments and returns nothing.
 */
package de.melletor.services;

public interface JacobeTest {
	void xxx();
}
