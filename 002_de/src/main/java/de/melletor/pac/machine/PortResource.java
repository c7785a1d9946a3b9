package de.melletor.pac.machine;

import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.Hashtable;

import org.w3c.dom.Node;

/**
 * Machine resource representing a port.
 * 
 *  
 */
public class PortResource extends MachineResource implements Serializable,
		ZPersObjectInterface
{

	public static final String VERSION = "";

	/**
	 * Version id for serializable objects.
	 */
	static final long serialVersionUID = -9196843489726666930L;

	/**
	 * Keyword to declare a port resource script object.
	 */
	static final String PORTRESOURCE = "PortResource";

	/**
	 * Keyword to read or write the port identifier attribute.
	 */
	static final String PORT_ID = "PortId";

	/**
	 * Keyword to read or write the port number attribute.
	 */
	static final String PORT_NR = "PortNr";

	/**
	 * Reference to the identifier object of this port resource.
	 */
	private ZPersObjectReference portId;

	/**
	 * Reference to the port number z data object of this port resource.
	 */
	private ZPersObjectReference number;

	/**
	 * Reference to the reserved z data object of this port resource.
	 */
	private ZPersObjectReference reserved;

	/**
	 * Reference to the reservedId z data object of this port resource.
	 */
	private ZPersObjectReference reservedId;

	/**
	 * Constructor for this class.
	 * 
	 * @param name
	 *            Name of this machine id.
	 * @param props
	 *            Properties holding the machine under the key "Machine".
	 */
	public PortResource(String name, Hashtable props)
	{
		// The machine is taken from the "Machine" key. A missing key gives a null machine. The
		// port starts with number 0, an empty port id, and no reservation.
		this(name, (Machine) props.get("Machine"), 0, "");
	}

	/**
	 * Constructor for this class.
	 * 
	 * @param name
	 *            Name of this machine id.
	 * @param machine
	 *            Machine this resource is included in.
	 * @param number the port number of this port resource.
	 * @param portId the identifier of this port resource.
	 */
	public PortResource(String name, Machine machine, int number, String portId)
	{
		super(name, machine);
		// The four references created here are persisted and read back in the order number, port
		// id, reserved, reserved id.
		this.number = getNewReference(new ZInteger(number));
		this.portId = getNewReference(new ZString(portId));
		this.reserved = getNewReference(new ZBoolean(false));
		this.reservedId = getNewReference(new ZString(""));
	}

	/**
	 * Constructor for class PortResource.
	 * 
	 * @param in
	 *            Input to read this resource from.
	 */
	public PortResource(DataInput in) throws IOException
	{
		super(in);
		// This read order must match the write order in writeContent.
		number = getReferenceFromDB(in);
		portId = getReferenceFromDB(in);
		reserved = getReferenceFromDB(in);
		reservedId = getReferenceFromDB(in);
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.pac.machine.MachineResource#writeResourceType(de.melletor.ZModels.DataOutputAscii)
	 */
	public void writeResourceType(DataOutputAscii out) throws IOException
	{
		// The trailing definedBy is followed by whatever the caller writes next, for example the
		// output of writePort.
		out.writeBytes(PORTRESOURCE);
		out.writeChar(IOConstants.declParamStart);
		IOHelper.writeMultiLanguageConstantAscii(
				(ZMultiLanguageConstant) getZIdentifier(), out);
		out.writeChar(IOConstants.declParamEnd);
		out.writeChar(IOConstants.definedBy);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.pac.machine.MachineResource#writeResourceType(de.melletor.pac.io.xml.models.DataOutputXML)
	 */
	public void writeResourceType(DataOutputXML out) throws IOException
	{
		out.writeBytes("portResource");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.pac.machine.MachineResource#getResourceTypeXML()
	 */
	public String getResourceTypeXML()
	{
		return "portResource";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.pac.machine.MachineResource#writeMachineResourceListXML(de.melletor.pac.io.xml.models.DataOutputXML)
	 */
	protected void writeMachineResourceListXML(DataOutputXML out)
	{
		// no machineResourceTypeList is used in port resource.
	}

	/**
	 * This method currently performs no action.
	 * 
	 * (non-Javadoc)
	 * @see de.melletor.pac.machine.MachineResource#writeNewResource(de.melletor.ZModels.DataOutputAscii)
	 */
	public void writeNewResource(DataOutputAscii out) throws IOException
	{
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.pac.machine.MachineResource#writePort(de.melletor.ZModels.DataOutputAscii)
	 */
	public void writePort(DataOutputAscii out) throws IOException
	{
		// For port id P1 and number 3, this writes PortId, definedBy, P1 between string
		// delimiters, a list separator, a new line, then PortNr, definedBy, 3. The indentation is
		// raised before the two lines.
		out.newLine();
		out.incrementIndentation();
		out.writeBytes(PORT_ID);
		out.writeChar(IOConstants.definedBy);
		out.writeChar(IOConstants.stringDelimiter);
		out.writeBytes(getPortId());
		out.writeChar(IOConstants.stringDelimiter);
		out.writeChar(IOConstants.listSeparator);
		out.newLine();
		out.writeBytes(PORT_NR);
		out.writeChar(IOConstants.definedBy);
		out.writeBytes(Integer.toString(getNumber()));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.pac.machine.MachineResource#writePort(de.melletor.pac.io.xml.models.DataOutputXML)
	 */
	public void writePort(DataOutputXML out) throws IOException
	{
		// Each attribute begins with a space so it can be appended inside an open start tag. For
		// example: portId="P1" portNr="3".
		out.writeBytes(" portId=\"" + getPortId() + "\"");
		out.writeBytes(" portNr=\"" + Integer.toString(getNumber()) + "\"");
	}

	
	public void readPort(Node in, short mode) throws XMLException
	{
		this.setPortId(XMLHelper.getAttributeValue(in, "portId"));
		// A missing or non-numeric portNr attribute raises NumberFormatException, not
		// XMLException.
		this.setNumber(new Integer(XMLHelper.getAttributeValue(in, "portNr")).intValue());
	}
	
	/**
	 * Creates a new instance read from the given input.
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in)
			throws IOException
	{
		return new PortResource(in);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.zpers.client.ZPersObjectInterface#writeContent(java.io.DataOutput)
	 */
	public void writeContent(DataOutput out) throws IOException
	{
		super.writeContent(out);
		// The order must stay number, port id, reserved, reserved id, as read by the DataInput
		// constructor.
		number.writeContent(out);
		portId.writeContent(out);
		reserved.writeContent(out);
		reservedId.writeContent(out);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.zpers.client.ZPersObjectInterface#freeInstance()
	 */
	public void freeInstance()
	{
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.pac.machine.MachineResource#reset()
	 */
	public void reset()
	{
		logInfo("Reset port resource '" + getZIdentifier().getZID() + "'");
		// Only the loaded and reserved flags are cleared; the reserved id keeps its last value.
		setLoaded(false);
		setReserved(false);
	}

	/**
	 * Returns the port number of this instance.
	 */
	public final int getNumber()
	{
		return (getZNumber().getIntValue());
	}

	/**
	 * Returns the reference of the port number of this instance.
	 */
	public final ZInteger getZNumber()
	{
		return ((ZInteger) getReferenceContent(number));
	}

	/**
	 * Sets the new port number for this instance.
	 * 
	 * @param i
	 *            New port number.
	 */
	public void setNumber(int i)
	{
		getZNumber().setValue(i);
	}

	/**
	 * Returns the port id of this instance.
	 */
	public final String getPortId()
	{
		return (getZPortId().getStringValue());
	}

	/**
	 * Returns the reference of the port id of this instance.
	 */
	public final ZString getZPortId()
	{
		return ((ZString) getReferenceContent(portId));
	}

	/**
	 * Sets the new port id for this instance.
	 * 
	 * @param portId
	 *            New port id.
	 */
	public void setPortId(String portId)
	{
		getZPortId().setStringValue(portId);
	}

	/**
	 * Returns true if this resource is reserved.
	 */
	public final boolean isReserved()
	{
		return (getZReserved().getBooleanValue());
	}

	/**
	 * Returns the reference of the reserved value.
	 */
	public final ZBoolean getZReserved()
	{
		return ((ZBoolean) getReferenceContent(reserved));
	}

	/**
	 * Sets the reserved value.
	 * 
	 * @param flag
	 *            New reserved value.
	 */
	void setReserved(boolean flag)
	{
		getZReserved().setBooleanValue(flag);
	}

	/**
	 * Returns the id of the resource that reserved this process resource.
	 */
	public final String getReservedId()
	{
		return (getZReservedId().getStringValue());
	}

	/**
	 * Returns the reference of the reserved id value.
	 */
	public final ZString getZReservedId()
	{
		return ((ZString) getReferenceContent(reservedId));
	}

	/**
	 * Sets the reserved id value.
	 * 
	 * @param id
	 *            New reserved id value.
	 */
	void setReservedId(String id)
	{
		getZReservedId().setStringValue(id);
	}

	/**
	 * Reserves this resource for the resource with the specified id.
	 * 
	 * @param id
	 * @return
	 */
	synchronized boolean reserve(String id)
	{
		// Being synchronized, the check and the set are atomic with respect to other calls of
		// reserve on this instance. A second reservation fails and keeps the first id.
		if (isReserved())
		{
			logInfo("cannot reserve for " + id + " (already reserved)");
			return false;
		}
		else
		{
			// The flag is set before the id, so the flag is already true when the id is written.
			setReserved(true);
			setReservedId(id);
			return true;
		}
	}

	/**
	 * Attribute of the identifier object.
	 */
	public ZModel getAttrPortId()
	{
		return getReferenceContent(portId);
	}

	/**
	 * Attribute of the port number z data object
	 */
	public ZModel getAttrNumber()
	{
		return getReferenceContent(number);
	}

	/**
	 * Attribute of the reserved flag.
	 */
	public ZModel getAttrReserved()
	{
		return getReferenceContent(reserved);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.pac.machine.MachineResource#getAttrSerialNumber()
	 */
	public ZModel getAttrSerialNumber()
	{
		return getReferenceContent(portId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.pac.machine.MachineResource#getAttrModelNumber()
	 */
	public ZModel getAttrModelNumber()
	{
		return getReferenceContent(number);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.pac.machine.MachineResource#getAttrVendor()
	 */
	public ZModel getAttrVendor()
	{
		return getReferenceContent(reserved);
	}

	/**
	 * Attribute of the loaded flag.
	 */
	public ZModel getAttrMachineResourceID()
	{
		return getAttrLoaded();
	}

	/**
	 * This count must match the cases handled in getVirtualModelClass and getVirtualModelUsage.
	 */
	protected int getNrOfVirtualModels()
	{
		return 2;
	}

	protected Class getVirtualModelClass(int index)
			throws ArrayIndexOutOfBoundsException
	{
		// Index 0 is the standard model and index 1 the node list adapter. Any other index throws
		// ArrayIndexOutOfBoundsException.
		switch (index)
		{
		case 0:
			return VMPortResource.class;
		case 1:
			return VMPortResourceListAdapter.class;
		default:
			throw new ArrayIndexOutOfBoundsException();
		}
	}

	protected ZModelUsage getVirtualModelUsage(int index)
			throws ArrayIndexOutOfBoundsException
	{
		switch (index)
		{
		case 0:
			return new ZModelUsage("STANDARD");
		case 1:
			return new ZModelUsage("NODE");
		default:
			throw new ArrayIndexOutOfBoundsException();
		}
	}

}
