/*
 * Normalizes Camstar reply XML headers by dropping a UTF-16LE encoding attribute in either quote
 * style and turning a single-quoted version attribute into a double-quoted one.
 */
package de.melletor.services.camstar;

public class CamstarXmlConverter {

    public static String removeXmlEncoding(final String xmlContent) {
        String result = xmlContent.replace("encoding=\"UTF-16LE\"", "");
        result = result.replace("encoding='UTF-16LE'", "");
        return result;
    }

    public static String fixXmlHeader(final String xmlContent) {
        return xmlContent.replace("version='1.0'", "version=\"1.0\"");
    }

}
