/*
 * Binds the generic schema definition to the base Schema, SchemaComponent and SchemaItem classes
 * by passing their class literals up from a no-argument constructor.
 */
package de.melletor.pac.mapping.schemadefinition;

import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;

public class SchemaDefinition extends AbstractSchemaDefinition<Schema, SchemaComponent, SchemaItem> {

    public SchemaDefinition() {
        super(Schema.class, SchemaComponent.class, SchemaItem.class);
    }

}
