/*
 * Extends DataCreator with calls that record a missing value of a given type, one for each of the
 * eight primitive kinds and one for dates. Strings, paths and arrays have no null variant here.
 */
package de.melletor.util.conversion;

public interface DataCreatorSupportingNull extends DataCreator {
	void createBooleanNull(String identifier) throws DataCreationException;

	void createByteNull(String identifier) throws DataCreationException;

	void createCharNull(String identifier) throws DataCreationException;

	void createShortNull(String identifier) throws DataCreationException;

	void createIntegerNull(String identifier) throws DataCreationException;

	void createLongNull(String identifier) throws DataCreationException;

	void createFloatNull(String identifier) throws DataCreationException;

	void createDoubleNull(String identifier) throws DataCreationException;

	void createDateNull(String identifier) throws DataCreationException;
}
