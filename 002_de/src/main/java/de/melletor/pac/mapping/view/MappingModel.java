/*
 * Wraps one Mapping for the view layer and supplies localized labels for the converter, source,
 * source type, target and target type attributes. Each label is looked up through PacI18n under a
 * fixed key.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZTypes.ZComplexType;
import de.melletor.pac.mapping.data.Mapping;
import de.melletor.pac.resources.i18n.PacI18n;

public class MappingModel extends ZComplexType {

    private static final long serialVersionUID = 1L;
    private final Mapping _mapping;

    public MappingModel(final Mapping mapping) {
        _mapping = mapping;
    }

    /**
     * Protected, so only subclasses and classes in this package can reach the wrapped mapping.
     */
    protected Mapping getMapping() {
        return _mapping;
    }

    // localisation
    public static String localizedAttributeConverter() {
        return PacI18n.localize("MappingModel.Attribute.Converter");
    }

    public static String localizedAttributeSource() {
        return PacI18n.localize("MappingModel.Attribute.Source");
    }

    public static String localizedAttributeSourceType() {
        return PacI18n.localize("MappingModel.Attribute.SourceType");
    }

    public static String localizedAttributeTarget() {
        return PacI18n.localize("MappingModel.Attribute.Target");
    }

    public static String localizedAttributeTargetType() {
        return PacI18n.localize("MappingModel.Attribute.TargetType");
    }
}
