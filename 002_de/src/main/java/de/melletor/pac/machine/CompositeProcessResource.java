/*
 * A process resource that groups child process resources in a keyed list reached through a
 * persistence reference, and passes use counting and link release on to each child. The list
 * reference is either created empty by the constructors or read back from a DataInput, where a
 * leading boolean says whether a reference follows. writeContent writes that flag and reference
 * after the parent's content, so it must stay in step with the stream constructor. ASCII and XML
 * output write the child list only when it has entries, and the NODE virtual model shows parameter
 * sets and the child list as one tree node.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.material.MaterialComponent;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;

public class CompositeProcessResource extends ProcessResource implements Serializable, ZCompositeModel,
		ZPersObjectInterface
{
	public static final String VERSION = "";
	static final long serialVersionUID = 8380065973557662711L;
	//
	//  Attribute blocks
	//
	final static String COMPOSITEPROCESSRESOURCE = "CompositeProcessResource";
	final static String PROCESS_RESOURCES = "ProcessResources";

	/**
	 * Reference to the keyed list of child resources; it is resolved through getReferenceContent
	 * on every access rather than cached, and is null only when read from a stream whose flag was
	 * false.
	 */
	private ZPersObjectReference _processResources;

	public CompositeProcessResource()
	{
		this(null, null, null);
	}

	public CompositeProcessResource(String name, Machine machine)
	{
		this(name, machine, null);
	}

	public CompositeProcessResource(String name, ProcessResource parentResource)
	{
		this(name, null, parentResource);
	}

	/**
	 * Every constructor except the stream one ends here; machine and parent may each be null, and
	 * the instance starts with an empty keyed list identified by PROCESS_RESOURCES.
	 */
	public CompositeProcessResource(String name, Machine processMachine,
			ProcessResource parentResource)
	{
		super(name, processMachine, parentResource);
		_processResources = getNewReference( new ZKeyedList(createIdentifierModel(PROCESS_RESOURCES) ) );
	}

	/**
	 * The parent's state is read first, then the flag and, if it is true, the list reference, in
	 * the same order writeContent uses.
	 */
	public CompositeProcessResource(DataInput in) throws IOException {
		super(in);
		if (in.readBoolean()) {
			_processResources = getReferenceFromDB(in);
		} else {
			_processResources = null;
		}
	}

	@Override
	public void writeResourceType(DataOutputAscii out) throws IOException
	{
		// The ASCII declaration is the type name, then the identifier between the parameter
		// delimiters, then the defined-by marker.
		out.writeBytes(COMPOSITEPROCESSRESOURCE);
		out.writeChar(IOConstants.declParamStart);
		// The identifier must be a ZMultiLanguageConstant here, or the cast fails with
		// ClassCastException.
		IOHelper.writeMultiLanguageConstantAscii((ZMultiLanguageConstant) getZIdentifier(), out);
		out.writeChar(IOConstants.declParamEnd);
		out.writeChar(IOConstants.definedBy);
	}

	@Override
	public void writeResourceType(DataOutputXML out) throws IOException 
	{
		out.writeBytes("compositeProcessResource");
	}

	@Override
	public String getResourceTypeXML() {
		return "compositeProcessResource";
	}

	/**
	 * A composite resource writes nothing for ASCII port output.
	 */
	@Override
	public void writePort(DataOutputAscii out) throws IOException
	{

	}

	@Override
	public void writeNewResource(DataOutputAscii out) throws IOException
	{
		// An empty composite writes nothing here; otherwise a list separator and a newline come
		// before the resource header and the child list.
		if (getProcessResourceCount() > 0)
		{
			out.writeChar(IOConstants.listSeparator);
			out.newLine();
			MachineResource.writeResourceAscii(out);

			IOHelper.writeListAscii(processResources(), out);
		}
	}

	@Override
	protected void writeMachineResourceListXML(DataOutputXML out)
			throws IOException {
		// The processResourceList element is left out completely when there are no children, so a
		// missing element stands for an empty list.
		if (processResources().hasMoreElements()) {
			out.writeBytes("<processResourceList>");
			out.newLine();
			out.incrementIndentation();
			XMLHelper.writeListXML(processResources(), out);
			out.decrementIndentation();
			out.writeBytes("</processResourceList>");
			out.newLine();
		}
	}

	/**
	 * Factory that rebuilds an instance from a stream through the DataInput constructor.
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in)  throws IOException
	{
		return new CompositeProcessResource(in);
	}

	@Override
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		// The flag written here is what the DataInput constructor reads to decide whether a
		// reference follows.
		if (_processResources == null) {
			out.writeBoolean(false);
		} else {
			out.writeBoolean(true);
			_processResources.writeContent(out);
		}
	}

	@Override
	public boolean isProcessing()
	{
		return true;
	}

	public void load(MaterialComponent[] materialComponents) {
		// do nothing for composite process resources.
	}

	@Override
	public void unload()
	{
	}

	private ZKeyedList getProcessResources()
	{
		return (ZKeyedList) getReferenceContent(_processResources);
	}

	Enumeration processResources()
	{
		return getProcessResources().elements();
	}

	public void addProcessResource(ProcessResource processResource)
	{
		getProcessResources().put(processResource);
	}

	/**
	 * Names are turned into ZConstantString constants so they match the list's keys, the same
	 * lookup getProcessResource(String) uses.
	 */
	public ProcessResource removeProcessResource(String name)
	{
		return (ProcessResource) getProcessResources()
				.removeElementAt(ZConstantString.getConstant(name));
	}

	public ProcessResource getProcessResource(String name)
	{
		return (ProcessResource) getProcessResources().getElement(
				ZConstantString.getConstant(name));
	}

	public ProcessResource getProcessResource(int pos)
	{
		return (ProcessResource) getProcessResources().getElementAt(pos);
	}

	public int getProcessResourceCount()
	{
		return getProcessResources().getElementCount();
	}

	@Override
	void incrementTimesUsed()
	{
		// This resource is counted first, then each direct child; a composite child recurses in
		// turn, so composite A holding composite B holding C increments A, B and C once each.
		super.incrementTimesUsed();

		// increment each sub-resource

		Enumeration e = processResources();
		while (e.hasMoreElements())
		{
			ProcessResource processResource = (ProcessResource) e.nextElement();

			processResource.incrementTimesUsed();
		}
	}

	@Override
	protected int getNrOfVirtualModels()
	{
		// Exactly one virtual model exists, index 0, and both getVirtualModelClass and
		// getVirtualModelUsage must handle it; any other index throws
		// ArrayIndexOutOfBoundsException.
		return 1;
	}

	@Override
	protected Class getVirtualModelClass(int index)
			throws ArrayIndexOutOfBoundsException
	{
		switch (index)
		{
		case 0:
			// STANDARD
			return VMCompositeProcessResource.class;
		default:
			throw new ArrayIndexOutOfBoundsException();
		}
	}

	@Override
	protected ZModelUsage getVirtualModelUsage(int index)
			throws ArrayIndexOutOfBoundsException
	{
		switch (index)
		{
		case 0:
			return new ZModelUsage("STANDARD");
		default:
			throw new ArrayIndexOutOfBoundsException();
		}
	}

	@Override
	public ZModel getVirtualModel(ZModelContext context)
	{
		// For the NODE context each call builds a new list named by this resource's identifier,
		// holding parameter sets then child resources; every other context is passed to the
		// parent.
		if (context.getContext().equals("NODE"))
		{
			// no need to keep reference. this is an evicable view
			ZList<ZModel> _childs = new ZList<ZModel>(
					getZIdentifier());

			_childs.addElement(getAttrParameterSets());
			_childs.addElement(getAttrProcessResources());
			return _childs;
		}
		else
			return super.getVirtualModel(context);
	}

	public ZModel getAttrProcessResources()
	{
		return getProcessResources();
	}

	@Override
	public void freeLink(boolean free) {
		// Links are released for the parent part first, then for each child, then for the list
		// itself; the null check skips the children when the list cannot be resolved.
		super.freeLink(free);
		ZKeyedList resources = getProcessResources();
		if (resources!= null) {
			Enumeration<ProcessResource> processResEnum = resources.elements();
			while (processResEnum.hasMoreElements()) {
				ProcessResource resource = processResEnum.nextElement();
				resource.freeLink(free);
			}
			resources.freeLink(free);
		}
	}
}
