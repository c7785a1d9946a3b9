/*
 * Wraps a binding model as a composite whose name shows the binding name, class and sources,
 * separated by tabs.
 */
package de.melletor.pac.deo.util;

import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.deo.view.DeoBindingModel;

import java.util.Collection;

public class DeoCreationReturnParameter extends ZComposite {

  private static final long serialVersionUID = 1L;
  private final DeoBindingModel _model;

  public DeoCreationReturnParameter(DeoBindingModel model) {

    super(getName(model));
    _model = model;
  }

  /**
   * Static because it runs inside the super call, before _model is set. Example: name "res", class
   * "java.lang.String" and sources [a, b] give "res\tjava.lang.String\t[a, b]". An empty name
   * drops the leading tab, and empty sources add nothing.
   */
  private final static ZConstantString getName(DeoBindingModel model) {

    String name = model.getBindingName().getStringValue();
    if (!name.isEmpty()) {
      name += "\t";
    }
    name += model.getClazz();

    Collection<String> sources = model.getSources();
    if (sources.size() > 0) {
      name += "\t" + sources.toString();
    }

    return ZConstantString.getConstant(name);
  }

  public DeoBindingModel getDeoBindingModel() {

    return _model;
  }
}
