/*
 * Binds a COM collection of IJHDataEntry2 items for com4j, with lookup by index or key, counting,
 * adding, removing and enumeration.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

@IID("{1234899F-99DE-4E92-92F1-F707C0534934}")
public abstract interface IJHDataEntry2List extends Com4jObject, Iterable<Com4jObject>{

	//	=============================================================
	@DISPID(4) @VTID(12) public abstract IJHDataEntry2 child(String bstrKey);
	@DISPID(0) @DefaultMethod @VTID(7)IJHDataEntry2 item(int Index);
	/**
	 * DISPID -4 is the standard COM enumerator member, and elements arrive as Com4jObject.
	 */
	@Override @DISPID(-4) @VTID(8)Iterator<Com4jObject> iterator();
	@DISPID(1) @VTID(9)int count();
	@DISPID(2) @VTID(10)void addItem(IJHDataEntry2 pDataEntry);
	@DISPID(3) @VTID(11)void removeItem(int Index);

}
