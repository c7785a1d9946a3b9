/*
 * Supplies named string and double values, each with a caller-given default.
 */
package de.melletor.util;

public interface PropertyProvider {
	public String getStringProperty(String name, String defaultValue);

	public double getDoubleProperty(String name, double defaultValue);
}
