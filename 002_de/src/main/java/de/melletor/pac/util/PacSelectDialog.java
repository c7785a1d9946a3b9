/*
 * Keeps the older select-dialog name as a thin subclass: every argument goes unchanged to the
 * PacListSelection constructor. The shorter constructor supplies a default placement of x 10, y 10
 * with width 300 and height 200, then delegates to the full one.
 */
package de.melletor.pac.util;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;

/**
 *    <b>deprecated</b><br><br>
 *    
 *    Arbeitsgebiet: PAC,EDVG<br>
 *    Beschreibung : Allgemeine Meldung in Form eines Auswahl-Dialoges<br>
 */
@SuppressWarnings("javadoc")
@Deprecated
public class PacSelectDialog extends PacListSelection
{
	public static final String VERSION = "";

	public static final int REQUEST      = 1;
	public static final int MESSAGE      = 2;
	public static final int ERROR        = 3;
	public static final int WARNING      = 4;
	public static final int INFORMATION  = 5;

// =================
//    Konstruktoren
// =================
	public PacSelectDialog(ZMethodInvoker invoker, String frame, ZModel message, ZListModel list, int type)
	{
		// Fixed default geometry: position (10,10), size 300 by 200; the message type is passed on
		// as given.
		this(invoker,frame,message,list,10,10,300,200,type);
	}

	public PacSelectDialog(ZMethodInvoker invoker, String frame, ZModel message, ZListModel list, int x_pos,int y_pos,int width, int height, int type)
	{
		super(invoker,frame,message,list,x_pos,y_pos,width,height,type);
	}

	// -------------------
}
