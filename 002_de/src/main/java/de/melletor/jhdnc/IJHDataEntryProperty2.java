/*
 * Extends IJHDataEntryProperty with explicit reading and writing of the value, forceWrite
 * variants, unit selection and naming; its slots continue at VTID 13, right after the base
 * interface's last slot 12, so this order must not shift.
 */
package de.melletor.jhdnc;

import com4j.DISPID;
import com4j.IID;
import com4j.MarshalAs;
import com4j.NativeType;
import com4j.ReturnValue;
import com4j.VTID;

@IID("{BFBC4E34-9FE1-4E99-B2EE-87FA8CD05C25}")
public abstract interface IJHDataEntryProperty2 extends IJHDataEntryProperty{
	@VTID(13) @DISPID(6) public abstract void readValue();
	@VTID(14) @DISPID(7) public abstract void writeValue(boolean forceWrite);
	@VTID(15) @DISPID(8) @ReturnValue(type = NativeType.VARIANT)	public abstract Object getValue();
	@VTID(16) @DISPID(9) public abstract void setValue(@MarshalAs(NativeType.VARIANT) Object value, boolean forceWrite);
	@VTID(17) @DISPID(10) @ReturnValue(type = NativeType.VARIANT) 	public abstract Object value();
	/**
	 * Setter of the DISPID 10 pair; unlike setValue it takes no forceWrite flag.
	 */
	@VTID(18) @DISPID(10) public abstract void value(@MarshalAs(NativeType.VARIANT) Object value);
	@VTID(19) @DISPID(11) public abstract boolean asString ();
	@VTID(20) @DISPID(12) public abstract DNC_DATA_UNIT_SELECT unitSelect ();
	@VTID(21) @DISPID(13) public abstract String bstrFullName ();
	@VTID(22) @DISPID(14) public abstract String bstrName ();
}
