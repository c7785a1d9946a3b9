package de.melletor.pac.container;

import de.melletor.zutil.container.PropertyContainer;

/**
 * This interface can be applied to every object, which provides a property container.<br>
 * Generally with these property container, additional properties can be assigned to objects.<br>
 *
 */
public interface HasPropertyContainer {
  
  /**
   * Gives access to the container that holds the properties attached to this object.
   */
  public PropertyContainer getPropertyContainer();
  
}
