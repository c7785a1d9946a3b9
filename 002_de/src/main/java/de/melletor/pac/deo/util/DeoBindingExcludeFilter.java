/*
 * Rejects binding parameters whose type is one of the registered classes and accepts all others.
 */
package de.melletor.pac.deo.util;

import de.melletor.pac.deo.BindingParameter;

import java.util.ArrayList;
import java.util.List;

public class DeoBindingExcludeFilter implements DeoBindingFilter {

  public DeoBindingExcludeFilter() {

  }

  public List<Class<?>> _classes2Exclude = new ArrayList<Class<?>>();

  public void addClass2Exclude(Class<?> clazz) {

    _classes2Exclude.add(clazz);
  }

  @Override
  public boolean addBindingParameter(BindingParameter parameter) {

    // Types are compared by fully qualified class name, not by class identity; with no excluded
    // classes every parameter is accepted.
    for (Class<?> clazz : _classes2Exclude) {
      if (parameter.getType().getName().equals(clazz.getName())) {
        return false;
      }
    }

    return true;
  }
}
