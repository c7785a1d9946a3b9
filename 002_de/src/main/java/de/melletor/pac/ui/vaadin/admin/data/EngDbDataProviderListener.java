/*
 * Callback that receives a row count from EngDbDataProvider after each backend query.
 */
package de.melletor.pac.ui.vaadin.admin.data;

public interface EngDbDataProviderListener {

  void dataUpdated(int count);

}
