/*
 * Holds the string constants shared by the XML request and reply handling: element and attribute
 * names, type codes, the stream encoding and the reply field names. XmlHelper and
 * FactoryXmlOperation implement this interface so they can use the names unqualified.
 */
package de.melletor.services.pdp;

/**
 * Diese Schnittstelle dient als Sammlung für alle konstanten Werte, die bei der Erstellung bzw. Auswertung des xml-Datenstrom benutzt werden.
 */
public interface PdpConstans
{

	/**
	 * Attribute that addElement and addListElement set on each element they create, holding a type
	 * code such as L, A or I4.
	 */
	final public static String XML_ATTR_TYPE = "type";

	/**
	 * Key under which createRemoteCallProperties stores the serialized request XML.
	 */
	final public static String XML_DATA = "XmlData";

	final public static String XML_LIST_INDEX = "index";

	// EVENTREPORTS

	final public static String XML_EVENT_REPORTS = "EVENTREPORTS";

	final public static String XML_EVENT_REPORT = "EVENTREPORT";

	final public static String XML_EQ_ID = "EQUIPMENT_ID";

	final public static String XML_PROCESSJOB_ID = "PROCESSJOB_ID";

	final public static String XML_ADDITIONAL_DATA = "ADDITIONAL_DATA";

	// PROCESSDATA_VALUE

	final public static String XML_PROCESSDATA_VALUES = "PROCESSDATA_VALUES";

	final public static String XML_PROCESSDATA_VALUE = "PROCESSDATA_VALUE";

	final public static String XML_PARAMETER_VALUE = "VALUE";

	final public static String XML_PARAMETER_NAME = "VALUE_ID";

	final public static String XML_PARAMETER_TYPE = "VALUE_TYPE";

	final public static String XML_PARAMETER_TIMESTAMP = "TIMESTAMP";

	// types

	final public static String XML_TYPE_LIST = "L";

	final public static String XML_TYPE_ASCII = "A";

	final public static String XML_TYPE_INT = "I4";

	// reply

	final public static String XML_CMD = "CMD";

	final public static String XML_MESSAGE = "MESSAGE";

	// endecoding stream

	final public static String XML_STREAM_ENCODING = "UTF-8";

	final public static String XML_ECD = "ECD";

	/**
	 * ECD is parsed with Integer.parseInt, and isSuccessFul treats only 0 as success.
	 */
	final public static String XML_ECD_NOT_OK = "1";

	final public static String XML_ECD_OK = "0";

	final public static String XML_ETX = "ETX";

	final public static String XML_APPLICATION = "APPLICATION";

	final public static String XML_MODULE = "MODULE";

}
