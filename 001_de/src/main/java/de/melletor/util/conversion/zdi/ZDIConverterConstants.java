package de.melletor.util.conversion.zdi;

public interface ZDIConverterConstants {

    int EOF = 0;
    int NULL = 8;
    int TYPEIDENT = 9;
    int TYPEBOOLEAN = 10;
    int TYPEBYTE = 11;
    int TYPECHAR = 12;
    int TYPEDATE = 13;
    int TYPESHORT = 14;
    int TYPEINTEGER = 15;
    int TYPEFLOAT = 16;
    int TYPELONG = 17;
    int TYPEDOUBLE = 18;
    int TYPESTRING = 19;
    int TYPELIST = 20;
    int TYPEKEYEDLIST = 21;
    int TYPEPATH = 22;
    int TRUE = 23;
    int FALSE = 24;
    int MACRODEFBEGIN = 25;
    int MACRODEFEND = 26;
    int MACRONAME = 27;
    int PARAMNAME = 28;
    int DECPNT = 29;
    int FLOAT = 30;
    int CONSTANT = 31;
    int INTEGER = 32;
    int CHAR = 33;
    int STRING = 34;

    int DEFAULT = 0;


    String[] tokenImage = {
	  "<EOF>"
	, "\" \""
	, "\"\\u0000\""
	, "\"\\t\""
	, "\"\\n\""
	, "\"\\r\""
	, "<token of kind 6>"
	, "<token of kind 7>"
	, "<NULL>"
	, "<TYPEIDENT>"
	, "<TYPEBOOLEAN>"
	, "<TYPEBYTE>"
	, "<TYPECHAR>"
	, "<TYPEDATE>"
	, "<TYPESHORT>"
	, "<TYPEINTEGER>"
	, "<TYPEFLOAT>"
	, "<TYPELONG>"
	, "<TYPEDOUBLE>"
	, "<TYPESTRING>"
	, "<TYPELIST>"
	, "<TYPEKEYEDLIST>"
	, "<TYPEPATH>"
	, "<TRUE>"
	, "<FALSE>"
	, "<MACRODEFBEGIN>"
	, "<MACRODEFEND>"
	, "<MACRONAME>"
	, "<PARAMNAME>"
	, "\".\""
	, "<FLOAT>"
	, "<CONSTANT>"
	, "<INTEGER>"
	, "<CHAR>"
	, "<STRING>"
	, "\"[\""
	, "\"]\""
	, "\"Infinity\""
	, "\"-Infinity\""
	, "\"{\""
	, "\"}\""
	, "\"(\""
	, "\",\""
	, "\")\""
};

}
