package de.melletor.mobs.csv;

/**
 * A CsvReader can delegate the detection of the object type of a line.
 */
public interface ObjectTypeIdentifier {
	/**
	 * Given a line of attributes, decide which class should be used.
	 * @param attributeValues The attribute strings.
	 * @param autoDetectedClass The class that was detected automatically, or null if none was found.
	 * @return The type that should be used for these attributes, or null to use the detected one.
	 */
	Class<?> getObjectType(Object[] attributeValues, Class<?> autoDetectedClass);
}
