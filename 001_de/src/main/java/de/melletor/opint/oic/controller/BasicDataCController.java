package de.melletor.opint.oic.controller;

import de.melletor.opint.oic.ClientKernel;

/**
 * Super Class for all controllers that handle basic data like boolean, int,
 * double, string.
 */
public abstract class BasicDataCController extends CController {

	/**
	 * All bd hooks are empty by default, so a subclass overrides only the events it reacts to.
	 */
	public BasicDataCController(ClientKernel _kernel) {
		super(_kernel);
	}

	/**
	 * called when the focus is gained. Can be redefined.
	 **/
	public void bdFocusGained() {}

	/**
	 * called when the focus is lost. Can be redefined.
	 **/
	public void bdFocusLost() {}

	/**
	 * called when the user has validated input from the view and pressed the key
	 * or the focus has changed. Can be redefined.
	 **/
	public void bdValueChangeCommitted() {}

	/**
	 * Called when this standard usage of basic data has been cancelled by the
	 * user, e.g. by pressing ESC or by switching views. Can be redefined.
	 **/
	public void bdValueChangeCancelled() {}

	/**
	 * called during view value adjusting. Can be redefined.
	 **/
	public void bdValueAdjusting(String currentValue) {}
}
