/*
 * Binds a boolean shadow to a BooleanView. When the view is inserted or the shadow changes, the
 * shadow's value, its model id as label text and, for an EditableBooleanView, its edit mode are
 * pushed into the view. A committed change reads the view's current value and sends it to the
 * server as an O_CHANGECOMMIT instruction.
 */
package de.melletor.opint.oic.controller;

import de.melletor.opint.instructions.c2s.SInstr_Boolean;
import de.melletor.opint.oic.ClientKernel;
import de.melletor.opint.oic.viewinterfaces.BooleanView;
import de.melletor.opint.oic.viewinterfaces.EditableBooleanView;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;
import de.melletor.opint.shadows.ShBoolean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BooleanCController extends BasicDataCController implements BasicDataUnderlayer {
	private final static Log _logger = LogFactory.getLog(BooleanCController.class);

	@Override
	public Log getLogger() {
		return _logger;
	}

	public BooleanCController(ClientKernel _kernel) {
		super(_kernel);
	}

	@Override
	public void bdValueChangeCommitted() {
		if (isDebugEnabled())
			logDebug(": view value change was committed");
		SInstr_Boolean instr = new SInstr_Boolean();
		instr.setOperation(SInstr_Boolean.O_CHANGECOMMIT);
		instr.setValue(getValue());
		sendReturnSInstruction(instr);

	}

	@Override
	public void bdValueChangeCommitted(boolean allowDuplicates, boolean commitEditSession) {
		// empty, here no postActions needed

	}

	public void commitEdit() {
		if (isDebugEnabled())
			logDebug(": commit edit: value changed to:" + ((BooleanView) getView()).getBooleanValue());
	}

	/**
	 * Returns false when there is no view or the view is not a BooleanView; a wrong view type is
	 * logged, not thrown.
	 */
	public boolean getValue() {
		BooleanView view = null;
		try {
			view = (BooleanView) super.getView();
		} catch (ClassCastException e) {
			logError("ERROR" + debug_me() + " non-boolean view:" + super.getView());
		}
		if (view != null)
			return view.getBooleanValue();
		else
			return false;
	}

	/**
	 * Does nothing beyond logging when the view is not a BooleanView or is absent.
	 */
	public void setValue(boolean value) {
		BooleanView view = null;
		try {
			view = (BooleanView) super.getView();
		} catch (ClassCastException e) {
			logError(" no boolean view");
		}
		if (view != null) {
			logInfo(" setting value:" + value);
			view.setBooleanValue(value);
		}
	}

	@Override
	public byte getType() {
		return 1;
	}

	// //////VIEW-INTERFACE///////////////

	@Override
	protected void setView_afterInsert(View v) {
		super.setView_afterInsert(v);
		// Called after super so the newly inserted view shows the shadow's state at once.
		shadowHasChanged();
	}

	@Override
	protected void shadowHasChanged() {
		ShBoolean sh = (ShBoolean) shadow;
		// Requires a BooleanView to be set, since the view is cast and used without checks.
		BooleanView v = ((BooleanView) (getView()));
		v.setBooleanValue(((ShBoolean) shadow).getValue());
		if (shadow.getModelId() != null)
			v.setText(shadow.getModelId());
		// support for EditableBooleanViews
		if (v instanceof EditableBooleanView) {
			if (isDebugEnabled())
				logDebug(" set edit mode=" + sh.getEditMode());
			EditableBooleanView ev = (EditableBooleanView) v;
			ev.setEditMode(sh.getEditMode());
		} else {
			if (isDebugEnabled())
				logDebug(" no editable view");
		}

	}

	@Override
	public void bdFocusLost(boolean allowDuplicates) {
	}

	@Override
	public void bdReqServerValue() {
	}

}
