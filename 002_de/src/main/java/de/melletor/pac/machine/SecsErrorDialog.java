package de.melletor.pac.machine;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Messages.ModalDialog;

/**
 * Modal dialog that offers Retry, Ignore or Cancel; the caller reads the choice through isRetry,
 * isIgnore or isCancel.
 */
public class SecsErrorDialog extends ModalDialog {

	public static final String	VERSION	= "";

	private ZModel							msg;

	private static final int		CANCEL	= 0;
	private static final int		IGNORE	= 1;
	private static final int		RETRY	= 2;

	/**
	 * Stays CANCEL unless Retry or Ignore is chosen.
	 */
	private int									state	= CANCEL;

	/**
	 * the constructor for the Model
	 * 
	 * @param invoker
	 *          the ZMethodInvoker that should result in opening this dialog
	 * @param msg
	 *          the information that should be displayed in the Dialog
	 */
	public SecsErrorDialog(final ZMethodInvoker invoker, final ZModel msg) {
		this.msg = msg;
		// Called after msg is set, so the view can show the message.
		waitForInput(invoker);
	}

	public ZModel getAttrMessage() {
		return msg;
	}

	public void doMthdRetry(final ZMethodInvoker invoker) {
		state = RETRY;
		finishDialog(invoker);
	}

	public void doMthdIgnore(final ZMethodInvoker invoker) {
		state = IGNORE;
		finishDialog(invoker);
	}

	public void doMthdCancel(final ZMethodInvoker invoker) {
		finishDialog(invoker);
	}

	public boolean isRetry() {
		return state == RETRY;
	}

	public boolean isIgnore() {
		return state == IGNORE;
	}

	public boolean isCancel() {
		return state == CANCEL;
	}

	/**
	 * Liefert das Design der View
	 * 
	 */
	@Override
	public String getViewDesign() {
		return ("de.melletor.pac.machine.VMSecsErrorDialog");
	}
}
