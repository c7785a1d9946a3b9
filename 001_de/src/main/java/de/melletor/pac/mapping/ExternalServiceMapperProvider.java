/*
 * Supplies a MappingDao and a schema definition; the caller picks getSchemaDefinition's type
 * parameters, so the returned definition is typed to the call site.
 */
package de.melletor.pac.mapping;

import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.mapping.schemadefinition.AbstractSchemaDefinition;

public interface ExternalServiceMapperProvider {
	public abstract MappingDao getMappingDao();
	public abstract <S extends Schema, C extends SchemaComponent, I extends SchemaItem> AbstractSchemaDefinition<S, C, I> getSchemaDefinition();
}
