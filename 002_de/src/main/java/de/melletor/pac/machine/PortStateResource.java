/*
 * Holds the carrier data of one port (tag id, carrier id, entity and location as ZString models)
 * together with links to its PortState and Machine. PortState writes the ids through setTagId and
 * setCarrierId while handling events. The setters change the stored ZString in place, so holders
 * of getZTagId or getZCarrierId see each update. Content is persisted as references behind a long
 * bitmask, and the XML form carries port id, location, entity and the PortState class name. reset
 * here also resets the linked PortState.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.w3c.dom.Node;

public class PortStateResource extends PortResource {
	public static final short EVENTSRC_LMTS = 0;
	public static final short EVENTSRC_PAC = 1;
	public static final short PORT_IN = 0;
	public static final short PORT_OUT = 1;
	public static final short PORT_INOUT = 2;
	
	/**
	 * Persisted references; each is null only after reading a stream whose mask bit was clear.
	 */
	private ZPersObjectReference mr_portState = null;
	private ZPersObjectReference mr_tagId = null;
	//the carrier id
	private ZPersObjectReference mr_carrierId = null;
	private ZPersObjectReference mr_entity = null;
	private ZPersObjectReference mr_location = null;
	private ZPersObjectReference mr_machine = null;

	static final long serialVersionUID = -4993685114845571588L;
	
	/**
	 * Creates a new PortStateResource and registers it at the given port state.
	 */
	public PortStateResource(
			   Machine machine,
			   PortState portState,
			   String entity,
			   String location,
			   int number,
			   String portId){
	// The name is built from entity and location, so entity E1 and location L2 give
	// PortSTATE-[E1:L2]; tag and carrier ids start as empty strings.
	super("PortSTATE-[" + entity + ":" + location + "]", machine, number, portId);
	this.mr_tagId = getNewReference(new ZString(""));
	this.mr_carrierId = getNewReference(new ZString(""));
	this.mr_portState = getNewReference(portState);
	this.mr_entity = getNewReference(new ZString(entity));
	this.mr_location = getNewReference(new ZString(location));
	
	this.mr_machine = getNewReference(machine);
	
	portState.startDeviceStateChangeListener(entity,location);
	// setPortStateResource keeps only the first resource handed to a PortState and logs later
	// ones.
	portState.setPortStateResource(this);
	}
	
	/**
	 * Reads a long mask, then one reference per set bit in the order tag id, carrier id, port
	 * state, entity, location, machine; writeContent must keep the same width and order.
	 */
	public PortStateResource(DataInput in) throws IOException{
		super(in);
		long refMask;
		refMask = in.readLong();
		if ((refMask & (1L << 0)) != 0)
			this.mr_tagId = getReferenceFromDB(in);
		else
			this.mr_tagId = null;
		if ((refMask & (1L << 1)) != 0)
			this.mr_carrierId = getReferenceFromDB(in);
		else
			this.mr_carrierId = null;
		if ((refMask & (1L << 2)) != 0)
			this.mr_portState = getReferenceFromDB(in);
		else
			this.mr_portState = null;
		if ((refMask & (1L << 3)) != 0)
			this.mr_entity = getReferenceFromDB(in);
		else
			this.mr_entity = null;
		if ((refMask & (1L << 4)) != 0)
			this.mr_location = getReferenceFromDB(in);
		else
			this.mr_location = null;
		if ((refMask & (1L << 5)) != 0)
			this.mr_machine = getReferenceFromDB(in);
		else
			this.mr_machine = null;
		getPortState().startDeviceStateChangeListener(getEntity(),getLocation());
	}
	
	/* (non-Javadoc)
	 * @see de.melletor.pac.machine.PortResource#writeResourceType(de.melletor.ZModels.DataOutputAscii)
	 */
	public void writeResourceType(DataOutputAscii out) throws IOException {}
	
	/* (non-Javadoc)
	 * @see de.melletor.pac.machine.PortResource#writeResourceType(de.melletor.pac.io.xml.models.DataOutputXML)
	 */
	public void writeResourceType(DataOutputXML out) throws IOException {
		out.writeBytes("portStateResource");
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.machine.PortResource#getResourceTypeXML()
	 */
	public String getResourceTypeXML() {
		return "portStateResource";
	}
	
	/* (non-Javadoc)
	 * @see de.melletor.pac.machine.PortResource#writePort(de.melletor.ZModels.DataOutputAscii)
	 */
	public void writePort(DataOutputAscii out) throws IOException{
		out.writeBytes("machineResource");
	}
	/* (non-Javadoc)
	 * @see de.melletor.pac.machine.PortResource#writePort(de.melletor.pac.io.xml.models.DataOutputXML)
	 */
	public void writePort(DataOutputXML out) throws IOException {
		// Emits attributes inside the element, such as portId="3" location="L2" entity="E1" plus
		// the PortState class name; readPort reads back the first three but not the class name.
		out.writeBytes(" portId=\"" + getPortId() + "\"");
		out.writeBytes(" location=\"" + getLocation() + "\"");
		out.writeBytes(" entity=\"" + getEntity() + "\"");
		// Requires a linked PortState, since its class name is read here.
		out.writeBytes(" portStateCLASS=\"" + getPortState().getClass().getName() + "\"");
	}
	/* (non-Javadoc)
	 * @see de.melletor.pac.machine.PortResource#readPort(org.w3c.dom.Node, short)
	 */
	public void readPort(Node in, short mode) throws XMLException {
		setPortId(XMLHelper.getAttributeValue(in,"portId"));
		setLocation(XMLHelper.getAttributeValue(in,"location"));
		setEntity(XMLHelper.getAttributeValue(in,"entity"));
	}
	
	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException{
		return new PortStateResource(in);
	}
	/**
	 *	@see de.melletor.zpers.client.ZPersObjectInterface#writeContent(DataOutput)
	 */
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		long refMask;
		// Bits 0 to 5 follow the reading constructor's order, so all six references set gives 63.
		refMask = (mr_tagId != null ? (1L << 0) : 0)
					| (mr_carrierId != null ? (1L << 1) : 0)
					| (mr_portState != null ? (1L << 2) : 0)
					| (mr_entity != null ? (1L << 3) : 0)
					| (mr_location != null ? (1L << 4) : 0)
					| (mr_machine != null ? (1L << 5) : 0);
		out.writeLong(refMask);
		if (mr_tagId != null)
			mr_tagId.writeContent(out);
		if (mr_carrierId != null)
			mr_carrierId.writeContent(out);
		if (mr_portState != null)
			mr_portState.writeContent(out);
		if (mr_entity != null)
			mr_entity.writeContent(out);
		if (mr_location != null)
			mr_location.writeContent(out);
		if (mr_machine != null)
			mr_machine.writeContent(out);
	}


	public void freeInstance() {
	}

	public void reset() {
		// The linked PortState is reset as well, which clears its flags and sends the Reset event
		// that leads to Empty.
		super.reset();
		if(getPortState() != null)
			getPortState().reset();
	}
	public final PortState getPortState() {
		return (PortState) getReferenceContent(mr_portState);
	}
	public final String getEntity() {
		return getZEntity().getStringValue();
	}
	public final ZString getZEntity() {
		return (ZString)getReferenceContent(mr_entity);
	}
	public void setEntity(String entity) {
		// The shared ZString is changed in place, so views bound to getZEntity or getAttrEntity
		// see the new value.
		getZEntity().setStringValue(entity);
	}
	public final String getLocation() {
		return getZLocation().getStringValue();
	}
	public final ZString getZLocation() {
		return (ZString)getReferenceContent(mr_location);
	}
	public void setLocation(String location) {
		getZLocation().setStringValue(location);
	}
	/**
	 * @see getZCarrierId()
	 * @return the carrier Id
	 */
	public final String getCarrierId(){
		return getZCarrierId().getStringValue();
	}
	/**
	 * @return the ZModel of the carrier Id
	 */
	public final ZString getZCarrierId() {
		return (ZString)getReferenceContent(mr_carrierId);
	}

	public void setCarrierId(String carrierId) {
		getZCarrierId().setStringValue(carrierId);
	}
	
	/**
	 * @return tagID
	 */
	public final String getTagId(){
		return getZTagId().getStringValue();
	}
	
	/**
	 * @return the ZModel of  TAG_ID
	 */
	public final ZString getZTagId() {
		return (ZString)getReferenceContent(mr_tagId);
	}
	
	public void setTagId(String tagId) {
		getZTagId().setStringValue(tagId);
	}

	public ZModel getAttrEntity() {
		return getReferenceContent(mr_entity);
	}
	/**
	 * @see de.melletor.pac.PacEntity#getNrOfVirtualModels()
	 */
	protected int getNrOfVirtualModels() {
		// Must match the index cases below: only index 0 is valid, and any other index throws
		// ArrayIndexOutOfBoundsException.
		return 1;
	}
	/**
	 * @see de.melletor.pac.PacEntity#getVirtualModelClass(int)
	 */
	@SuppressWarnings("unchecked")
	protected Class getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
		switch(index){
			case 0: return VMPortStateResource.class;
			default: throw new ArrayIndexOutOfBoundsException();
		}
	}
	/**
	 * @see de.melletor.pac.PacEntity#getVirtualModelUsage(int)
	 */
	protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException {
		switch(index){
			// A new usage object is created on each call.
			case 0: return new ZModelUsage("STANDARD");
			default: throw new ArrayIndexOutOfBoundsException();
		}
	}
}
