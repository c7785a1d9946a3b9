/*
 * Describes a change to a parameter set, carrying the affected parameter definition as a
 * persistent reference and an action string, for which REMOVED and INSERTED are defined here. The
 * message text combines the set name, the definition name and the action. Only the action is
 * written after the superclass content, and the reading constructor and getNewInstance restore it
 * from that same position.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZType;
import de.melletor.pac.event.Event;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

@SuppressWarnings("unused")
public class ParameterSetChangedEvent extends Event implements Serializable, ZPersObjectInterface
{
	public final static String VERSION = "";

    static final long serialVersionUID = -7393701178949029294L;

	private ZPersObjectReference parameterDefinition;
    public final static String REMOVED = "removed", INSERTED = "inserted";
    private String action;


	/**
	 * The description should contain a short notice of the reason
     * @param description - some text what happens here
     * @param source Object that fired this event
     * @param priority message priority
	 */
	public ParameterSetChangedEvent(String description, ZModel source, ParameterDefinition pDef, String act, int priority)
	{

        super(description, source, priority, Event.PARAMETERSET_CHANGED_EVENT);

        this.parameterDefinition = getNewReference(pDef);
        this.action = act;

        // source must be a ParameterSet and pDef must be non-null; otherwise the cast or the
        // getName call fails here, after the superclass and the reference are already set up.
        setMessage("ParameterSetChangedEvent: ParameterSet: " + ((ParameterSet)source).getName() + " ParameterDefinition: " + pDef.getName() + " " + act);
	}

    @SuppressWarnings("unused")
	public ParameterSetChangedEvent(DataInput in) throws IOException
    {
        super(in);
        this.action = ZType.readStringFromDataInput(in);
    }

    /**
     * Static factory that builds an event from a stream by way of the reading constructor.
     */
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException
    {
        return new ParameterSetChangedEvent(in);
    }

    @Override
	public void writeContent(DataOutput out) throws IOException
    {
        super.writeContent(out);
        ZType.writeStringToDataOutput(this.action, out);
    }

    @Override
	public void freeInstance()
    {
    }

    public ParameterDefinition getParameterDefinition()
    {
        return ((ParameterDefinition)getReferenceContent(parameterDefinition));
    }

    public String getAction()
    {
        return this.action;
    }

}
