/*
 * DataInput for XML readers, adding access to the raw stream and reading of a ZWriteableXML.
 */
package de.melletor.pac.io.xml.models;

import java.io.DataInput;
import java.io.InputStream;

public interface DataInputXML extends DataInput {

    public InputStream getInputStream();
    public ZWriteableXML readWriteableXML();

}
