/*
 * Defines the single test that decides whether a binding parameter is selected.
 */
package de.melletor.pac.deo.filter;

import de.melletor.pac.deo.BindingParameter;

public interface BindingParameterFilter {

	public boolean select(BindingParameter bindingParameter);
}
