/*
 * Vaadin-backed interface that supplies its root component and can be closed.
 */
package de.melletor.uiVaadin;

import com.vaadin.ui.Component;

public interface VaadinUserInterface
{
  public Component getRepresentation();

  public void close();
}
