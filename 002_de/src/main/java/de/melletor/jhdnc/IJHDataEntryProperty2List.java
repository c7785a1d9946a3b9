/*
 * Binds a COM list of IJHDataEntryProperty2 items that also offers access by kind, so a property
 * or its value can be fetched, read, written or set by DNC_DATAENTRY_PROPKIND without walking the
 * list.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.MarshalAs;
import com4j.NativeType;
import com4j.ReturnValue;
import com4j.VTID;

import java.util.Iterator;

@IID("{9314D6BE-512F-4DDE-8544-120C1A8C31C9}")
public abstract interface IJHDataEntryProperty2List extends Com4jObject, Iterable<Com4jObject>{
	/**
	 * Marked as the default member with DISPID 0, so indexing the list object itself resolves to
	 * this method.
	 */
	@VTID(7) @DISPID(0) @DefaultMethod 	public abstract IJHDataEntryProperty2 item(int index) ;
	@Override @VTID(8) @DISPID(-4) 		public abstract Iterator<Com4jObject> iterator();
	@VTID(9) @DISPID(1) 					public abstract int count();
	/** Fuegt eine Property der Liste hinzu. <br/>
	 *  Z.B. um eine selbst angelegte Property zu setzen.
	 */
	@VTID(10) @DISPID(2)					public abstract void addItem (IJHDataEntryProperty2 property);
	/**
	 * DISPIDs jump from 2 to 10 here while VTIDs stay consecutive; com4j calls through the vtable
	 * slot, so these VTIDs must match the COM interface layout.
	 */
	@VTID(11) @DISPID(10)					public abstract IJHDataEntryProperty2 property(DNC_DATAENTRY_PROPKIND kind);
	@VTID(12) @DISPID(11)					@ReturnValue(type = NativeType.VARIANT)
	public abstract Object propertyValue(DNC_DATAENTRY_PROPKIND kind);
	@VTID(13) @DISPID(12)					public abstract void readPropertyValue(DNC_DATAENTRY_PROPKIND eKind);
	@VTID(14) @DISPID(13)					public abstract void writePropertyValue(DNC_DATAENTRY_PROPKIND eKind, boolean forceWrite);
	@VTID(15) @DISPID(14)					@ReturnValue(type = NativeType.VARIANT)
	public abstract Object getPropertyValue(DNC_DATAENTRY_PROPKIND eKind);
	@VTID(16) @DISPID(15)					public abstract void setPropertyValue(DNC_DATAENTRY_PROPKIND eKind,@MarshalAs(NativeType.VARIANT) Object pvarValue, boolean forceWrite);
}
