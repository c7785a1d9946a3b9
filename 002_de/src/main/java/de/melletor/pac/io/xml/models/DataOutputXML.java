/*
 * DataOutput for XML writers, adding line breaks, indentation that grows and shrinks, and access
 * to the underlying stream.
 */
package de.melletor.pac.io.xml.models;

import java.io.DataOutput;
import java.io.OutputStream;

public interface DataOutputXML extends DataOutput
{
    public void newLine();
    public void incrementIndentation();
    public void decrementIndentation();
    public String getIndentation(); 
    public OutputStream getOutputStream();

}
