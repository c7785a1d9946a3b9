/*
 * Lets a model ask its view to show a definition by id.
 */
package de.melletor.pac.deo.view;

public interface DeoTabbedPaneSwitcher {

    void switchToDeoDefinition(String deoDefinitionId);

}
