package de.melletor.pac.ui.view;

import com.vaadin.ui.Component;

/**
 * A view that supplies its Vaadin component and header title and can be refreshed.
 */
public interface ComponentView {

    /**
     * 
     * @return the component for the gui
     */
    public Component getRepresentation();

    public void update();

    public String getHeaderTitle();
}
