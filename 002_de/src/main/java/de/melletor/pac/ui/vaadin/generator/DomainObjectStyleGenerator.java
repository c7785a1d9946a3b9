/*
 * Builds a grid row style from one property of a domain object. The result is an optional fixed
 * style, then a space, then a prefix followed by the property value's text.
 */
package de.melletor.pac.ui.vaadin.generator;

import com.vaadin.ui.StyleGenerator;

import de.melletor.pac.domainobject.DomainObject;

import java.util.function.Function;

/**
 * Style generator returning a style by a given property (bean getter) of a domain object.
 * 
 * @param <DO> the specific domain object type
 */
public class DomainObjectStyleGenerator<DO extends DomainObject> implements StyleGenerator<DO> {
    private static final long serialVersionUID = 1L;

    private static final String NULL_VALUE_REPLACEMENT = "null";

    private String _additionalStaticStyle = "";
    private String _stylePrefix = null;

    private Function<DO, ?> _propertyGetter;

    public DomainObjectStyleGenerator(Function<DO, ?> propertyGetter) {
        _propertyGetter = propertyGetter;
    }

    public DomainObjectStyleGenerator(Function<DO, ?> propertyGetter, String stylePrefix, String additionalStaticStyle) {
        _propertyGetter = propertyGetter;
        _stylePrefix = stylePrefix;
        _additionalStaticStyle = additionalStaticStyle;
    }

    // ------------------------------------------------------------
    // implementation StyleGenerator
    // ------------------------------------------------------------

    @Override
    public String apply(DO row) {
        Object cellProperty = _propertyGetter.apply(row);
        String cellStyle = _additionalStaticStyle;
        // Without a prefix from the constructor, the prefix is taken from the first row's DO type
        // plus "-" and kept in the field for all later rows.
        if (_stylePrefix == null) {
            _stylePrefix = row.getDOType().toString() + "-";
        }
        // With prefix "state-", fixed style "cell" and value 3, this gives "cell state-3". A null
        // value gives "cell state-null", and the one-argument constructor leaves a leading space.
        cellStyle = cellStyle + " " + _stylePrefix + (cellProperty != null ? cellProperty.toString() : NULL_VALUE_REPLACEMENT);
        return cellStyle;
    }
}
