/*
 * Supplies a title and a factory method for a VaadinUserInterface.
 */
package de.melletor.uiVaadin;

public interface UserInterfaceProvider {

    String getTitle();

    VaadinUserInterface createUserInterface();

}
