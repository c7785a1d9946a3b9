/*
 * Bundles the three model classes of one schema flavour: the schema, its component and its item
 * class. They are set once by the constructor and handed back by the getters. Subclasses fix the
 * type parameters by passing the matching class literals.
 */
package de.melletor.pac.mapping.schemadefinition;

import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;

public abstract class AbstractSchemaDefinition<S extends Schema, C extends SchemaComponent, I extends SchemaItem> {

    private Class<C> _schemaComponentClass;
    private Class<S> _schemaClass;
    private Class<I> _schemaItemClass;

    public AbstractSchemaDefinition(Class<S> schema, Class<C> schemaComponent, Class<I> schemaItem) {
          _schemaClass = schema;
          _schemaComponentClass = schemaComponent;
          _schemaItemClass = schemaItem;
    }

    public Class<S> getSchemaClass() {
        return _schemaClass;
    }

    public Class<C> getSchemaComponentClass() {
        return _schemaComponentClass;
    }

    public Class<I> getSchemaItemClass() {
        return _schemaItemClass;
    }

    /**
     * True only when the concrete runtime subclass also implements SchemaItemHasExternalType,
     * because the test uses getClass() rather than this abstract type.
     */
    public boolean hasExternalType() {
        return SchemaItemHasExternalType.class.isAssignableFrom(getClass());
    }

}
