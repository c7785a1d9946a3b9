package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.ReturnValue;
import com4j.VTID;

/**
 * Die wichtigste Schnittstelle definiert einen Eintrag in der Hierachie der Maschinendaten.
 */
@IID("{C141C385-A752-4D06-8C19-F5D5CCDC9BE2}")
public abstract interface IJHDataEntry extends Com4jObject{
	//	=============================================================
	/**
	* Liefert TRUE, wenn dieses Objekt ein Knoten ist.
	*/
	@VTID(7)
	@DISPID(1)
	boolean bIsNode();

	/** Liefert ein Element aus der Liste aller Unterelemente */
	@VTID(8)
	@ReturnValue(defaultPropertyThrough = IJHDataEntryList.class)
	IJHDataEntry childList(int index);
	/** Liefert die Liste aller Unterelemente */
	@VTID(8)
	@DISPID(2)
	IJHDataEntryList childList();

	/** Liefert den kompletten Namen des DataEntry */
	@VTID(9)
	@DISPID(3)
	public abstract String bstrFullName();


	@DISPID(4)	@VTID(10)
	public abstract String bstrName();

	/**
	 * Shares VTID 11 with propertyList(); com4j calls that getter and then the list's default item
	 * with the index.
	 */
	@VTID(11)
	@ReturnValue(defaultPropertyThrough = IJHDataEntryPropertyList.class)
	IJHDataEntryProperty propertyList(int index);

	/**
	 * This is the real vtable method; the indexed overload above reuses its slot and has no
	 * DISPID.
	 */
	@DISPID(5)	@VTID(11)
	IJHDataEntryPropertyList propertyList();


	@DISPID(6)	@VTID(12)
	public abstract  int subscribe(IJHTriggerCondition pTriggerCondition, IJHTriggerSampling pTriggerSampling);

	@DISPID(7)	@VTID(13)
	public abstract void unSubscribe(int iSubscribeHandle);

}
