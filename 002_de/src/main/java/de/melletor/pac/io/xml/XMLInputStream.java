/*
 * A DataInputStream that reads a named file and implements DataInputXML. getInputStream hands back
 * the stream itself, and readWriteableXML returns null.
 */
package de.melletor.pac.io.xml;

import de.melletor.pac.io.xml.models.DataInputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class XMLInputStream extends DataInputStream implements DataInputXML {

    public static final String VERSION = "";

    /**
     * The file is opened here, so a missing file throws FileNotFoundException before the object
     * exists.
     */
    public XMLInputStream(String fileName) throws FileNotFoundException {
        super(new FileInputStream(new File(fileName)));
    }

    public InputStream getInputStream()
    {
        return this;
    }

    public ZWriteableXML readWriteableXML()
    {
        return null;
    }

}
