/*
 * Read-only com4j binding of a COM list of IJHDirectoryEntry items, reached by index, count or
 * enumeration.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

@IID("{06DFEA67-B261-4D25-A8F0-0A97ED14E2FE}")
public abstract interface IJHDirectoryEntryList extends Com4jObject, Iterable<Com4jObject>{

	@VTID(7) @DISPID(0) @DefaultMethod
	public abstract IJHDirectoryEntry item(int index) ;

	/**
	 * Elements come back as Com4jObject and need a query for IJHDirectoryEntry before use.
	 */
	@Override
	@VTID(8) @DISPID(-4)
	public abstract Iterator<Com4jObject> iterator();

	@VTID(9) @DISPID(1)
	public abstract int count() ;

}
