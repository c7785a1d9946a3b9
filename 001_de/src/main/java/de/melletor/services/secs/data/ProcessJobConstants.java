/*
 * Constants for process jobs: material format codes, recipe method names, process start modes and
 * material order values.
 */
package de.melletor.services.secs.data;

public interface ProcessJobConstants
{
	
	/**
	 * Material format codes as stored in E40ProcessJob._materialFormat, numbered from 1 up to 14.
	 */
	public static final byte MF_WAFERS			= 1;
	public static final byte MF_CASSETTE		= 2;
	public static final byte MF_DIE				= 3;
	/**
	 * MF_DIE and MF_CHIPS share the value 3, so code reading a format byte cannot tell these two
	 * apart.
	 */
	public static final byte MF_CHIPS			= 3;
	public static final byte MF_BOATS			= 4;
	public static final byte MF_INGOTS			= 5;
	public static final byte MF_LEADFRAMES		= 6;
	public static final byte MF_LOTS			= 7;
	public static final byte MF_MAGAZINES		= 8;
	public static final byte MF_PACKAGES		= 9;
	public static final byte MF_PLATES			= 10;
	public static final byte MF_TUBES			= 11;
	public static final byte MF_WATERFRAMES 	= 12;
	public static final byte MF_CARRIERS 		= 13;
	public static final byte MF_SUBSTRATES		= 14;
	
	
	public static final String PRRECIPEMETHOD_STANDARD = "STANDARD";
	public static final String PRRECIPEMETHOD_USETUNING = "USETUNING";
	
	/**
	 * The start mode is a boolean, so only these two modes can be expressed.
	 */
	public static final boolean PRPROCESSSTART_AUTO = true;
	public static final boolean PRPROCESSSTART_MANUAL = false;
	
	/**
	 * Material order values are bytes numbered from 1, like the material format codes.
	 */
	public static final byte PRMTRLORDER_ARRIVAL = 1;
	public static final byte PRMTRLORDER_OPTIMIZE = 2;
	public static final byte PRMTRLORDER_LIST = 3;

}
