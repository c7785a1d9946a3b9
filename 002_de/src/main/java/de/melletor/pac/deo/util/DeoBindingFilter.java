package de.melletor.pac.deo.util;

import de.melletor.pac.deo.BindingParameter;

/**
 * Allows filter bindings which should be included or excluded
 * 
 */
public interface DeoBindingFilter {

  /**
   * Returns true to keep the parameter and false to leave it out.
   */
  public boolean addBindingParameter(BindingParameter parameter);
}
