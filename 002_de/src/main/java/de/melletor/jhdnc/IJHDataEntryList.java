/*
 * Read-only com4j binding of a COM list of IJHDataEntry items, reached by index, count or
 * enumeration.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

@IID("{42A5ECA9-BFF8-4C04-80BE-4E61BCA77577}")
public abstract interface IJHDataEntryList extends Com4jObject, Iterable<Com4jObject>{
	//	=============================================================
	@DISPID(0) @VTID(7)@DefaultMethod
	IJHDataEntry item(int Index);
	/**
	 * Enumerates through the standard DISPID -4 member, and each element is a Com4jObject.
	 */
	@Override @DISPID(-4) @VTID(8)Iterator<Com4jObject> iterator();
	@DISPID(1) @VTID(9)int count();
}
