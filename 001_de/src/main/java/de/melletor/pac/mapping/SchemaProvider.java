/*
 * Reads schemas, schema components and schema items, addressed either by ID or by name, and adds
 * new schemas. Adding a schema may be rejected as a duplicate.
 */
package de.melletor.pac.mapping;

import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.mapping.data.SchemaItemRef;
import de.melletor.util.exception.DuplicateItemException;

public interface SchemaProvider {

	/**
	 * The IDs are given in order from the schema down to the item.
	 */
	SchemaItem getSchemaItem(String schemaId, String schemaComponentId, String schemaItemId);

	SchemaItem getSchemaItem(SchemaItemRef ref);
	
	Schema getSchema(SchemaItemRef ref);

	SchemaComponent getSchemaComponent(SchemaItemRef ref);
	
	/**
	 * Looks up by names rather than IDs.
	 */
	SchemaComponent getSchemaComponentByName(String schemaName, String schemaComponentName);
	
	SchemaItem getSchemaItemByName(String schemaName, String schemaComponentName, String schemaItemName);

	void addSchema(Schema schema) throws DuplicateItemException;
	
	Schema getSchema(String id);
}
