/*
 * Keeps view state as bit flags in one int, with edit permission as bit 1, and returns the
 * underlayer cast to BasicDataUnderlayer.
 */
package de.melletor.opint.oic.views.basic;

import de.melletor.opint.oic.viewinterfaces.BasicDataView;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;

public abstract class BasicDataViewImpl
extends
	ViewImpl
implements
	BasicDataView {

	protected final static int ST_EDIT_PERMITTED = 1;

	private int state;

	protected boolean isEditPermitted() {
		return (state & ST_EDIT_PERMITTED) != 0;
	}

	/**
	 * Sets or clears only the edit bit and leaves other bits unchanged. State starts at 0, so
	 * editing is off until it is set.
	 */
	protected void setEditPermitted(final boolean newVal) {
		if (newVal) {
			this.state |= ST_EDIT_PERMITTED;
		} else {
			this.state &= ~ST_EDIT_PERMITTED;
		}
	}

	protected BasicDataUnderlayer getBasicDataUnderlayer() {
		return (BasicDataUnderlayer)getUnderlayer();
	}
}
