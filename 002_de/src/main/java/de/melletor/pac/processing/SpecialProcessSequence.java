/*
 * Defines a special process that holds an ordered list of other special processes' names, kept as
 * constant strings in a ZList behind a persistent reference. Announcing it asks the process job
 * manager to run each listed process by identifier, in list order. Binary storage writes a mask
 * byte and then the optional list reference, and the DataInput constructor reads that layout back.
 * XML storage writes one sequenceElement per entry, and update rebuilds the list from those
 * elements. The class also supplies one virtual model and adds a tree icon to the shared class
 * properties on first request.
 */
package de.melletor.pac.processing;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.machine.SpecialProcess;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Enumeration;

import org.w3c.dom.Node;

/**
 * A special process made of a sequence of other special processes.
 */
public final class SpecialProcessSequence extends SpecialProcess  implements ZPersObjectInterface

{

	/**
	 * VERSION number
	 */
	public static final String VERSION = "";

	static final long serialVersionUID = 1;

	/**
	 * Static, so the tree icon is put into the class properties once for the class rather than
	 * once per instance.
	 */
	private static boolean classInfoInitialized = false;

	/**
	 * Set to a fresh list by the normal constructor; null only after reading a stream whose mask
	 * bit was clear.
	 */
	private ZPersObjectReference _spList;


	public SpecialProcessSequence(String name, String machineTreeName, String machineName)
	{
		super(name,machineTreeName,machineName);
		// Each new sequence starts with its own empty list named "SpecialProcessList", wrapped in
		// a new persistent reference.
		_spList = getNewReference(new ZList(ZConstantString.getConstant("SpecialProcessList")));

	}







//--------------------------------------------------------------------------------------//
//------------------------ S T O R A B L E ---------------------------------------------//

	public SpecialProcessSequence(DataInput in)
			throws IOException
	{

		super(in);
		// Mirrors writeContent: bit 1 set means the list reference follows in the stream.
		byte refMask = in.readByte();
		if((refMask & 1) != 0) // sp list 1
		{
			_spList = getReferenceFromDB(in);
		}
		else
		{
			_spList = null;
		}

	}


	public static ZPersObjectInterface getNewInstance(DataInput in)
			throws IOException
	{
		return new SpecialProcessSequence(in);
	}

	public void writeContent(DataOutput out)
			throws IOException
	{
		super.writeContent(out);
		int refMask = 0;
		// For example, a sequence with a list writes mask 1 and then the reference; the reading
		// constructor depends on this order.
		refMask |= ((_spList != null) ? 1 : 0);
		out.writeByte(refMask);
		if(_spList != null) _spList.writeContent(out);
	}

//--------------------------------------------------------------------------------------//
//----------------------- S T O R A B L E  - X M L -------------------------------------//

	public void writeContentXML(DataOutputXML out)
			throws IOException
	{

		out.writeBytes("<specialProcessSequence");
		XMLOutput.setSchema(out);
		out.writeBytes(" machineTreeName=\"" + XMLHelper.escape(getMachineTreeName()) + "\"");
		out.writeBytes(" machineName=\"" + XMLHelper.escape(getMachineName()) + "\"");
		out.writeBytes(">");
		out.newLine();
		out.incrementIndentation();

		// Assumes the identifier is a ZMultiLanguageConstant; any other identifier type fails the
		// cast.
		XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant) getZIdentifier(), out);

		out.newLine();

		// Writes one empty sequenceElement per list entry, in list order, with the entry's ZID as
		// its name.
		Enumeration spElements = getSpecialProcessList().elements();

		while(spElements.hasMoreElements())
		{

			ZModel sp = (ZModel) spElements.nextElement();
			out.writeBytes("<sequenceElement");
			out.writeBytes(" name=\"");
			out.writeBytes(sp.getZIdentifier().getZID());
			out.writeBytes("\"/>");
			out.newLine();

		}

		out.decrementIndentation();
		out.writeBytes("</specialProcessSequence>");
		out.newLine();

	}

	public void update(Node in, short mode)
			throws XMLException
	{

		if(in != null)
			logInfo("XMLImport : " + "XMLNode[" + in.getNodeName() + "|" + in.getNodeType() + "|" + in.getNodeValue() + "]");

		// A null node or any other tag name falls through to the XMLException with code 1.
		if(in != null && in.getNodeName().equals("specialProcessSequence"))
		{

			XMLHelper.setTranslations(
					XMLHelper.getElementByTagName(
					in,
					"multiLangId"
					),
					this
					);

			String machineTreeName = XMLHelper.getAttributeValue(in,"machineTreeName");
			String machineName = XMLHelper.getAttributeValue(in,"machineName");
			setMachineTreeName(machineTreeName);
			setMachineName(machineName);

			// get all <sequenceElement> subelements

			Node SPList[] = XMLHelper.getElementsByTagName(in,"sequenceElement");

			// Clears the old entries first, so the list ends up holding exactly the imported
			// names; with no sequenceElement children it ends empty.
			getSpecialProcessList().removeAllElements();

			if(SPList != null)
			{

				for(int j = 0; j < SPList.length; j++)
				{

					String name = XMLHelper.getAttributeValue(SPList[j], "name");
					// Each name is added in document order, so the sequence keeps the order given
					// in the XML.
					addSpecialProcess(name);
				}

			}
			return;
		}
		throw new XMLException((short) 1, "Node with tag name <specialProcess> not found!");
	}



//--------------------------------------------------------------------------------------//
//-------------------------- S E R V I C E S -------------------------------------------//



	public ZList getSpecialProcessList()
	{
		// Resolves the persistent reference on every call instead of caching the list.
		return (ZList) getReferenceContent(_spList);
	}


	public ZModel getAttrSpecialProcessList()
	{
		return getSpecialProcessList();
	}







	public void addSpecialProcess(String sp)
	{

		System.err.println("<<< * adding special process " + sp);
		// Wraps the name as a ZConstantString, the same form that indexOf and announce read back
		// through getZIdentifier.
		getSpecialProcessList().addElement(ZConstantString.getConstant(sp));
	}






	/**
	 * Scans from the start and returns the first index whose ZID equals sp, or -1; for names [A,
	 * B, A] and "A" the result is 0.
	 */
	public int indexOf(String sp)
	{

		int length = getSpecialProcessList().getElementCount();
		for(int i = 0;i < length;i++)
		{
			ZModel m = getSpecialProcessList().getElementAt(i);
			if(m.getZIdentifier().getZID().equals(sp)) return i;
		}
		return -1;

	}







	public void removeSpecialProcess(int pos)
	{

		// The position goes straight to removeElementAt; nothing is checked here.
		getSpecialProcessList().removeElementAt(pos);

	}






	/**
	 * announce: triggers each special process of the sequence in order
	 */
	public boolean announce()
	{

		ProcessJobManager pjMgr = ProcessAutomationController.getProcessAutomationController().getProcessJobManager();

		// The size is read once before the loop, and each entry's identifier goes to
		// doSpecialProcess in index order.
		int size = getSpecialProcessList().getElementCount();
		for(int i = 0;i < size;i++)
		{
			pjMgr.doSpecialProcess(getSpecialProcessList().getElementAt(i).getZIdentifier());
		}

		// Returns true whatever the individual special processes do.
		return true;

	}







	protected int getNrOfVirtualModels()
	{
		// Must agree with the two switch methods below, which accept only index 0.
		return 1;
	}








	protected Class getVirtualModelClass(int index)
			throws ArrayIndexOutOfBoundsException
	{
		switch(index)
		{
			case 0 : return VMSpecialProcessSequence.class;
			default : throw new ArrayIndexOutOfBoundsException();
		}
	}









	protected ZModelUsage getVirtualModelUsage(int index)
			throws ArrayIndexOutOfBoundsException
	{
		switch(index)
		{
			case 0 : return new ZModelUsage("STANDARD");
			default : throw new ArrayIndexOutOfBoundsException();
		}
	}









	public ZKeyedList<ZModel> getInitializedClassProperties()
	{

		// Only the first call adds the icon; later calls return the properties unchanged.
		if(!classInfoInitialized)
		{
			super.getInitializedClassProperties().
					put(
					PacConfig.getTreeIcon(SpecialProcessSequence.class)
					);

			classInfoInitialized = true;

		}

		return super.getInitializedClassProperties();

	}





}
