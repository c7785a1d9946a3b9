/*
 * Lists one filter entry per deo resource handler, built once from the manager at construction.
 */
package de.melletor.pac.deo.util;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.DeoResourceHandler;

import java.util.List;

/**
 * Filter configuration for available deos
 * 
 */
public class DeoOwnerFilters extends ZList<ZString> {

  private DeoManager _deoManager;

  public DeoOwnerFilters(final DeoManager deoManager) {

    super(ZConstantString.getConstant("Filterable"));
    _deoManager = deoManager;
    initFilters();
  }

  private void initFilters() {

    List<DeoResourceHandler> resourceHandlers = _deoManager.getSharedDeoResourceHandlers();
    String deoResourceHandlerName = _deoManager.getDeoResourceHandler().getName();

    // The manager's own handler comes first, then each shared handler in list order. A handler
    // named Local yields "'Local' DEOs;OR;0 EQUALS Local".
    addElement(new ZString("'" + deoResourceHandlerName + "' DEOs;OR;0 EQUALS " + deoResourceHandlerName));
    for (DeoResourceHandler deoResourceHandler : resourceHandlers) {
      addElement(new ZString("'" + deoResourceHandler.getName() + "' DEOs;OR;0 EQUALS " + deoResourceHandler.getName()));
    }
  }
}
