package de.melletor.jhdnc;

import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

/**
 * Diese Schnittstelle stellt die Fehlerliste des Dienstes für andere Verbraucher verfügbar.
 */
@IID("{3D773231-F37E-452D-9165-B6C727023E80}")
public abstract interface IJHError2 extends IJHError {

	/** Traegt einen Fehlereintrag in die IJHDataBase Liste ein */
	@VTID(11)@DISPID(5)
	public abstract void registerRemoteError(IJHErrorEntry errorEntry);

	/** Entfernt einen neuen Fehlereintrag aus der IJHDataBase Liste */
	@VTID(12)@DISPID(6)
	public abstract void unRegisterRemoteError( IJHErrorEntry errorEntry );

/** Setzt einen neuen Fehlereintrag in die IJHDataBase Liste */
	@VTID(13)@DISPID(7)
	public abstract void setRemoteError( IJHErrorEntry errorEntry );

}
