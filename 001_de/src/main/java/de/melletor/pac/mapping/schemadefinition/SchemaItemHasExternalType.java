/*
 * Maps an external type E, given as an object or as a string, to a SchemaItemType and supplies a
 * field name. AbstractSchemaDefinition.hasExternalType tests for this interface.
 */
package de.melletor.pac.mapping.schemadefinition;

import de.melletor.pac.mapping.data.SchemaItemType;

public interface SchemaItemHasExternalType<E> {

	public SchemaItemType getJavaTypeForExternalTypeString(String externalTypeString);

	public SchemaItemType getJavaTypeForExternalType(E externalType);

	public String getFieldNameForExternalType();

}
