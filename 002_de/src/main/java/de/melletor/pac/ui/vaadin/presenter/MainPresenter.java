package de.melletor.pac.ui.vaadin.presenter;

/**
 * Main presenter interface
 *
 */
@Deprecated
public interface MainPresenter extends Presenter {
    
    /**
     * Deprecated interface; returns a new main presenter instance.
     */
    MainPresenter createNewInstance();
    
    /**
     * @return a short title of the main view
     */
    String getTitle();

    /**
     * Initiate to close this main view.
     */
    void close();

}
