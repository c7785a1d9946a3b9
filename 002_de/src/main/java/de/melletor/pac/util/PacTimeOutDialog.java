/*
 * Shows a warning that a dialog was closed because its wait timed out. The title, body text and
 * button label all come from translation keys through trans. The frame name of the closed dialog
 * is prefixed to the body. The warning is only connected, not waited on.
 */
package de.melletor.pac.util;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZStandardDialogs.B3Dialog;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.pac.PacConfig;

/**
 *    Arbeitsgebiet: PAC,EDVG
 *    Beschreibung : PAC - Warnungsmeldung im Fall einer TIME-OUT - Situation <br>
 */
@SuppressWarnings("javadoc")
public class PacTimeOutDialog
{
	public static final String VERSION = "";

	public static final int REQUEST      = 1;
	public static final int MESSAGE      = 2;
	public static final int ERROR        = 3;
	public static final int WARNING      = 4;
	public static final int INFORMATION  = 5;
	
	public static final String PAC_TIMEOUT_WARNING= "PacTimeOutDialog.WARNING";
	public static final String PAC_TIMEOUT_MESSAGE= "PacTimeOutDialog.MESSAGE";
	
	public static void connectPacTimeOutDialog(ZMethodInvoker invoker, String frame)
	{
		// Example: frame Order gives the body 'Order' on its own line, followed by the translated
		// timeout message.
		B3Dialog modTimeOut= new B3Dialog(trans(PAC_TIMEOUT_WARNING),("'"+frame+"'\n") + trans(PAC_TIMEOUT_MESSAGE),null,trans("OK"),null,true);
		invoker.connectModel(modTimeOut,new ZModelContext("STANDARD",true));
	}
	
	public static String trans(String id) {
		// Each key is resolved through PacConfig at call time.
		return PacConfig.getTranslationString(id);
	}
}
