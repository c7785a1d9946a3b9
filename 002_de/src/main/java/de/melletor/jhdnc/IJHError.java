package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

/**
 * Diese Schnittstelle verwaltet die Fehlerliste des Dienstes.<br/><br/>
 * Die Fehler sind von DNC_ERROR_CLASS erzeugte Eintraege, die eine Beschreibung
 * sowie einen Fehlerkanal besitzen.
 */
@IID("{920A7DE5-4C52-4FCF-999B-3432EEE1F680}")
public abstract interface IJHError extends Com4jObject{
	/** Liefert den ersten Eintrag der Fehlerliste, wenn vorhanden. */
	@VTID(7)@DISPID(1)
	public abstract void getFirstError(Object errorGroup,
										Object errorNumber,
										Object errorClass,
										Object errorText,
										Object errorHandle);

	/** Liefert den naechsten Eintrag der Fehlerliste, wenn vorhanden. */
	@VTID(8)@DISPID(2)
	public abstract void getNextError(	Object errorGroup,
			Object errorNumber,
			Object errorClass,
			Object errorText,
			Object errorHandle);

	/** Entfernt alle Eintraege (Fehler) aus der Fehlerliste */
	@VTID(9)@DISPID(3)
	public abstract void clearAllErrors( );

	/** Liefert den Fehlertext, wenn der Fehler im Fehlerbuch hinterlegt ist. */
	@VTID(10)@DISPID(4)
	public abstract String getErrorDescription(int errorNumber, int errorGroup) ;
}
