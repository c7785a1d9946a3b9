/*
 * Binds the generic schema definition to the SecsSchema, SecsSchemaComponent and SecsSchemaItem
 * classes. It does not implement SchemaItemHasExternalType, so hasExternalType returns false for
 * it.
 */
package de.melletor.pac.mapping.schemadefinition;

import de.melletor.pac.mapping.data.SecsSchema;
import de.melletor.pac.mapping.data.SecsSchemaComponent;
import de.melletor.pac.mapping.data.SecsSchemaItem;

public class SecsSchemaDefinition extends AbstractSchemaDefinition<SecsSchema, SecsSchemaComponent, SecsSchemaItem> {

    public SecsSchemaDefinition() {
        super(SecsSchema.class, SecsSchemaComponent.class, SecsSchemaItem.class);
    }

}
