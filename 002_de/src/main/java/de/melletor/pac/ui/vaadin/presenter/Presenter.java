package de.melletor.pac.ui.vaadin.presenter;

import com.vaadin.ui.Component;

/**
 * Parent interface all Pac UI Vaadin presenters should implement.
 *
 */
public interface Presenter {

    /**
     * Id that MasterDetailPresenter.getItem matches against.
     */
    String getId();

    Component getView();

}
