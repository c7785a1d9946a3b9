/*
 * Decides for each property name whether to copy it: a property is copied when the mapping set
 * holds a mapping from the fixed source schema and component with that name as the item ID. The
 * property is then renamed to that mapping's target item ID.
 */
package de.melletor.pac.mapping;

import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.zutil.container.PropertyCopyFilter;

public class PropertyCopyBySourceMappingItemNameFilter implements PropertyCopyFilter {

    private MappingSetWrapper _mappingSetWrapper;
    private String _sourceScheme;
    private String _sourceSchemeComponent;

    public PropertyCopyBySourceMappingItemNameFilter(MappingSet mappingSet, String sourceScheme, String sourceSchemeComponent) {
        _sourceScheme = sourceScheme;
        _sourceSchemeComponent = sourceSchemeComponent;
        _mappingSetWrapper = new MappingSetWrapper(mappingSet);
    }

    @Override
    public boolean copyProperty(String parameterName) {
        return this._mappingSetWrapper.getMapping(_sourceScheme, _sourceSchemeComponent, parameterName) != null;
    }

    @Override
    public String getPropertyTargetName(String parameterName, int index) {
        // The index is not used; a property "zip" mapped to the target item "postalCode" is copied
        // as "postalCode".
        return this._mappingSetWrapper.getMapping(_sourceScheme, _sourceSchemeComponent, parameterName).getTarget().getSchemaItemId();
    }

}
