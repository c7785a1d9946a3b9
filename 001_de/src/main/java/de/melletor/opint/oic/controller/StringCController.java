package de.melletor.opint.oic.controller;

import de.melletor.opint.instructions.c2s.SInstr_String;
import de.melletor.opint.instructions.c2s.SInstruction;
import de.melletor.opint.instructions.s2c.CInstr_BD;
import de.melletor.opint.instructions.s2c.CInstruction;
import de.melletor.opint.oic.ClientKernel;
import de.melletor.opint.oic.viewinterfaces.EditableStringView;
import de.melletor.opint.oic.viewinterfaces.StringView;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.basic.HTMLStringViewImpl;
import de.melletor.opint.oic.views.basic.TextAreaStringViewImpl;
import de.melletor.opint.oic.views.templates.datepicker.TimeSelector;
import de.melletor.opint.oic.views.templates.datepicker.ZDatePickerView;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;
import de.melletor.opint.shadows.ShString;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StringCController extends BasicDataCController implements
		BasicDataUnderlayer {

	private static final Log _logger = LogFactory
			.getLog(StringCController.class);

	/**
	 * Returns this classes logger
	 * 
	 * @return
	 */
	@Override
    public Log getLogger() {
		return _logger;
	}

	/**
	 * Starts as the text of Float.NaN, so any view text other than that counts as changed until
	 * shadowHasChanged stores the displayed value.
	 */
	private String _oldValue = String.valueOf(Float.NaN);

	
	/**
	 * Characters allowed in integer input: digits and a minus sign.
	 */
	private final static String filterInt = "-0123456789";

	/**
	 * Float input also allows comma and period, so either decimal separator can be typed.
	 */
	private final static String filterFloat = "-0123456789,.";

	/**
	 * Determines, whether the user is typing in the field
	 */
	private boolean edit = false;

	public StringCController(ClientKernel root) {
		super(root);
	}

	/**
	 * Call this method, when the view has got the focus. The application is
	 * asked whether an edit session may begin; depending on its answer the
	 * view's edit state is set to begin or cancel editing.
	 * 
	 */
	@Override
    public synchronized void bdFocusGained() {
		logInfo(": notice view focus gained");

		if (!isAlive())
			return;
		// A second focus gain during an open session is ignored; the flag is cleared only by focus
		// loss, commit, cancel or instruct.
		if (isEdit()) {
			// never enter in an edit session when one is in progress
			return;
		}

		View view = getView();
		if (view instanceof EditableStringView) {
			EditableStringView eView = (EditableStringView) view;
			// dont yet know, wether we start or cancel editing
			eView.setEditState(EditableStringView.ES_WAIT_FOR_OPEN);

			SInstr_String instr = new SInstr_String();
			instr.setOperation(SInstr_String.O_FOCUSGAINED);
			instr.setValue(getValue());
			// This waits for the application's answer, and the controller can be killed meanwhile,
			// hence the second isAlive check.
			CInstr_BD ret = (CInstr_BD) super.sendReturnSInstruction(instr);

			if (!isAlive())
				return;
			if (ret != null) {
				// Operation 5 grants editing and 6 refuses it; any other answer leaves the view in
				// the undecided state 2.
				switch (ret.getOperation()) {
				case CInstr_BD.OP_EDITTRANSACTION_OPEN:
					setEdit(true);
					eView.setEditState(EditableStringView.ES_OPEN);
					break;
				case CInstr_BD.OP_EDITTRANSACTION_PROHIBITED:
					eView.setEditState(EditableStringView.ES_PROHIBITED);
					// dont reset edit so this can later be turned on or off
					break;
				}
			} else {
				// should never happen
				logError(": notice view focus gained but app side does not respond: received null");
			}
		} else {
			// this should never happen
			if (isDebugEnabled())
				logDebug(": notice view focus gained but view is not editable");
		}
	}

	/**
	 * Call this method, whenever the view has lost the focus. In a textfield,
	 * this could be an undefined value, so we tell the application this and set
	 * editing to false. The application must later undo all settings.
	 * 
	 */
	@Override
    public synchronized void bdFocusLost() {
		logInfo(": notice view focus lost");
		// The edit flag is cleared even for a dead controller so a later focus gain is not
		// blocked.
		if (!isAlive()) {
			setEdit(false);
			return;
		}

		if (!(getView() instanceof EditableStringView)) {
			if (isDebugEnabled())
				logDebug("Focus lost but view not editable");
			setEdit(false);
			return;
		}

		// Unchanged text sends nothing; only the session flag is reset.
		if (getOldValue() != null && getOldValue().equals(getValue())) {
			if (isDebugEnabled())
				logDebug("Focus lost but value not changed old "
						+ getOldValue() + " new " + getValue());
			setEdit(false);
			return;
		}

		// Stored before sending, so a repeated focus loss with the same text is not reported
		// twice.
		setOldValue(getValue());

		SInstr_String instr = new SInstr_String();
		instr.setOperation(SInstr_String.O_FOCUSLOST);
		instr.setValue(getValue());
		super.sendReturnSInstruction(instr);
		setEdit(false);
	}

	/**
	 * Call this method, whenever the view has lost the focus. In a textfield,
	 * this could be an undefined value, so we tell the application this and set
	 * editing to false. The application must later undo all settings.
	 * 
	 */
	@Override

    public synchronized void bdFocusLost(boolean alloDouble) {

		// With true, operation 4 is sent even if the text is unchanged, and the old value is not
		// updated.
		if (!alloDouble) {

			bdFocusLost();

			return;

		}

		if (isDebugEnabled())
			logDebug(": notice view focus lost");

		// Unlike bdFocusLost(), a dead controller keeps its edit flag here.
		if (!isAlive())
			return;

		if (!(getView() instanceof EditableStringView)) {

			if (isDebugEnabled())
				logDebug("Focus lost but view not editable");

			return;

		}

		SInstr_String instr = new SInstr_String();

		instr.setOperation(SInstr_String.O_FOCUSLOST);

		instr.setValue(getValue());

		super.sendReturnSInstruction(instr);

		setEdit(false);

	}

	@Override
    public synchronized void bdValueAdjusting(String currentValue) {
		// Not implemented
	}

	@Override
    public synchronized void bdValueChangeCancelled() {
		logInfo(": view value change was cancelled");
		if (!isAlive())
			return;
		SInstr_String instr = new SInstr_String();
		instr.setOperation(SInstr_String.O_CHANGECANCEL);
		instr.setValue(getValue());
		super.sendBlockingSInstruction(instr);
		setEdit(false);
	}

	@Override
    public synchronized void bdValueChangeCommitted() {
		logInfo(": view value change was committed");

		if (!isAlive())
			return;

		// Unchanged text returns without clearing the edit flag, so the session stays open.
		if (getOldValue() != null && getOldValue().equals(getValue())) {
			// nothing changed in editmode, don't need to notify app but
			// still may be in edit mode

			logInfo("Change comitted but value not changed " + getOldValue());
			return;
		}

		setOldValue(getValue());

		SInstr_String instr = new SInstr_String();
		instr.setOperation(SInstr_String.O_CHANGECOMMIT);
		instr.setValue(getValue());
		super.sendReturnSInstruction(instr);
		setEdit(false);
	}

	/**
	 * @param allowDouble
	 * @param wasLostFocus
	 */

	@Override
    public synchronized void bdValueChangeCommitted(boolean allowDouble,
			boolean wasLostFocus) {

		// With true, the commit is sent even if unchanged, and the old value is not updated.
		if (!allowDouble) {
			bdValueChangeCommitted();
			return;
		}

		logInfo(": view value change was committed");

		if (!isAlive())
			return;

		SInstr_String instr = new SInstr_String();
		instr.setOperation(SInstr_String.O_CHANGECOMMIT);
		instr.setValue(getValue());
		// send end session to server
		instr.setEndSession(wasLostFocus);

		super.sendReturnSInstruction(instr);
		setEdit(false);

	}

	/**
	 * Never returns null: without a StringView a marker text is returned and sent to the
	 * application as the value.
	 */
	public String getValue() {
		StringView view = null;
		try {
			view = (StringView) super.getView();
		} catch (ClassCastException e) {
			logError(": got no StringView:" + e);
		}
		if (view != null) {
			if (isDebugEnabled()) {
				logDebug(": delivering string:" + view.getString());
				logDebug(": of view:" + view);
			}
			return view.getString();
		} else {
			logError(": no view to get displayed string");
			return "ERROR|StringController#noStr";
		}
	}

	@Override
	protected void prepareKill() {
		View view = getView();
		if (view instanceof EditableStringView) {
			// Same state 3 as a refused edit, so the view leaves editing when the controller dies.
			EditableStringView eView = (EditableStringView) view;
			eView
					.setEditState(EditableStringView.ES_PROHIBITED);
		}
	}

	@Deprecated
	public void setEditMode(String mode) {
	}

	///////////////////////
	// METHOD FROM SUPERCLASS:
	///////////////////////

	/**
	 * This controller steers a string view (endnode type).
	 * 
	 * @return a constant byte denoting the type of shadow this instruction
	 *         controller maps to. Possible values correspond to the types of
	 *         {@link Sh}-class descendants.
	 */
	@Override
    public byte getType() {
		return 11;
	}

	@Override
    protected synchronized SInstruction instruct(CInstruction _instr) {
		SInstruction res = null;
		// Only type 2 with operation 4 is answered; every other instruction yields null.
		if (_instr.getType() == CInstruction.T_BASICDATA) {
			CInstr_BD instr = (CInstr_BD) _instr;
			switch (instr.getOperation()) {
			case CInstr_BD.OP_EDITTRANSACTION_CLOSE:
				res = new SInstr_String();
				StringView view = (StringView) getView();
				if (view instanceof EditableStringView) {
					// notify the view that its value is being sent
					EditableStringView eView = (EditableStringView) view;
					// Edit mode 0 is set before the text is read and returned.
					eView.setEditMode(ShString.EM_NONE);
				}
				((SInstr_String) res).setValue(view.getString());
				setEdit(false);
				break;
			}
		}
		return res;
	}

	@Override
	protected void setView_afterInsert(View v) {
		super.setView_afterInsert(v);
		shadowHasChanged();
	}

	@Override
	protected void shadowHasChanged() {
		ShString sh = (ShString) shadow;

		StringView view = (StringView) getView();
		if (view != null) {
			// The displayed value becomes the old value, so later focus loss or commit reports
			// only user changes.
			String valueSetInView = "";

			// date pickers and time selectors get the raw shadow value,
			// all other views get it formatted

			if (view instanceof ZDatePickerView || 

			view instanceof TimeSelector) {

				// Pickers receive the raw shadow text, never the date-formatted one.
				valueSetInView = sh.getValue();

			} else {
				valueSetInView = getShadowValue(sh);
			}
			view.setString(valueSetInView);

			setOldValue(valueSetInView);
			logInfo(": shadow has changed. String value is:" + sh.getValue());

			if (view instanceof EditableStringView) {
				EditableStringView eView = (EditableStringView) view;
				eView.setEditMode(sh.getEditMode());
				// 1 is integer, 2 is float, 126 is the shadow's own filter; other modes leave the
				// current filter unchanged.
				switch (sh.getInputFilterMode()) {
				case ShString.FM_INT:
					eView.setInputFilter_PosSpec(filterInt);
					break;

				case ShString.FM_FLOAT:
					eView.setInputFilter_PosSpec(filterFloat);
					break;

				case ShString.FM_POS_SPEC:
					eView.setInputFilter_PosSpec(sh.getInputFilter());
					break;

				default:
					break;
				}
			}
			if (view instanceof HTMLStringViewImpl) {
				HTMLStringViewImpl htmlView = (HTMLStringViewImpl) view;
				String refToScroll = sh.getRefToScroll();
				if (refToScroll != null)
					htmlView.setRefToScroll(refToScroll);
			}
			if (view instanceof TextAreaStringViewImpl) {
				TextAreaStringViewImpl textAreaView = (TextAreaStringViewImpl) view;
				textAreaView.resetCaretPosition();
			}
		}
	}

	/**
	 * With a date format, the shadow value must be epoch milliseconds as decimal text, e.g.
	 * "86400000" is one day after the epoch; non-numeric text throws NumberFormatException.
	 */
	private String getShadowValue(ShString sh) {
		String dateFormat = sh.getDateFormat();
		if (dateFormat != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

			String format = sdf.format(new Date(Long
					.valueOf(sh.getValue()).longValue()));

			return format;
		}
		return sh.getValue();

	}

	private void setOldValue(String oldValue) {
		logInfo(": setoldvalue " + oldValue);
		_oldValue = oldValue;
	}

	public String getOldValue() {
		return _oldValue;
	}

	/**
	 * Blocking request with operation 5; unlike the other handlers it does not check isAlive.
	 */
	@Override
    public void bdReqServerValue() {

		SInstr_String instr = new SInstr_String();

		instr.setOperation(SInstr_String.O_REQVALUE);

		if (isDebugEnabled())
			logDebug(": send O_REQVALUE ");

		super.sendBlockingSInstruction(instr);

		if (isDebugEnabled())
			logDebug(": sent O_REQVALUE ");

	}

	@Override
	protected void unsetAlive() {
		super.unsetAlive();
	}

	private void setEdit(boolean edit) {
		this.edit = edit;
	}

	private boolean isEdit() {
		return edit;
	}

}
