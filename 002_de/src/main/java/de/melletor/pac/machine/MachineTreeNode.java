/*
 * Keeps one node of a machine tree. An inner node holds child nodes, and a leaf holds a Machine
 * through a persistent reference. The node is written in three ways: binary through writeContent,
 * which the DataInput constructor reads back; an ASCII definition format; and XML. In each text
 * format an inner node writes its children and a leaf writes its machine. XML import in update
 * walks nested machineTreeNode and machine elements, and creates missing children or machines only
 * when the structure bit is set in the mode. setMachine will not replace a machine with another
 * one, and it links the machine back to this node.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.ItemNotFoundException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.PacTreeNode;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.LinkedBlockingDeque;

import org.w3c.dom.Node;

public class MachineTreeNode extends PacTreeNode implements Serializable,
		ZCompositeModel, ZPersObjectInterface, ZWriteableAscii, ZWriteableXML {

	public final static String VERSION = "";

	static final long serialVersionUID = -2793966400358120021L;

	/** From here ascii-result-strings */
	static final String MACHINE_TREE_NODE = "MachineTreeNode";

	static final String CHILDREN = "Children";

	/**
	 * Reference to the machine. The Machine itself is read and written through getReferenceContent
	 * and setReferenceContent. It is null only after a binary read whose presence flag was false.
	 */
	private ZPersObjectReference machine;

	public MachineTreeNode() {
		// The cast picks the String constructor over the DataInput one for the null argument.
		this((String) null);
	}

	public MachineTreeNode(String name) {
		super(name);

		machine = getNewReference();

	}

	public MachineTreeNode(DataInput in) throws IOException {
		super(in);

		// Reads the presence flag that writeContent writes after the superclass content. The read
		// order must match that write order.
		if (in.readBoolean())
			machine = getReferenceFromDB(in);
		else
			machine = null;
	}

	/**
	 * For an inner node the output is the name, the closing of the parameters, and "Children" with
	 * the child list. For a leaf the output is the name, a list separator and the machine ZID
	 * inside the parameters, followed by the machine's own content.
	 */
	public void writeContentAscii(DataOutputAscii out) throws IOException {
		out.writeBytes(MACHINE_TREE_NODE);

		out.writeChar(IOConstants.declParamStart);
		IOHelper.writeMultiLanguageConstantAscii((ZMultiLanguageConstant) getZIdentifier(), out);

		if (!isLeaf()) {
			writeSecondPart(out);
			out.writeBytes(CHILDREN);
			IOHelper.writeListAscii(children(), out);
		} else {
			Machine machine = getMachine();

			out.writeChar(IOConstants.listSeparator);
			out.writeBytes(machine.getZIdentifier().getZID());
			writeSecondPart(out);

			machine.writeContentAscii(out);
		}

		out.newLine();

		// Undoes the indentation that writeSecondPart raised. Both branches call writeSecondPart
		// once, so the levels stay balanced.
		out.decrementIndentation();
		out.writeChar(IOConstants.defEnd);

	}

	/**
	 * Closes the parameter list, opens the definition body and indents one level for its contents.
	 */
	private void writeSecondPart(DataOutputAscii out) throws IOException {
		out.writeChar(IOConstants.declParamEnd);
		out.writeChar(IOConstants.definedBy);
		out.writeChar(IOConstants.defStart);
		out.newLine();
		out.incrementIndentation();
	}

	/**
	 * Writes an opening element with the name attribute. Children or the machine are written one
	 * indentation level deeper, then the element is closed.
	 */
	public void writeContentXML(DataOutputXML out) throws IOException {
		out.writeBytes("<machineTreeNode");

		XMLOutput.setSchema(out);

		out.writeBytes(" machineTreeNodeName=\"" + getName() + "\"");
		out.writeBytes(">");

		out.newLine();

		out.incrementIndentation();

		if (!isLeaf()) {

			XMLHelper
					.writeListXML(children(), out);

		} else {

			Machine machine = getMachine();

			machine.writeContentXML(out);

		}

		out.decrementIndentation();
		out.writeBytes("</machineTreeNode>");
		out.newLine();

	}

	public void update(Node in, short mode) throws XMLException {

		if (in != null)
			logInfo("XMLImport : XMLNode[" + in.getNodeName() + "|"
					+ in.getNodeType() + "|" + in.getNodeValue() + "]");

		// Any other element, or a null node, raises XMLException with code 1.
		if (in != null
				&& in.getNodeName().equals("machineTreeNode")) {
			// if nextNode is a machineTreeNode, update
			if (XMLHelper.getElementsByTagName(in,
					"machineTreeNode") != null) {
				// the nextXMLNode machineTreeNode is one with children
				Node[] mtNodeList = XMLHelper.getElementsByTagName(in,
						"machineTreeNode");

				// Each child element is matched to an existing child by its machineTreeNodeName.
				// It recurses into that child after creating it if needed.
				for (int i = 0; i < mtNodeList.length; i++) {

					// get machineTreeNode Name
					String mtId = XMLHelper.getAttributeValue(mtNodeList[i],
							"machineTreeNodeName");
					// search for Child
					MachineTreeNode mtn = null;
					mtn = (MachineTreeNode) getChildWithName(mtId);

					// mode is a bit mask. A child is created only when the mSTRUCTURE bit is set;
					// otherwise unknown names are skipped.
					if (mtn == null && (mode & XMLConstants.mSTRUCTURE) != 0) {

						mtn = new MachineTreeNode(mtId);
						add(mtn);

						logInfo("XMLImport : MTN: " + getName()
								+ " addMTN: "
								+ mtId);

					}

					if (mtn != null)
						mtn.update(mtNodeList[i], mode);

				} // for
			}// if machineTreeNode

			if (XMLHelper.getElementsByTagName(in, "machine") != null) {

				Node[] machNodeList = XMLHelper.getElementsByTagName(in,
						"machine");

				for (int i = 0; i < machNodeList.length; i++) {

					Node machineNode = machNodeList[i];

					// The machine is read again on each pass. After the first element creates a
					// machine, later machine elements only update that same machine.
					Machine machine = getMachine();

					if (machine == null && (mode & XMLConstants.mSTRUCTURE) != 0) {

						String mType = XMLHelper.getAttributeValue(machineNode,
								"machineName");
						String mId = XMLHelper
								.getIdFromMLC(XMLHelper.getElementByTagName(
										machineNode,
										"multiLangId"));
						// If a propagate attribute is present, a process machine is created. Its
						// Boolean constructor gives true only for "true" in any case.
						if ((machineNode.getAttributes()
								.getNamedItem("propagate")) != null) {
							Boolean propagate = new Boolean(XMLHelper.getAttributeValue(machineNode, "propagate"));
							
							machine = Machine.createNewProcessMachine(mType, mId, propagate.booleanValue(), false);
							
						} else {

							machine = Machine.createNewMachine(mType, mId);
						}
						setMachine(machine);

						logInfo("XMLImport : MTN: " + getName()
								+ " addM: " + mId);

					}

					if (machine != null)
						machine.update(machineNode, mode);

				} // for loop

			}// if machine

		} else {
			throw new XMLException((short) 1,
					"Node with tag name <machineTreeNode> not found!");
		}

	}

	/**
	 * Factory that builds a node from the binary stream through the DataInput constructor.
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in)
			throws IOException {
		return new MachineTreeNode(in);
	};

	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);

		// Writes false and no reference when the field is null, so the reading constructor knows
		// whether a reference follows.
		if (machine == null)
			out.writeBoolean(false);
		else {
			out.writeBoolean(true);
			machine.writeContent(out);
		}

	};

	public void freeInstance() {}

	public Machine getMachine(LinkedBlockingDeque<String> path)
			throws ItemNotFoundException {
		return getMachineTreeNode(path).getMachine();
	}

	/**
	 * Returns null when no machine has been set.
	 */
	public final Machine getMachine() {
		return (Machine) getReferenceContent(machine);
	}

	/**
	 * A non-null machine is ignored while one is already set, so callers must clear with null
	 * first. The reference change is done under the model lock, and the back link is set
	 * afterwards.
	 */
	public synchronized void setMachine(Machine machine) {

		if (getMachine() != null && machine != null) {
			/*
			 * When there is already a machine, setMachine(machine) should always
			 * be called with machine = null before a new machine is to be set.
			 */
			return;
		}

		lockModel();
		setReferenceContent(this.machine, machine);
		unlockModel();

		if (machine != null) {
			machine.setMachineTreeNode(this);
		}
	}

	/**
	 * Detaches the machine's back link before clearing the reference.
	 */
	public void removeMachine() {
		if (getMachine() != null) {
			getMachine().setMachineTreeNode(null);
			setMachine(null);
		}
	}

	/**
	 * Silently does nothing when a machine is already attached.
	 */
	public void addMachine(Machine machine) {

		if (getMachine() == null) {
			setMachine(machine);
		}

	}

	// ///////////////////////
	// Additional Methods //
	// ///////////////////////

	public MachineTreeNode getMachineTreeNode(LinkedBlockingDeque<String> path)
			throws ItemNotFoundException {
		// Consumes names from the tail of the deque and changes the caller's deque. For [c, b] it
		// goes to child b, then to b's child c. An empty deque returns this node.
		if (path.size() == 0)
			return this;

		String machName = path.removeLast();

		MachineTreeNode machTreeNode = (MachineTreeNode) getChildWithName(machName);
		if (machTreeNode == null)
			throw new ItemNotFoundException("Machine Tree Node '"
					+ getNamePath().toString() + " -> " + machName
					+ "' does not exist");

		return machTreeNode.getMachineTreeNode(path);
	}

	/******************************************************************************
	 * ZCompositeModel Implementation
	 *****************************************************************************/
	public ZModel getAttrMachine() {
		return getMachine();
	}

	/**
	 * Three virtual models, indices 0 to 2, matching the cases in both switches below.
	 */
	protected int getNrOfVirtualModels() {
		return 3;
	}
	
	protected Class getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
		switch (index) {
			case 0: return VMMachineTreeNode.class;
			case 1: 
			// Indices 1 and 2 share the adapter class and differ only in their usage, COMPLETE or
			// NODE.
			case 2: return VMMachineTreeNodeListAdapter.class;
			default: throw new ArrayIndexOutOfBoundsException();
		}
	}

	@Override
	protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException {
		switch (index) {
			case 0: return new ZModelUsage("STANDARD");
			case 1: return new ZModelUsage("COMPLETE");
			case 2: return new ZModelUsage("NODE");
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	
	/**
	 * Static flag, so the tree icon is added to the shared class properties once per class rather
	 * than once per instance.
	 */
	private static boolean classInfoInitialized = false;
	
	public ZKeyedList<ZModel> getInitializedClassProperties() {
		
		if(!classInfoInitialized) {
			super.getInitializedClassProperties().put(PacConfig.getTreeIcon(MachineTreeNode.class));
			
			classInfoInitialized = true;
		}
		
		return super.getInitializedClassProperties();
	}
	

	@Override
	public void freeLink(boolean deep) {
		Machine m = getMachine();
		if (m != null) m.freeLink(deep);
	}

}
