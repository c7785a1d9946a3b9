/*
 * Places the components of a composite view into a BorderLayout, putting each one in the region
 * named by a border position.
 */
package de.melletor.opint.deprecated;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class ViewLayoutBorder extends ViewLayout {
  public LayoutManager createLayout() {
    return new BorderLayout();
  }

  /**
   * @see de.melletor.opint.deprecated.ViewLayout#add(java.awt.Container, de.melletor.opint.deprecated.ViewPosition, Component)
   */
  public void add(Container container, ViewPosition pos, Component newComponent) {
      // A null component is replaced by an empty JPanel, so the region is still filled. The pos
      // argument must be a ViewPositionBorder, or the cast throws.
      if (newComponent == null) {
          container.add(new JPanel(), ((ViewPositionBorder) pos).getPosition());          
      } else {
          container.add(newComponent, ((ViewPositionBorder) pos).getPosition());
      }
  }
}
