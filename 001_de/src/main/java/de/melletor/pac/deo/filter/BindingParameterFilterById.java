/*
 * Selects binding parameters whose id matches the regular expression given at construction.
 */
package de.melletor.pac.deo.filter;

import de.melletor.pac.deo.BindingParameter;

public class BindingParameterFilterById implements BindingParameterFilter {

    private String _regExpression;

    public BindingParameterFilterById(String regExpression) {
        _regExpression = regExpression;
    }

    @Override
    public boolean select(BindingParameter bindingParameter) {
        // String.matches needs the whole id to match, so pattern "in" rejects id "input".
        return bindingParameter.getId().matches(_regExpression);
    }
}
