/*
 * Declares the Model base type, which has no methods. It only supplies integer model-type codes
 * grouped by range: lists and composites below 100, object and numeric scalars from 100 to 131,
 * and byte arrays, trees and tables from 200 up.
 */
package de.melletor.opint.models;

public interface Model
{
	final static int MT_INVALID	=0;
	public final static int MT_LIST = 10;
	public final static int MT_COMPOSITE1 = 20;
	
	/** object-valued */
	public final static int MT_STRING = 100;
		
	/** numeric-valued */
	public final static int MT_BOOLEAN = 110;
	public final static int MT_BYTE = 120;
	public final static int MT_SHORT = 121;
	public final static int MT_INTEGER = 122;
	public final static int MT_LONG = 123;
	
	/** floating-point-valued */
	public final static int MT_DOUBLE = 130;
	public final static int MT_FLOAT = 131;
	
	
	public final static int MT_ARRAY_BYTE = 200;
	public final static int MT_TREE = 300;
	public final static int MT_TABLE = 400;
	public final static int MT_TABLE_STRING = 410;
	

}
