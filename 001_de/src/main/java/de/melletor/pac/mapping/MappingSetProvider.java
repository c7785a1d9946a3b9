/*
 * Adds a mapping set, which may be rejected as a duplicate, and looks one up by name.
 */
package de.melletor.pac.mapping;

import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.util.exception.DuplicateItemException;

public interface MappingSetProvider {

    void addMappingSet(MappingSet mappingSet) throws DuplicateItemException;
    MappingSet getMappingSet(String mappingSetName);
}
