/*
 * Finds, adds and removes mappings within one MappingSet by matching source or target references
 * on their schema, component and item IDs. Source lists match only when they have the same length
 * and are equal at every position. addMapping uses the same check to reject a mapping whose
 * sources already match an existing mapping.
 */
package de.melletor.pac.mapping;

import de.melletor.pac.mapping.data.Mapping;
import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.pac.mapping.data.SchemaItemRef;
import de.melletor.util.exception.DuplicateItemException;

import java.util.Arrays;
import java.util.List;

/**
 * Helper class for a MappingSet.
 */
public final class MappingSetWrapper {

    private final MappingSet _mappingSet;

    public MappingSetWrapper(MappingSet mappingSet) {
        _mappingSet = mappingSet;
    }

    public Mapping getMapping(List<SchemaItemRef> sources) {
        List<Mapping> mappings = _mappingSet.getMappings();
        for (Mapping mapping : mappings) {
            // Returns the first mapping, in list order, whose sources match.
            boolean isEqual = verifyShemaRef(sources, mapping.getSources());
            if (isEqual) return mapping;
        }

        return null;
    }

    public Mapping getMapping(String schema, String schemaComponent, String schemaItem) {
        // Builds a single-source reference; its first constructor argument is null, and
        // verifyShemaRef does not compare it.
        SchemaItemRef ref = new SchemaItemRef(null, schema, schemaComponent, schemaItem);
        return this.getMapping(Arrays.asList(ref));
    }

    public Mapping getMappingByTarget(String schema, String schemaComponent, String schemaItem) {
        SchemaItemRef ref = new SchemaItemRef(null, schema, schemaComponent, schemaItem);
        return getMappingByTarget(ref);
    }

    public Mapping getMappingByTarget(SchemaItemRef target) {
        List<Mapping> mappings = _mappingSet.getMappings();
        for (Mapping mapping : mappings) {
            // Only one target reference is compared; when several mappings share a target, the
            // first in the list is returned.
            boolean isEqual = verifyShemaRef(target, mapping.getTarget());
            if (isEqual) return mapping;
        }

        return null;
    }

    private boolean verifyShemaRef(List<SchemaItemRef> sources1, List<SchemaItemRef> sources2) {
        // Order matters: sources [a, b] do not match [b, a].
        if (sources1.size() != sources2.size()) return false;
        for (int i = 0; i < sources1.size(); i++) {
            if (verifyShemaRef(sources1.get(i), sources2.get(i)) == false) return false;
        }
        return true;
    }

    private boolean verifyShemaRef(SchemaItemRef schema1, SchemaItemRef schema2) {
        // The item ID is compared first, then the component, then the schema; all three must be
        // equal.
        if (schema1.getSchemaItemId().equals(schema2.getSchemaItemId()) == false) return false;
        if (schema1.getSchemaComponentId().equals(schema2.getSchemaComponentId()) == false) return false;
        if (schema1.getSchemaId().equals(schema2.getSchemaId()) == false) return false;

        return true;
    }

    public void addMapping(Mapping mapping) throws DuplicateItemException {
        List<SchemaItemRef> sources = mapping.getSources();
        // Only the source lists are compared, so two mappings with different sources may share a
        // target.
        if (getMapping(sources) != null) {
            if (sources.size() == 1) {
                SchemaItemRef source = sources.get(0);
                // Example message for one source: Mapping for the source 'S/ C/ I' already exist!
                throw new DuplicateItemException("Mapping for the source '" + source.getSchemaId() + "/ "
                        + source.getSchemaComponentId() + "/ " + source.getSchemaItemId() + "' already exist!");
            } else {
                throw new DuplicateItemException("Mapping already exist!");
            }
        }

        _mappingSet.getMappings().add(mapping);
    }

    public void removeMapping(Mapping mapping) {
        // List.remove drops the first mapping equal to the given one and does nothing if none is
        // present.
        _mappingSet.getMappings().remove(mapping);
    }
}
