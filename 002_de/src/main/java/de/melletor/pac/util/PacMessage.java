/*
 * Shows a dialog that does not block the caller, and can remove it again later. The text comes
 * from a ZStringGet's string value, or from toString for any other model. The dialog is connected
 * through the given invoker in a standard context with a local default location. hide disconnects
 * the same dialog, by default through the invoker that connected it.
 */
package de.melletor.pac.util;

import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.B3Dialog;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;

/**
 *    Arbeitsgebiet: PAC,EDVG
 *    Beschreibung : Allgemeine GUI-Meldung<br>
 *    Grundwerte   : modMessage      : B3Dialog
 */
@SuppressWarnings("javadoc")
public class PacMessage
{
	public static final String VERSION = "";
	
	public static final int REQUEST      = 1;
	public static final int MESSAGE      = 2;
	public static final int ERROR        = 3;
	public static final int WARNING      = 4;
	public static final int INFORMATION  = 5;
	
	B3Dialog modMessage;
	/**
	 * Kept so that hide() with no argument disconnects through the same invoker that connected the
	 * dialog in the constructor.
	 */
	ZMethodInvoker _invoker;
	
// =================
//    Konstruktoren
// =================
	public PacMessage(ZMethodInvoker invoker, String frame, ZModel message, int type)
	{
		String text=null;
		
		_invoker=invoker;
		// Models that offer a string value give their plain text; any other model falls back to
		// toString, so message must not be null.
		if (message instanceof ZStringGet)
			text=((ZStringGet)message).getStringValue();          
		else text=message.toString();
		
		modMessage= new B3Dialog(frame,text,null,null,null,true);
		// The location is set on the context before connectModel, so the dialog is connected with
		// both the STANDARD context and LOCAL_DEFAULT.
		ZModelContext context=new ZModelContext("STANDARD",true);
		context.setLocation("LOCAL_DEFAULT");
		_invoker.connectModel(modMessage,context);
	}
	
	public PacMessage(ZMethodInvoker invoker, ZString message)
	{
	    this(invoker,"Message",message,MESSAGE);
	}

	public PacMessage(ZMethodInvoker invoker, String message)
	{
	    this(invoker,"Message",ZConstantString.getConstant(message),MESSAGE);
	}

	// -------------------
	public void hide() {
		hide(_invoker);
	}
	
	public void hide(ZMethodInvoker invoker) {
		// Disconnects the dialog built in the constructor; the invoker passed here is used instead
		// of the stored one.
		invoker.disconnectModel(modMessage);
	}
}
