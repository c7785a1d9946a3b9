/*
 * Read-only com4j binding of a COM list of IJHDataEntryProperty items, reached by index, count,
 * enumeration or property kind.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

@IID("{3A9203D6-6576-4524-8A41-ACDF550E3F25}")
public abstract interface IJHDataEntryPropertyList extends Com4jObject, Iterable<Com4jObject>{
	//	=============================================================
	@VTID(7) @DISPID(0) @DefaultMethod 	public abstract IJHDataEntryProperty item(int index) ;
	@Override @VTID(8) @DISPID(-4) 		public abstract Iterator<Com4jObject> iterator();
	@VTID(9) @DISPID(1) 					public abstract int count() ;
	/**
	 * Looks up an entry by its DNC_DATAENTRY_PROPKIND rather than by position.
	 */
	@VTID(10) @DISPID(10) 					public abstract IJHDataEntryProperty property(DNC_DATAENTRY_PROPKIND kind) ;
}
