/*
 * Objects that write themselves as XML to a DataOutputXML and update themselves from a DOM node in
 * a given short mode.
 */
package de.melletor.pac.io.xml.models;

import de.melletor.pac.io.xml.XMLException;

import java.io.IOException;

import org.w3c.dom.Node;

public interface ZWriteableXML
{

    void writeContentXML(DataOutputXML out) throws IOException;
    void update(Node element, short mode) throws XMLException;

}
