package de.melletor.services.util;

public class XmlFormatter{

	/**
	 * Return a compressed xml String, with line breaks and the spaces between tags removed.
	 *
	 * @param xmlContent The xml message to compress.
	 * @return The compressed xml message.
	 */
	public static String formatCompressed(String xmlContent) {
		//remove line breaks and spaces between tags
		xmlContent = xmlContent.replaceAll("\\r", "");
		xmlContent = xmlContent.replaceAll("\\n", "");
		// Only spaces between tags are removed; tabs and whitespace next to text stay.
		xmlContent = xmlContent.replaceAll(">[ ]*<", "><");
		return xmlContent;
	}
}
