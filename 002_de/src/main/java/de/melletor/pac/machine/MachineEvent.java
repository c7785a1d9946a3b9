/*
 * An Event of type MACHINE_EVENT that can be persisted. getNewInstance rebuilds one from a
 * DataInput through the stream constructor, and writeContent writes its content through the
 * superclass. The class adds no state of its own, so reading and writing match exactly when the
 * Event superclass keeps them matched. freeInstance has nothing to release.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.pac.event.Event;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public class MachineEvent extends Event implements Serializable,ZPersObjectInterface
{
    public static final String VERSION = "";
    static final long serialVersionUID = -56959065596210097L;

    public static final String UPDATE_PROCESS_NAVIGATOR = "UpdateProcessNavigator";

    public MachineEvent(String id, String origin, ZModel source)
    {
        super(id, origin, source, MACHINE_EVENT);
    }

    public MachineEvent(DataInput in) throws IOException
    {
        super(in);
    }

    public static ZPersObjectInterface getNewInstance(DataInput in)
            throws IOException
    {
        return new MachineEvent(in);
    }

    public void writeContent(DataOutput out) throws IOException
    {
        super.writeContent(out);
    }

    public void freeInstance()
    {
    }

}
