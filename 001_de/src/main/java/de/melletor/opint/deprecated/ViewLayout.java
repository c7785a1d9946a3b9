package de.melletor.opint.deprecated;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * Backend class providing the layout and layout data used by the
 * server-side representation of the client GUI.
 */
public abstract class ViewLayout implements Serializable {

  /**
   * creates the real layout manager object for the gui representation
   */
  public abstract LayoutManager createLayout();

  /**
   * adds the given component to the container
   * with the position settings of the settings object in this Layout
   * @param container the container to which the component should be added
   * @param settings a <tt>ViewPosition</tt> object, used to add the component appropriate to the layout manager
   * @param newComponent the component to add
   */
  public abstract void add(Container container, ViewPosition settings, Component newComponent);
}
