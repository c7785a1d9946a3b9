/*
 * Wraps a MainPresenter as a VaadinUserInterface, running both getView and close between
 * ZPersSessionHelper.requireSession and confirmIfTrue.
 */
package de.melletor.pac.ui.vaadin;

import com.vaadin.ui.Component;

import de.melletor.pac.ui.vaadin.presenter.MainPresenter;
import de.melletor.uiVaadin.VaadinUserInterface;
import de.melletor.zpers.transaction.ZPersSessionHelper;

public class UserInterfaceImpl implements VaadinUserInterface {

	private MainPresenter _mainPresenter;

	/**
	 * Konstruktor
	 * 
	 * @param mainPresenter
	 */
	public UserInterfaceImpl(MainPresenter mainPresenter) {
		_mainPresenter = mainPresenter;
	}

	@Override
	public Component getRepresentation() {
		// The returned flag goes to confirmIfTrue in the finally block, so that step runs even
		// when getView throws.
		boolean mySession = ZPersSessionHelper.requireSession();
		try {
			return _mainPresenter.getView();
		} finally {
			ZPersSessionHelper.confirmIfTrue(mySession);
		}
	}

	@Override
	public void close() {
		// Same bracket as in getRepresentation, applied to closing the presenter.
		boolean mySession = ZPersSessionHelper.requireSession();
		try {
			_mainPresenter.close();
		} finally {
			ZPersSessionHelper.confirmIfTrue(mySession);
		}
	}

}
