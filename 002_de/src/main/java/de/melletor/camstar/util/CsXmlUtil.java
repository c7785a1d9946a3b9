package de.melletor.camstar.util;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers for the Camstar DTOs.
 */
public final class CsXmlUtil {

	private CsXmlUtil() {
	}

	/**
	 * Returns the elements of the given node list in document order; text, comment and other nodes
	 * are left out.
	 */
	public static List<Element> getElements(NodeList nodeList) {
		List<Element> elements = new ArrayList<Element>();
		for (int index = 0; index < nodeList.getLength(); index++) {
			Node node = nodeList.item(index);
			if (node instanceof Element) {
				elements.add((Element) node);
			}
		}
		return elements;
	}
}
