/*
 * A single labelled edge of a state tree: its event name is held as the composite's identifier,
 * with a persistent reference to the successor node and an optional method name that may be null.
 * The stream constructor and writeContent handle the same sequence in the same order: superclass
 * content, a presence boolean, the successor reference if present, then the method name string.
 */
package de.melletor.pac.state;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZType;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zutil.model.ZLoggableComposite;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public class Transition extends ZLoggableComposite implements Serializable, ZPersObjectInterface
{

    static final long serialVersionUID = -1717028130537472143L;
    public static final String VERSION = "";
    private ZPersObjectReference successor;
    private String methodName;

    //**************************************************************
    // Constructor
    //**************************************************************

    public Transition(String eventName, StateTreeNode successor)
    {
        this(eventName, successor, null);
    }

    public Transition(String eventName, StateTreeNode successor, String methodName)
    {
        // The event name is stored only as this composite's identifier, and getEventName reads it
        // back from there.
        super(ZConstantString.getConstant(eventName));

        this.successor = getNewReference(successor);
        this.methodName = methodName;
    }

    //**************************************************************
    // zPersistence
    //**************************************************************

    /**
     * Constructor for zPersistence
     */
    public Transition(DataInput in) throws IOException
    {
        super(in);
        // A false presence flag leaves successor null; the method name is read next in either
        // case.
        if (in.readBoolean())
        {
            successor = getReferenceFromDB(in);
        }
        else
        {
            successor = null;
        }
        methodName = ZType.readStringFromDataInput(in);
    }

    /**
     * Gibt ein neues Transition Object mit aus dem DataInput gelesenen
     * Daten zurück
     */
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException
    {
        return new Transition(in);
    }

    @Override
    public void writeContent(DataOutput out) throws IOException
    {
        super.writeContent(out);
        // The boolean written first tells the reader whether a successor reference follows.
        if (successor == null)
        {
            out.writeBoolean(false);
        }
        else
        {
            out.writeBoolean(true);
            successor.writeContent(out);
        }
        ZType.writeStringToDataOutput(methodName, out);
    }

    public void freeInstance()
    {
    }

    //**************************************************************

    public StateTreeNode getSuccessor()
    {
        // The successor is resolved through its persistent reference on every call.
        return (StateTreeNode) getReferenceContent(successor);
    }

    public String getEventName()
    {
        return getZIdentifier().getZID();
    }

    public String getMethodName()
    {
        return methodName;
    }


}
