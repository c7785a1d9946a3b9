/*
 * A machine resource that holds durables grouped by type in a two-level keyed list and may sit
 * under a parent resource. When a parent is set, the machine and the qualified name are taken from
 * that parent. The durable list and the parent are kept as ZPers object references and are written
 * after the superclass content behind a bit mask, so a null reference is simply left out. The
 * processing flag is transient and is created lazily as false. After a reload it therefore reads
 * false until process() is called. The class also writes ASCII and XML type headers and offers two
 * virtual models for views.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.material.ProcessDurable;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;

/**
 * This class extends MachineResource.<br>
 **/
public class ProcessResource 
	extends 
		MachineResource 
	implements 
		Serializable,
		ZCompositeModel,
		ZPersObjectInterface{

	static final long serialVersionUID = 5231470696673423298L;
	public static final String VERSION = "$Header";
	
	static final String PROCESSRESOURCE = "ProcessResource";
	static final String PROCESS_DURABLES = "ProcessDurables";
	static final String PROCESSING = "Processing";
	static final String PARENT_RESOURCE = "ProcessDurables";
	
	/**
	 * Not written by writeContent, and skipped by Java serialization; it stays null until
	 * isProcessing or setProcessing creates it.
	 */
	private transient ZBoolean processing;
	
	/**
	 * The outer list is keyed by durable type, and each of its elements is an inner ZKeyedList
	 * that holds the durables of that type.
	 */
	private ZPersObjectReference processDurables;
	private ZPersObjectReference parentResource;

	public ProcessResource(){
		// Passes a null name, machine and parent to the full constructor.
		this(null,null,null);
	}
			
	public ProcessResource(String name,Machine processMachine){
		this(name,processMachine,null);
	}

	public ProcessResource(String name,ProcessResource parentResource){
		this(name, null, parentResource);
	}

	public ProcessResource(String name,Machine processMachine,ProcessResource parentResource){		
		super(name, processMachine);
		// Each newly built resource starts with its own empty type list, wrapped in a reference.
		processDurables = getNewReference(new ZKeyedList(createIdentifierModel(PROCESS_DURABLES)));
		this.parentResource = getNewReference(parentResource);

	}

	public ProcessResource(DataInput in) throws IOException{
		super(in);

		// Bit 1 means a parent reference follows and bit 2 means a durable list reference follows,
		// parent first. This must match the order used in writeContent.
		byte refMask = in.readByte();
		if ((refMask & 1) != 0) {
			parentResource = getReferenceFromDB(in);
		} else {
			parentResource = null;
		}
		if ((refMask & 2) != 0) {
			processDurables = getReferenceFromDB(in);
		} else {
			processDurables = null;
		}
	}

	/**
	 * Writes the type keyword, then the identifier between the declaration parameter delimiters,
	 * then the definedBy character. The cast throws ClassCastException if the identifier is not a
	 * ZMultiLanguageConstant.
	 */
	public void writeResourceType(DataOutputAscii out) throws IOException {
		out.writeBytes(PROCESSRESOURCE);
		out.writeChar(IOConstants.declParamStart);
		IOHelper.writeMultiLanguageConstantAscii((ZMultiLanguageConstant)getZIdentifier(),out);
		out.writeChar(IOConstants.declParamEnd);
		out.writeChar(IOConstants.definedBy);
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.io.xml.models.ZModelXML#writeResourceType(de.melletor.pac.io.xml.models.DataOutputXML)
	 */
	public void writeResourceType(DataOutputXML out) throws IOException {
		out.writeBytes("processResource");
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.machine.MachineResource#getResourceTypeXML()
	 */
	public String getResourceTypeXML() {
		return "processResource";
	}
	
	/**
	 * This method and the two below it write nothing for this resource type.
	 */
	public void writePort(DataOutputAscii out) throws IOException {
	}

	public void writeNewResource(DataOutputAscii out) throws IOException {
	}
	
	protected void writeMachineResourceListXML(DataOutputXML out) throws IOException{
	}

	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException{
		return new ProcessResource(in);
	}
	
	public void writeContent(DataOutput out) throws IOException{
		super.writeContent(out);

		// Example: with no parent and a durable list present, the mask is 0|2 = 2, so only the
		// durable list reference is written.
		int refMask = 
			(parentResource != null?1:0) | 
			(processDurables != null?2:0);
		out.writeByte(refMask);
		if (parentResource != null) {
			parentResource.writeContent(out);
		}
		if (processDurables != null) {
			processDurables.writeContent(out);
		}
	}

	public void freeInstance() {}
 
	public void process(){
		setProcessing(true);
	}

	private void setProcessing(boolean processing){
		// The flag is created on first use with the initial value false before the new value is
		// applied.
		if (this.processing == null) {
			this.processing = new ZBoolean(createIdentifierModel(PROCESSING),false);
		}
		this.processing.setBooleanValue(processing);
	}
	
	/**
	 * @return boolean true, if this ProcessResource handles LOTs.
	 *	     false otherwise.
	 */
	public boolean isProcessing() {
		// Creates the flag on first query as well, so a fresh or reloaded resource reports false.
		if (processing == null) {
			processing = new ZBoolean(createIdentifierModel(PROCESSING),false);
		}
		return processing.getBooleanValue();
	}

	void reset() {
	}
	
	private ZKeyedList getProcessDurables(){
		return (ZKeyedList)getReferenceContent(processDurables);
	}

	public Enumeration processDurables(String type){
		// Looks up the inner list by the type constant. It returns null when no durable of that
		// type was ever added; otherwise it enumerates that type's durables.
		ZKeyedList durables = (ZKeyedList) getProcessDurables().getElement(ZConstantString.getConstant(type));
		if(durables == null) return null;
		return durables.elements();
	}

	Enumeration processDurables(){
		// This enumerates the inner per-type lists, not the durables themselves;
		// incrementTimesUsed relies on that.
		return getProcessDurables().elements();
	}
	
	public ProcessDurable getProcessDurable(String type,String id){
		ZKeyedList durables = (ZKeyedList) getProcessDurables().getElement(ZConstantString.getConstant(type));
	
		if(durables == null) return null;
		
		// Returns null when either the type or the id is not present.
		return (ProcessDurable) durables.getElement(ZConstantString.getConstant(id));
	}
	
	/**
	 * freeLink
	 * frees all links from this model to all other models,
	 * that are linked to the view
	 * <p>
	 * @param		freeLinkFlag if true, links to views should be freed otherwise links to models
	 * @return		void
	 * @see			MachineResource#freeLink(boolean)
	 */
	public void freeLink(boolean freeLinkFlag){
		// Frees the superclass links first, then the links of each durable, then those of the
		// outer list itself.
		super.freeLink(freeLinkFlag);
		ZKeyedList processDurableList = getProcessDurables();
		
		if (processDurableList != null) {
			Enumeration procDurableEnum = processDurableList.elements();
			
			while(procDurableEnum.hasMoreElements())
				((ProcessDurable) procDurableEnum.nextElement()).freeLink(freeLinkFlag);
				
			processDurableList.freeLink(freeLinkFlag);
		}
		
	}
		
	public void addProcessDurable(ProcessDurable processDurable){
		
		String type = processDurable.getType();
		
		ZKeyedList durables = 
			(ZKeyedList)getProcessDurables().getElement(ZConstantString.getConstant(type));
		
		// The inner list for a type is created on the first durable of that type and keyed by the
		// type constant, so later lookups by type find it.
		if(durables == null){
			durables = new ZKeyedList(ZConstantString.getConstant(type));
			getProcessDurables().put(durables);
		}
		
		durables.put(processDurable);
	}

	public ProcessDurable removeProcessDurable(ProcessDurable processDurable){
		
		ZKeyedList   durables = 
			(ZKeyedList) getProcessDurables().getElement(ZConstantString.getConstant(processDurable.getType()));
			
		// Returns null when no list exists for the type. A list emptied by removals stays in the
		// outer list.
		if(durables == null) return null;
		return (ProcessDurable) durables.remove(processDurable);
	}
	
	public ProcessResource getParentResource(){
		return (ProcessResource)getReferenceContent(parentResource);
	}

	/**
	 * The reference change is made under the model lock. A non-null parent clears this resource's
	 * own machine so that getMachine goes through the parent; passing null does not restore the
	 * machine.
	 */
	protected synchronized void setParentResource(ProcessResource parentResource){
		lockModel();
		setReferenceContent(this.parentResource, parentResource);
		unlockModel();
		if (parentResource != null) {
			setMachine(null);
		}
	}

	/**
	 * Returns the machine, which this resource is part of.<br>
	 * If a parent resource is set, the parent's machine is returned.<br>
	 * @return machine
	 */
	public Machine getMachine(){
		// Recurses up the parent chain and returns the machine of the topmost resource.
		if(getParentResource() == null)
			return super.getMachine();
		return getParentResource().getMachine();
	}

	void incrementTimesUsed(){

		ProcessDurable durable;
		ZKeyedList     durables;
		// The outer loop yields one list per type, and the inner loop visits each durable in it.
		// Each durable's count is logged with its old value and then raised by one.
		for(Enumeration durablesEnum = processDurables();durablesEnum.hasMoreElements();){

			durables = (ZKeyedList) durablesEnum.nextElement();

			for(Enumeration durableEnum = durables.elements();durableEnum.hasMoreElements();){

				durable = (ProcessDurable) durableEnum.nextElement();

				logInfo("incrementing timesUsed of durable "+durable.getId()+", old value = "+durable.getTimesUsed());

				durable.incTimesUsed();

			}
		}
	}

	/**
	 * Calculates resource's name with all parent names qualified to given level.<br>
	 */
	public String nameQualifiedTo(String level){
		if(getParentResource() == null)
			return super.nameQualifiedTo(level);
		// Example: if the parent qualifies to "A" and this resource to "B", the result is "A@B".
		// Deeper chains prefix each ancestor in the same way.
		return getParentResource().nameQualifiedTo(level)+"@"+super.nameQualifiedTo(level);
	}

	public ZModel getAttrProcessing(){
		// Called only for its side effect of creating the flag, so the returned model is never
		// null.
		isProcessing();
		return processing;
	}
	
	public ZModel getAttrProcessDurables(){
		return getReferenceContent(processDurables);
	}


	public ZModel getAttrParentResource() {
		return getReferenceContent(parentResource);
	}
	
	/*****************************************************************************
	 ** implements ZCompositeModel
	 *****************************************************************************/
	
	protected int getNrOfVirtualModels() {
		// Must match the indexes 0 and 1 handled by the two switches below.
		return 2;
	}
	
	protected Class getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
		// Index 0 gives the standard view model and index 1 the node list adapter; any other index
		// throws.
		switch (index) {
			case 0:
				return VMProcessResource.class;
			case 1:
				return VMProcessResourceListAdapter.class;
			default:
				throw new ArrayIndexOutOfBoundsException();
		}
	}
	
	protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException {	
		switch (index) {
			case 0:
				return new ZModelUsage("STANDARD");
			case 1:
				return new ZModelUsage("NODE");
			default:
				throw new ArrayIndexOutOfBoundsException();
		}	
	}
}
