/*
 * Shows a modal message with a single Ok button and makes the constructor block until it is
 * closed. An ERROR type shows the error icon, INFORMATION shows the inform icon, and any other
 * type shows a plain dialog. After the dialog is connected, the configured timeout decides how it
 * waits. At 10000 or more, the wait is bounded; if the dialog is still open afterwards, it is
 * finished by force and a timeout warning is shown through PacTimeOutDialog. Below 10000, it waits
 * until the user presses Ok.
 */
package de.melletor.pac.util;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZStringModel;
import de.melletor.ZStandardDialogs.B3Button;
import de.melletor.ZStandardDialogs.B3Dialog;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.pac.PacConfig;
import de.melletor.util.error.ErrorManager;

/**
 *    Arbeitsgebiet: PAC,EDVG
 *    Beschreibung : Allgemeine modale GUI-Meldung <br>
 *    Grundwerte   : modMessage      : B3Dialog
 */
@SuppressWarnings("javadoc")
public class PacModalMessage {
	public static final String VERSION = "";
	
	public static final int REQUEST      = 1;
	public static final int MESSAGE      = 2;
	public static final int ERROR        = 3;
	public static final int WARNING      = 4;
	public static final int INFORMATION  = 5;
	
	B3Dialog modMessage;
	ZMethodInvoker invoker;
	
// =================
//    Konstruktoren
// =================
	public PacModalMessage(ZMethodInvoker invoker, String frame, ZModel message, int type) {
		// Read once per message, so a change to the configured timeout affects only messages
		// created later.
		long timeOut = PacConfig.getTimeOut();
		
		String text=null;
		// Only ZStringModel is unwrapped here; any other model, including other string getters, is
		// shown via toString.
		if (message instanceof ZStringModel) {
			text=((ZStringModel)message).getStringValue();
		} else {
			text=message.toString();
		}
		
		if (type == ERROR) {
			modMessage= B3Dialog.createB3DialogWithIcon(frame,text,null,new B3Button("Ok",true,false),null,true,"images/Error.gif");
		} else if (type == INFORMATION) {
			modMessage= B3Dialog.createB3DialogWithIcon(frame,text,null,new B3Button("Ok",true,false),null,true,"images/Inform.gif");
		} else {
			modMessage= B3Dialog.createB3Dialog(frame,text,null,new B3Button("Ok",true,false),null,true);
		}

		invoker.connectModel(modMessage,new ZModelContext("STANDARD",true));
		
		// Example: a timeout of 5000 takes the else branch and waits with no limit; 30000 waits at
		// most 30000 and then checks whether the dialog finished.
		if(timeOut >= 10000) {
			modMessage.waitReturn(timeOut);
			if(!modMessage.isFinished()) {
				// Any Throwable from finishing the dialog or showing the warning goes to
				// ErrorManager, so the constructor returns normally on this path.
				try{
					modMessage.finishDialog();
					System.err.println("<PacModalMessage> ERROR. >TIME OUT<   .... Finishing dialog  : " + frame);
					PacTimeOutDialog.connectPacTimeOutDialog(invoker, frame);
				}catch(Throwable t) {
					ErrorManager.handleError(t, this);
				}
			}
		} else {
			// Warte, bis der Benutzer OK gedrueckt hat
			modMessage.waitReturn();
		}
	}
	
	public PacModalMessage(ZMethodInvoker invoker, ZModel message)
	{
	    // Type 0 matches none of the constants, so this form always shows the plain dialog without
	    // an icon.
	    this(invoker,"Message",message,0);
	}
}
