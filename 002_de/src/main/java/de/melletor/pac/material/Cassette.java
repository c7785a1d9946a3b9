/*
 * Extends the positional container with a cassette type string. The string is written after the
 * superclass content and read back from the same position, so the reader and the writer must keep
 * that order.
 */
package de.melletor.pac.material;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZType;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public final class Cassette extends PositionalContainer implements Serializable, ZPersObjectInterface
{
    public static final String VERSION = "";
	    
    static final long serialVersionUID = 8641070716900303142L;
    /**
     * Stays null for a cassette made with the id constructor until setCassetteType is called.
     */
    private String cassetteType;

    Cassette(ZConstantString id)
    {
        super(id);
    }

    public Cassette(DataInput in) throws IOException
    {
        super(in);
        cassetteType = ZType.readStringFromDataInput(in);
    }

    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException
    {
        return new Cassette(in);
    }

    public void writeContent(DataOutput out) throws IOException
    {
        super.writeContent(out);
        ZType.writeStringToDataOutput(cassetteType, out);
    }

    public void freeInstance() {
    }

    public String getType() {
        return cassetteType;
    }

    synchronized void setCassetteType(String cassetteType)
    {
        // The assignment is bracketed by lockModel and unlockModel as well as by the method's own
        // monitor.
        lockModel();
        this.cassetteType = cassetteType;
        unlockModel();
    }
}
