/*
 * Holds the version string as a mutable static field.
 */
package de.melletor.opint.util;

/**
 * Version
 */
public class GlS2 {
	public static String version = "V1.19.0";

}
