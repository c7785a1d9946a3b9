package de.melletor.pac.ui.vaadin.presenter;

import com.vaadin.event.LayoutEvents;

/**
 * Not every component (e.g. Grid) implements LayoutClickNotifier. In this cases the presenter
 * should implement this interface to return an object that implements it.
 *
 */
public interface ProvidesClickNotifier extends Presenter {

    /**
     * MasterDetailPresenter registers its listener on this notifier and matches clicks against it
     * with equals.
     */
    LayoutEvents.LayoutClickNotifier getLayoutClickNotifier();
    
}
