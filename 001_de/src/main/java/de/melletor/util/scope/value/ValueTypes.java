package de.melletor.util.scope.value;

/**
 * Type codes for values.
 */
public interface ValueTypes
{

public static final byte  T_BOOLEAN     =0;
public static final byte  T_SHORT       =1;
public static final byte  T_INTEGER     =2;
public static final byte  T_LONG        =3;
public static final byte  T_FLOAT       =4;
public static final byte  T_DOUBLE      =5;
public static final byte  T_STRING      =6;
public static final byte  T_CHAR        =7; 
public static final byte  T_BYTE        =8; 

public static final byte  T_LIST            =9; //Baseclass for all lists
public static final byte  T_OBJECT          =10; 
public static final byte  T_VALUE_COMPOUND  =11;
public static final byte  T_VALUE_COMMAND   =12;

public static final byte  T_VALUE_ROOT  =13;

/**
 * Must stay equal to the highest code above; update it when a new type is added.
 */
public static final byte  T_MAX_TYPE=T_VALUE_ROOT;

}
