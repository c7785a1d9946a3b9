/*
 * Binds one COM property of a data entry: its kind, description, read-only flag, value type and a
 * VARIANT value that can be read and written.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.MarshalAs;
import com4j.NativeType;
import com4j.ReturnValue;
import com4j.VTID;

/**
 * Der Wert eines Objekts.
 */
@IID("{B2D90A79-D539-49EB-A049-F2526EF2F2D0}")
public abstract interface IJHDataEntryProperty extends Com4jObject{
	//	=============================================================
	@VTID(7) @DISPID(1) 		public abstract DNC_DATAENTRY_PROPKIND kind() ;
	@VTID(8) @DISPID(2)			public abstract String bstrDescription() ;
	@VTID(9) @DISPID(3) @ReturnValue(type = NativeType.VARIANT)	public abstract Object varValue();
	/**
	 * Setter paired with varValue() at VTID 9; both share DISPID 3 but each needs its own
	 * consecutive vtable slot.
	 */
	@VTID(10) @DISPID(3)			public abstract void varValue(@MarshalAs(NativeType.VARIANT) Object value);
	@VTID(11) @DISPID(4)			public abstract boolean bIsReadOnly();
	@VTID(12) @DISPID(5) @ReturnValue(type = NativeType.VARIANT)	public abstract Object varValueType();
}
