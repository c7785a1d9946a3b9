/*
 * Writes a ZWriteableXML object as an XML document through an XMLOutputStream, to a file or to a
 * given DataOutputStream. writeXML writes the declaration and a newline, lets the object write its
 * content, and always calls finish, which flushes and closes the streams, so each instance writes
 * one document. The static flag xmlOutputStart is shared by all instances: writeXML sets it, and
 * the first setSchema call clears it.
 */
package de.melletor.pac.io.xml;

import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.util.error.ErrorManager;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class XMLOutput implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String VERSION = "";

    private static boolean xmlOutputStart = true;

    private FileOutputStream fileStream;
    private DataOutputStream dataStream;
    private BufferedOutputStream bufferStream;
    private XMLOutputStream recipeStream;
    private File file;
    private boolean fileExist = false;
    /**
     * Path in the user's home folder used by the no-argument constructor.
     */
    private String dummyFileName =  System.getProperty("user.home")+"/XML_Data";

    public XMLOutput() throws IOException {
        super();
        init(dummyFileName);
    }

    public XMLOutput(String fileName) throws IOException {
        super();
        init(fileName);
    }

    public XMLOutput(DataOutputStream stream) throws IOException {
        super();
        init(stream);
    }

    public boolean checkFile() {
        return fileExist;
    }

    public void init(String fileName) throws IOException {
        file = new File(fileName);
        // Records whether the file existed before FileOutputStream truncates it, so checkFile can
        // tell callers that an existing file was replaced.
        if (file.exists())
            fileExist = true;
        fileStream = new FileOutputStream(file);
        dataStream = new DataOutputStream(fileStream);
        recipeStream = new XMLOutputStream(dataStream);
        bufferStream = new BufferedOutputStream(recipeStream.getOutputStream(), 1000);
    }

    /**
     * Here fileStream and dataStream stay null, so finish closes only bufferStream, which closes
     * the caller's stream beneath it.
     */
    public void init(DataOutputStream stream) throws IOException {
        recipeStream = new XMLOutputStream(stream);
        bufferStream = new BufferedOutputStream(recipeStream.getOutputStream(), 1000);
    }

    public void writeXML(ZWriteableXML writeable) throws IOException {

        XMLOutputStream out = this.recipeStream;

        // Set again for each document so that setSchema writes the schema attributes once more.
        xmlOutputStart = true;

        try {
            out.writeBytes(XMLConstants.declaration);
            out.newLine();

            writeable.writeContentXML(out);
        } finally {
            finish();
        }
    }

    /**
     * Writes both schema attributes, each preceded by a space, only while xmlOutputStart is true,
     * then clears it, so later calls in the same document write nothing. IO errors go to
     * ErrorManager instead of being thrown.
     */
    public static void setSchema(DataOutputXML out) {

        try {
            if (xmlOutputStart) {

                out.writeBytes(" " + XMLConstants.attrSchemaInstance);

                out.writeBytes(" " + XMLConstants.attrSchemaLocation);

                xmlOutputStart = false;
            }

        }
        catch (java.io.IOException ex) {
            ErrorManager.handleError(ex, XMLOutput.class);
        }
    }

    public void finish() {
        try {

            bufferStream.flush();

            if (fileStream != null)
                fileStream.close();

            if (dataStream != null)
                dataStream.close();

            bufferStream.close();

        }
        catch (IOException e) {
            ErrorManager.handleError(e, this);
        }
    }

}
