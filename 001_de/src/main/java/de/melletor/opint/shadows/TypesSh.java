/*
 * Byte codes that tag each kind of shadow. Shadow constructors store one of them in the inherited
 * type field, as ShTable does with TABLE.
 */
package de.melletor.opint.shadows;

/** This class contains a list of byte constants used
* to identify the different types of shadows. 
*/
public class TypesSh {
/**
 * As a signed Java byte, (byte)0xff is -1.
 */
public static final byte NAT= (byte)0xff;
/**
 * Literals with a leading zero, 00 to 07, are octal. Below 8 they equal their decimal values, but
 * 08 or 09 would not compile, so later codes must be written without the zero.
 */
public static final byte UNDEF = 00;

public static final byte BOOLEAN = 01;
public static final byte BYTE = 02;
public static final byte BYTEARRAY = 03;
public static final byte COMPOSITE = 04;
public static final byte DOUBLE = 05;
public static final byte INTEGER = 06;
public static final byte LIST = 07;
public static final byte LONG = 8;
public static final byte FLOAT = 9;
public static final byte SHORT = 10;
public static final byte STRING = 11;
public static final byte TABLE = 12;
public static final byte TREE = 13;
public static final byte TREENODE = 14;
public static final byte KEYEDLIST = 15; 
public static final byte GENERIC = 16;
public static final byte STRINGTABLE = 17;
public static final byte ZML = 18;
public static final byte HOMOGENEOUS_LIST = 19;
public static final byte ENTRY=20;
public static final byte TNLIST=21;
public static final byte DATE=22; // = java.util.Date
public static final byte STRINGARRAY=23; // = String[]
public static final byte INTEGERARRAY=24; 
public static final byte LONGARRAY=25;
public static final byte BOOLEANARRAY=26;
public static final byte DOUBLEARRAY=27;
public static final byte FLOATARRAY=28;
public static final byte SHORTARRAY=29;
public static final byte GUIMODEL_BUTTON=30;
public static final byte GUIMODEL_LABEL=31;
public static final byte GUIMODEL_MENU_ITEM=32;
public static final byte GUIMODEL_MENU=33;
public static final byte GUIMODEL_CHECK_MENU_ITEM=34;
public static final byte GUIMODEL_SEPARATOR=35;
public static final byte GUIMODEL_MENU_BAR = 36;

}
