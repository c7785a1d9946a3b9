/*
 * Orders schema item references by item ID first, then by component ID, then by schema ID, each in
 * natural String order.
 */
package de.melletor.pac.mapping;

import de.melletor.pac.mapping.data.SchemaItemRef;

import java.util.Comparator;

public class SchemaItemRefComparator implements Comparator<SchemaItemRef> {

    @Override
    public int compare(SchemaItemRef ref1, SchemaItemRef ref2) {
        // Sort the schema items
        int item = ref1.getSchemaItemId().compareTo(ref2.getSchemaItemId());
        // Example: references with items "a" and "b" are ordered by item alone, even when their
        // schemas differ.
        if (item != 0) return item;
        
        // Sort the schema components
        int component = ref1.getSchemaComponentId().compareTo(ref2.getSchemaComponentId());
        if (component != 0) return component;
        
        // Sort the schemas
        int schema = ref1.getSchemaId().compareTo(ref2.getSchemaId());
        if (schema != 0) return schema;
        
        return 0;
    }

}
