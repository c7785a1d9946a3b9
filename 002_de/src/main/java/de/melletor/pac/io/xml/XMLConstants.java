/*
 * Static settings shared by the XML code: the output charset, the XML declaration, the schema
 * namespace attributes, the string and list delimiters, and the short mode values. Every field
 * except LOG can be reassigned.
 */
package de.melletor.pac.io.xml;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class XMLConstants {

    /** XML default charset is UTF-8 */
    public static Charset xmlCharset = StandardCharsets.UTF_8;

    /**
     * Built once at class load from xmlCharset. It then reads encoding="UTF-8" and does not follow
     * a later change to xmlCharset.
     */
    public static String declaration = "<?xml version=\"1.0\" encoding=\"" + xmlCharset.name() + "\"?>";
    public static String attrSchemaInstance = "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ";
    public static String attrSchemaLocation = "xmlns=\"http://www.automation-vendor.example/pac_1_0\"" + "    "
                                              + "xsi:schemaLocation=\"http://www.automation-vendor.example/pac_1_0 http://www.automation-vendor.example/pac/pac_1_0.xsd\" ";

    public static char stringDelimiter = '\"';
    public static char listSeparator = ',';

    /**
     * mVAL_STRUCT is 3, which is mSTRUCTURE | mVALUE (1 | 2).
     */
    public static short mSTRUCTURE = 1;
    public static short mVALUE = 2;
    public static short mVAL_STRUCT = 3;

    public static final String LOG = "de.melletor.pac.io.xml.XMLImport";

}
