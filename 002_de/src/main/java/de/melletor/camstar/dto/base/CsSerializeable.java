/*
 * Contract for a node that writes itself into an XML DOM and reads itself back from one.
 */
package de.melletor.camstar.dto.base;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface CsSerializeable {
    String getElementId();
    void parseDom(Element xmlNode);
    Element buildDom(Document xmlDoc, Element parentNode);
}
