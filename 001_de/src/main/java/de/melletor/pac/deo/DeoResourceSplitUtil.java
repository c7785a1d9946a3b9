/*
 * Takes shared content out of a handler's wiring set, with the shared handlers passed to the
 * wiring step, and out of its definition set, acting on the sets the handler returns.
 */
package de.melletor.pac.deo;

import de.melletor.pac.deo.definition.DeoDefinitionSet;
import de.melletor.pac.deo.wiring.DeoWiringSet;

import java.util.List;

public class DeoResourceSplitUtil {

  public void splitSharedComponents(DeoResourceHandler targetResourceHandler, List<DeoResourceHandler> sharedResourceHandlerList) {
    DeoWiringSet wiringSetClone = targetResourceHandler.getDeoWiringSet();
    DeoDefinitionSet definitionSetClone = targetResourceHandler.getDeoDefinitionSet();
    wiringSetClone.removeSharedAndDeadWirings(sharedResourceHandlerList);
    definitionSetClone.removeSharedDeoDefinitions();
  }
}
