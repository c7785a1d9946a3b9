/*
 * Supplies a schema that MappingManagerImpl keeps in memory at runtime and never saves.
 */
package de.melletor.pac.mapping;

import de.melletor.pac.mapping.data.Schema;

public interface RuntimeSchemaProvider {

    public abstract Schema getSchema();

}
