package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.Holder;
import com4j.IID;
import com4j.MarshalAs;
import com4j.NativeType;
import com4j.ReturnValue;
import com4j.VTID;

/**
 * Slots 0 to 6 belong to IUnknown and IDispatch, so the first method of this interface sits at
 * VTID 7.
 */
@IID("{B9DFE360-2ED0-4C05-AFCB-E3128371B507}")
public abstract interface IJHDataAccessInternal extends Com4jObject{
	//	=============================================================
	/**
	* Funktionen interner Art
	*/
	@VTID(7)
	@DISPID(1)
	public abstract void _AddBranches(IJHDataEntry DataEntry , Holder<IJHDataEntryList> pNewBranchesList);

	/**
	 * The Holder is an out parameter: pass an empty one and read the list from its value after the
	 * call.
	 */
	@VTID(8)
	@DISPID(2)
	public abstract void _AddProperties(IJHDataEntry DataEntry , Holder<IJHDataEntryPropertyList> pNewBranchesList);

	/**
	 * Gives back only an int, unlike _Subscribe2, which also returns a new IJHDataEntry2 through a
	 * Holder.
	 */
	@VTID(9)
	@DISPID(3)
	public abstract int _Subscribe(IJHDataEntry DataEntry, IJHTriggerCondition TriggerCondition, IJHTriggerSampling TriggerSampling);

	/** Liest direkt aktuelle Werte von den Properties des gewaelten Eintrags */
	@VTID(10)
	@DISPID(4)
	@ReturnValue(type = NativeType.VARIANT)
	public abstract Object _get_propertyValue(String bstrName);

	/** Schreibt direkt aktuelle Werte von den Properties des gewaelten Eintrags */
	@VTID(11)
	@DISPID(5)
	public abstract void _put_propertyValue(String bstrName, @MarshalAs(NativeType.VARIANT) Object value);

	/** Meldet eine DataEntry vom Dienst ab */
	@VTID(12)
	@DISPID(6)
	public abstract  void _UnSubscribe( int iObject);

	// =============================================================
	/*
	 * Neue Versionen von DataEntry Methoden mit einem erweiterten Funktionsumfang:
	 */

	@VTID(13)
	@DISPID(7)
	@ReturnValue(type = NativeType.VARIANT)
	public abstract  Object _GetPropertyValue(String bstrName, DNC_DATAENTRY_PROPKIND eKind, DNC_DATA_UNIT_SELECT eUnitSelect, boolean bForceHeadChannel);

	/*
		* Liefert eine komplette Liste der Property Values, die im Service dann in
		* einem Rutsch zusammengemacht werden.
		*/
	@VTID(14)
	@DISPID(8)
	public abstract IJHDataEntry2 _GetPropertyValueList(IJHDataEntry2 DataEntry, DNC_DATAENTRY_PROPKIND eKind);

	/*
		* Meldet die gewuenschte Variable an.
		* Neue Version ; liefert noch die Handle und eine IJHDataEntry2 Schnittstelle zurück
		*/
	@VTID(15)
	@DISPID(9)
	public abstract void _Subscribe2(IJHDataEntry2 DataEntry, IJHTriggerCondition TriggerCondition, IJHTriggerSampling TriggerSampling, Holder<Integer> piObjectHandle, Holder<IJHDataEntry2> ppNewDataEntry);


	/**
	 * VTIDs run without gaps from 7 to 19 and must keep matching the native vtable, whatever order
	 * the Java methods are written in.
	 */
	@VTID(16)
	@DISPID(10)
	/**	* Schreibt den gesamten Baum, ausgehend vom uebergebenen Eintrag, zurueck zur Maschine.
	 * pDataEntry: Ausgangspunkt
	 * bForceHeadChannel: Durchziehen auf alle Kanaele?
	 * Wenn bForceHeadChannel nicht gesetzt ist, wird nur der aktuelle Kanal geschrieben
	 */
	public abstract void _WriteTreeValues(IJHDataEntry2 DataEntry, boolean bForceHeadChannel);

	@VTID(17)
	@DISPID(11)
	/**	* Schreibt den Wert der uebergebenen Dateneintragseigenschaft zurueck zur Maschine.
	 * pProperty: Zu schreibende Eigenschaft
	 * bForceHeadChannel: Durchziehen auf alle Kanaele?
	 * Wenn bForceHeadChannel nicht gesetzt ist, wird nur der aktuelle Kanal geschrieben
	 */
	public abstract void _WritePropertyValue(IJHDataEntryProperty2 Property, boolean bForceHeadChannel) ;

	/**
	 * Same as _AddProperties but for IJHDataEntry2; the list again comes back through the Holder.
	 */
	@VTID(18)
	@DISPID(12)
	/**	* Liefert die Liste aller Eigenschaften von pDataEntry
	 */
	public abstract void _AddProperties2(IJHDataEntry2 DataEntry, Holder<IJHDataEntryProperty2List> pNewPropertysList);

	@VTID(19)
	@DISPID(13)
	/**	* Liefert die Liste aller Unterelemente von pDataEntry
	 */
	public abstract void _AddBranches2(IJHDataEntry2 DataEntry , Holder<IJHDataEntry2List> pNewBranchesList);

}
