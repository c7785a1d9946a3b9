package de.melletor.services.tib;

/**
 * Field and property names shared by the Tibco messages. The string values are the actual keys, so
 * changing one changes the key that is read or sent.
 */
public interface TibConstants
{

    /** Property for Command Message Identification (GLOBAL) **/
    public static final String CMD = "CMD";
    /** Property for TIBConetxt Description (GLOBAL) **/
    public static final String ECD = "ECD";
    /** Property for Trailer Block (GLOBAL) **/
    public static final String ETX = "ETX";
    /** Property for Raw Binary Data Message Block (GLOBAL) **/
    public static final String BLOB = "BinaryData1";
    /** Property for EVENT (GLOBAL) **/
    public static final String EVENT = "EVENT";
    /** Property for Factory XML bytes (GLOBAL) **/
    public static final String FACT_XML_DATA = "FactoryXmlData";
    /** Property for XML bytes (GLOBAL) **/
    public static final String XML_DATA = "XMLData";
    /** Property for Factory XML message (GLOBAL) **/
    public static final String FACT_XML_MESSAGE = "FactoryXmlMessage";

}
