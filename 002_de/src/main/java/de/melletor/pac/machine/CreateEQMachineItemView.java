/*
 * Base for the modal dialogs that create device items: it keeps the name and numeric id models the
 * UI binds to, together with the invoker and device communication that each subclass's confirm
 * uses.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.ModalDialog;
import de.melletor.ZTypes.ZNumber;
import de.melletor.ZTypes.ZString;
import de.melletor.uiControl.UiAction;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiControl.UiClose;
import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;

public abstract class CreateEQMachineItemView extends ModalDialog
{
	private static final long serialVersionUID = 7513096850180549753L;
	DeviceCommunication deviceComm;
	ZMethodInvoker invoker;
	/**
	 * Final, so the UI stays bound to the same models for the dialog's life; confirm reads the
	 * entered values from them.
	 */
	protected final ZString name;
	protected final ZNumber id;

	public CreateEQMachineItemView(ZString name, ZNumber id, ZMethodInvoker invoker, DeviceCommunication deviceComm)
	{
		this.deviceComm = deviceComm;
		this.invoker = invoker;
		this.name = name;
		this.id = id;
	}
		
	@UiAttribute
	public ZModel getName()
	{
		return name;
	}

	@UiAttribute
	public ZModel getId()
	{
		return id;
	}

	@UiAction
	public abstract void confirm();

	@UiAction @UiClose
	public void cancel()
	{
		// Hides this dialog in the session bound to the calling thread, so cancel relies on such a
		// session being present.
		Session session = SessionHelper.getThreadSession();
		session.hideModel(this);
	}
}
