package de.melletor.jhdnc;

import com4j.DISPID;
import com4j.DefaultValue;
import com4j.IID;
import com4j.MarshalAs;
import com4j.NativeType;
import com4j.Optional;
import com4j.ReturnValue;
import com4j.VTID;

/**
 * Extends IJHDataEntry, so its own methods start at VTID 14, right after slot 13 of the base
 * interface.
 */
@IID("{88B02677-F095-4592-A36D-99DD02954317}")
public abstract interface IJHDataEntry2 extends IJHDataEntry{
	//	=============================================================
	/**
	 * Fordert einen Subscribe Handle an...
	 */
	@VTID(14)
	@DISPID(8)
	public abstract int  subscribe2();

	/**
	 * Like subscribe2, but with a trigger condition and sampling, matching subscribe in
	 * IJHDataEntry.
	 */
	@VTID(15)
	@DISPID(9)
	public abstract int  subscribe2WithTrigger(IJHTriggerCondition pTriggerCondition, IJHTriggerSampling pTriggerSampling);

	@VTID(16)
	@DISPID(10)
	/**	* Liefert TRUE wenn der Wert eine String ist
	*/
	public abstract boolean asString();


	@VTID(17)
	@DISPID(11)
	/**	* Liefert den eDNC_DATA_UNIT_SELECT-Wert des Dateneintrags zurueck.
	*/
	public abstract DNC_DATA_UNIT_SELECT unitSelect();


	@VTID(18)
	@DISPID(12)
	/**	* Liest den/die Wert(e) des Objekts von der TC und speichert ihn/sie im Dateneintrag.
	*/
	public abstract void  readPropertyValue(DNC_DATAENTRY_PROPKIND eKind);


	@VTID(19)
	@DISPID(13)
	/**	* Schreibt den/die Wert(e) des Dateneintrags zurueck zur Maschine.
	* eParam gibt an, welche der vielen Eigenschaften gemeint ist.
	 */
	public abstract void writePropertyValue(DNC_DATAENTRY_PROPKIND eParam , boolean pbForceWrite);


	@VTID(20)
	@DISPID(14)
	/*	* Liefert den Wert der gewaelten Eigenschaft des DataEntry. */
	@ReturnValue(type = NativeType.VARIANT)
	public abstract Object getPropertyValue( DNC_DATAENTRY_PROPKIND eKind);


	@VTID(21)
	@DISPID(15)
	public abstract void setPropertyValue( DNC_DATAENTRY_PROPKIND eKind , @MarshalAs(NativeType.VARIANT) Object oVariant, boolean bForceWrite);


	/**
	 * Getter and setter of one property share DISPID 16 on VTIDs 22 and 23; eKind is optional with
	 * default 0.
	 */
	@VTID(22)
	@DISPID(16)
	IJHDataEntryProperty2 property(@Optional @DefaultValue("0") DNC_DATAENTRY_PROPKIND eKind);

	/**
	 * Setter half of the pair; it must stay on the slot right after the getter.
	 */
	@VTID(23)
	@DISPID(16)
	void property(@Optional @DefaultValue("0") DNC_DATAENTRY_PROPKIND eKind, IJHDataEntryProperty2 property);


	/**
	 * Indexed shortcut through propertyList2(); it reuses VTID 24 and reads one item from the
	 * returned list.
	 */
	@VTID(24) @ReturnValue(defaultPropertyThrough = IJHDataEntryProperty2List.class) IJHDataEntryProperty2 propertyList2(int index);
	@DISPID(17)	@VTID(24)
	IJHDataEntryProperty2List propertyList2();



	/**
	 * Same list type as propertyList2, but a separate slot 25 with its own DISPID 18.
	 */
	@VTID(25)
	@ReturnValue(defaultPropertyThrough = IJHDataEntryProperty2List.class)
	IJHDataEntryProperty2 getPropertyList(int index);

	@VTID(25)
	@DISPID(18)
	IJHDataEntryProperty2List getPropertyList();

	/** Liefert den Wert der gewaelten Eigenschaft */
	@VTID(26)
	@DISPID(19)
	@ReturnValue(type = NativeType.VARIANT)
	public abstract Object propertyValue(@Optional @DefaultValue("0") DNC_DATAENTRY_PROPKIND eKind);

	/** Setzt den Wert der gewaelten Eigenschaft */
	@VTID(27)
	@DISPID(19)
	public abstract void propertyValue(@Optional @DefaultValue("0") DNC_DATAENTRY_PROPKIND eKind, @MarshalAs(NativeType.VARIANT)  Object value);

	//	=============================================================
	/*
	 * Liefert das Unterelement mit dem gegebenen Namen
	 * */

	@VTID(28)
	@DISPID(20)
	public abstract IJHDataEntry2 child(String bstrName);


	@VTID(29)
	@ReturnValue(defaultPropertyThrough = IJHDataEntry2List.class)
	IJHDataEntry2 childList2(int index);

	@VTID(29)
	@DISPID(21)
	IJHDataEntry2List childList2();


	/**
	 * Legt einen neuen Branch an
	 */
	@VTID(30)
	@DISPID(22)
	public abstract IJHDataEntry2 add_child(String bstrName);


	/**
	 * Liefert eine EXAKTE KOPIE des DataEntry mit allen Unterelementen vom Ursprungs-DataEntry
	 */
	@VTID(31)
	@DISPID(23)
	public abstract IJHDataEntry2 cloneTree();


	/**
	 * Liest pDataEntry inklusive ALLER Unterelemente mit allen Properties
	 */
	@VTID(32)
	@DISPID(24)
	public abstract void readTreeValues(DNC_DATAENTRY_PROPKIND eParam);


	/**
	 * Schreibt pDataEntry inklusive ALLER Unterelemente mit allen Properties
	 */
	@VTID(33)
	@DISPID(25)
	public abstract void writeTreeValues(boolean bForceWrite);

	@VTID(34)
	@ReturnValue(defaultPropertyThrough = IJHDataEntry2List.class)
	IJHDataEntry2 getChildList(int index);

	@DISPID(26)	@VTID(34)
	IJHDataEntry2List getChildList();

}
