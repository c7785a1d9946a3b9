package de.melletor.jhdnc;

import com4j.DISPID;
import com4j.IID;
import com4j.ReturnValue;
import com4j.VTID;

/**
 * Diese Schnittstelle stellt die Fehlerliste des Dienstes für andere Verbraucher verfügbar.
 */
@IID("{20349305-3B36-4AFF-A756-375FE80E3BE7}")
public abstract interface IJHError3 extends IJHError2 {
	/** Liefert die diversen Eintraege der Fehlerliste. */
	@VTID(14)
	@ReturnValue(defaultPropertyThrough = IJHErrorEntry2List.class)
	IJHErrorEntry2 getErrorList(int iIndex);
	/**
	 * Same VTID 14 as the indexed getErrorList above, which reads one entry through this list.
	 */
	@DISPID(8)
	@VTID(14)
	IJHErrorEntry2List getErrorList();
}
