/*
 * Binds one read-only COM directory entry exposing name, size, file attributes and timestamp.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

import java.util.Date;

@IID("{30120162-005B-4F40-A38E-F1C6E26924DA}")
public abstract interface IJHDirectoryEntry extends Com4jObject{

	@VTID(7) @DISPID(1)
	public abstract String name() ;

	@VTID(8)@DISPID(2)
	public abstract double size() ;

	@VTID(9)@DISPID(3)
	public abstract IJHFileAttributes attributes() ;

	/**
	 * com4j maps the COM DATE value to a java.util.Date.
	 */
	@VTID(10) @DISPID(4)
	public abstract Date dateTime() ;

}
