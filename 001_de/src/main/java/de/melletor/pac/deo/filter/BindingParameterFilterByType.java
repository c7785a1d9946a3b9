/*
 * Selects binding parameters whose declared type could accept a value of the class given at
 * construction.
 */
package de.melletor.pac.deo.filter;

import de.melletor.pac.deo.BindingParameter;

import org.springframework.util.ClassUtils;

public class BindingParameterFilterByType implements BindingParameterFilter {

    private Class<?> _clazz;

    public BindingParameterFilterByType(Class<?> clazz) {
        _clazz = clazz;
    }

    @Override
    public boolean select(BindingParameter bindingParameter) {
        // Spring checks whether the second type is assignable to the first: with Integer,
        // parameters typed Number, Object or int are selected, and Long is not.
        return ClassUtils.isAssignable(bindingParameter.getType(), _clazz);
    }
}
