/*
 * Modal dialog that collects a test name and a test comment as two ZString models, both starting
 * out empty. The OK and Cancel handlers both end the dialog's wait and disconnect it, but only OK
 * sets the flag that isValid reports, so the caller can tell a confirmed entry from a cancelled
 * one.
 */
package de.melletor.pac.simulation;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.ModalDialog;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;

public class TestDescription extends ModalDialog  {

	private static final long serialVersionUID = 1L;

	ZMethodInvoker _invoker;

	private  ZString _testName;
	private  ZString _testComment;
	
	private boolean _isValid;

	public TestDescription(ZMethodInvoker inv) {
		
		_invoker = inv;
		_testName = new ZString("");
		_testComment = new ZString("");
		
		// Registers the dialog with PacConfig as soon as it is built.
		PacConfig.registerView(this);

	}

	public ZModel getAttrTestName() {
		return _testName;
	}

	public ZModel getAttrTestDescription() {
		return _testComment;
	}

	public void doMthdCancel(ZMethodInvoker inv) {
		this.endWait();
		disconnect(inv);
	}

	public void doMthdOk(ZMethodInvoker inv) {
		// Set before endWait and disconnect, so isValid already returns true once the dialog
		// closes; Cancel leaves it false.
		_isValid = true;
		this.endWait();
		disconnect(inv);
	}

	public boolean isValid() {
		return _isValid;
	}

}
