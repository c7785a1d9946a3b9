/*
 * Base for material components that contain other components. Its state is kept in four persistent
 * references: a keyed component list, the element type string, a maximum size and a cached size.
 * Adding checks the id for duplicates and the type against the element type, stores the child,
 * sets the child's parent and refreshes the size; removal reverses these steps. The binary form is
 * the superclass content, then a bitmask byte, then whichever references the mask marks, in the
 * fixed order elementsType, component list, maxSize, size. Destruction, registration with
 * MaterialManager and material search recurse through the children.
 */
package de.melletor.pac.material;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.InvalidTypeException;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;

import org.w3c.dom.Node;

public abstract class MaterialGroup
        extends MaterialComponent
        implements Serializable,
        ZPersObjectInterface {

	public static final String VERSION = "";

	static final long serialVersionUID = 5618470559940780839L;

	static final String MC_COUNTER = "MCCounter";    // Identificator of the max.MC-Counter
	static final String ELEMENTS_TYPE = "ElementsType"; // Identificator of the elements type of the MaterialGroup

	/**
	 * Each field is a reference whose value is fetched with getReferenceContent; a field is null
	 * only after loading from a stream whose mask bit for it was clear.
	 */
	private ZPersObjectReference materialComponentList;
	private ZPersObjectReference elementsType;
	private ZPersObjectReference maxSize;
	private ZPersObjectReference size;

	public MaterialGroup(final DataInput in) throws IOException {
		super(in);
		// Bits 1, 2, 4 and 8 mark elementsType, component list, maxSize and size; for example, a
		// mask of 11 (1 + 2 + 8) reads three references and leaves maxSize null. writeContent
		// writes them in this same order.
		byte refMask = in.readByte();
		if ((refMask & 1) != 0) {
			elementsType = getReferenceFromDB(in);
		} else {
			elementsType = null;
		}
		if ((refMask & 2) != 0) {
			materialComponentList = getReferenceFromDB(in);
		} else {
			materialComponentList = null;
		}
		if ((refMask & 4) != 0) {
			maxSize = getReferenceFromDB(in);
		} else {
			maxSize = null;
		}
		if ((refMask & 8) != 0) {
			size = getReferenceFromDB(in);
		} else {
			size = null;
		}
	}

	MaterialGroup(final ZConstantString nid) {
		super(nid);
		// A new group gets fresh contents behind new references: a keyed list, a ZString for the
		// element type and two ZIntegers.
		this.materialComponentList = getNewReference(new ZKeyedList(ZConstantString.
				getConstant("MaterialComponentList")));
		this.elementsType = getNewReference(new ZString());
		this.maxSize = getNewReference(new ZInteger());
		this.size = getNewReference(new ZInteger());
	}

	public void writeElementsTypeXML(DataOutputXML out) throws IOException {
		// Writes the raw element type text, with no surrounding tags.
		out.writeBytes(this.getElementsType());
	}

	public void writeComponentsXML(DataOutputXML out) throws IOException {
		// Children are written between componentList tags at one deeper indentation level.
		out.writeBytes("<componentList>");
		out.newLine();
		out.incrementIndentation();
		XMLHelper.writeListXML(materialComponentElements(), out);
		out.decrementIndentation();
		out.writeBytes("</componentList>");
		out.newLine();
	}

	public void updateComponentsXML(Node in, short mode) throws XMLException {
		if (in != null) {
			logInfo("XMLImport : XMLNode[" + in.getNodeName() + "|" + in.getNodeType() + "|" + in.getNodeValue() + "]");
		}
		MaterialManager materialManager = MaterialManager.getMaterialManager();
		Node matNode;
		// A null node or a node with any other name ends in XMLException code 1. For each
		// materialComponent child, a component already in the group under that id is updated in
		// place; otherwise one is built by MaterialManager from its type and specValue attributes
		// and added first.
		if (in != null && in.getNodeName().equals("componentList")) {
			Node matList[] = XMLHelper.getElementsByTagName(in,
					"materialComponent");
			MaterialComponent mat;
			String matId, matType;
			int i, matTypeInt;
			// A null element array means nothing is imported.
			if (matList != null) {
				for (i = 0; i < matList.length; i++) {
					matNode = matList[i];
					matId = XMLHelper.getAttributeValue(matNode, "id");
					mat = getMaterialComponent(matId);
					if (mat == null) {
						matType = XMLHelper.getAttributeValue(matNode, "type");
						matTypeInt = materialManager.getMaterialTypeNumber(matType);
						mat = materialManager.createMaterialComponent(matTypeInt,
								matId,
								XMLHelper.getAttributeValue(matNode, "type"),
								XMLHelper.getAttributeValue(matNode, "specValue"));
						try {
							addMaterialComponent(mat);
							logInfo("XMLImport : MatGr: " + getId() + " addMC: matType " + matType + " ,id "+matId);
						} catch (Exception d) {
							// A failed add, for example a duplicate id or a wrong type, is passed
							// to ErrorManager, and the new component is still updated below even
							// though it is not in the group.
							ErrorManager.handleError(d,this);
						}
					}
					mat.update(matNode, mode);
				}
			}
		} else {
			throw new XMLException((short) 1,
					"Node with tag name <componentList> not found!");
		}

	}

	/**
	 * The size reference caches the list's element count; every method that changes the list calls
	 * setSize afterwards.
	 */
	private ZInteger getZSize() {
		return (ZInteger) getReferenceContent(size);
	}

	private void setSize(final int size) {
		getZSize().setValue(size);
	}

	public ZKeyedList getMaterialComponentList() {
		return (ZKeyedList) getReferenceContent(materialComponentList);
	}

	public ZKeyedList getAllMaterialComponents() {
		// The result is a new list holding the same component objects, so changing it leaves the
		// group's own list unchanged.
		ZKeyedList newList = new ZKeyedList(ZConstantString.getConstant("MaterialComponentListCopy"));
		newList.addContentsOf(getMaterialComponentList());
		return newList;
	}

	/**
	 * materialComponentElements returns an enumeration of containing MaterialComponents
	 */
	public Enumeration materialComponentElements() {
		return getMaterialComponentList().elements();
	}

	/**
	 * getMaterialComponent
	 */
	public MaterialComponent getMaterialComponent(final int index) {
		try {
			// An out-of-range index returns null instead of throwing.
			return (MaterialComponent) getMaterialComponentList().getElementAt(index);
		} catch (final IndexOutOfBoundsException ex) {
			return null;
		}
	}

	/**
	 * getMaterialComponent
	 */
	public MaterialComponent getMaterialComponent(final String id) {
		// The lookup uses the interned ZConstantString of the id as its key.
		return (MaterialComponent) getMaterialComponentList().getElement(ZConstantString.getConstant(id));
	}

	/**
	 * addMaterialComponentList
	 */
	public void addMaterialComponentList(final ZListModel matComps) throws InvalidTypeException {
		// An empty list returns at once, with no type check and no size update.
		if (matComps.getElementCount() == 0) {
			return;
		}
		// Only the first element's type is checked against the element type, and an empty element
		// type accepts any type; there is no duplicate check here.
		if (!getElementsType().equals("")) {
			MaterialComponent mc = (MaterialComponent) matComps.getElementAt(0);
			if (!mc.getType().equals(getElementsType())) {
				throw new InvalidTypeException("Invalid type '" + mc.getType() +
						"' of MCs: Desired type is '" + getElementsType() + "'.");
			}
		}
		// The components are added to the list first, then each one gets this group as its parent,
		// and the size is refreshed last.
		getMaterialComponentList().addContentsOf(matComps);
		MaterialGroup newParent = this;
		MaterialComponent matComp;
		Enumeration enumXy = matComps.elements();
		while (enumXy.hasMoreElements()) {
			matComp = (MaterialComponent) enumXy.nextElement();
			matComp.setMaterialGroup(newParent);
		}
		setSize(getMaterialComponentList().getElementCount());

	}

	/**
	 * addMaterialComponent
	 */
	public void addMaterialComponent(final MaterialComponent matComp)
	throws DuplicateItemException, InvalidTypeException {
		// The duplicate check comes before the type check, so an existing id throws
		// DuplicateItemException even when its type is also wrong.
		if (getMaterialComponentList().contains(matComp.getZIdentifier())) {
			throw new DuplicateItemException("WARNING: MC '" + matComp.getId() +
					"' already exists in MG '" + getId() + "'.");
		}
		// An empty element type accepts any component type.
		if (!getElementsType().equals("") && !matComp.getType().equals(getElementsType())) {
			throw new InvalidTypeException("WARNING: Invalid type '" +
					matComp.getType() + "' of MC: desired type is '" + getElementsType() + "'.");
		}
		getMaterialComponentList().put(matComp);
		MaterialGroup newParent = this;
		matComp.setMaterialGroup(newParent);
		setSize(getMaterialComponentList().getElementCount());
	}

	/**
	 * removeMaterialComponent
	 */
	public MaterialComponent removeMaterialComponent(final MaterialComponent matComp) {
		// A null argument changes nothing. The parent link is cleared before the list entry is
		// removed by id, and group membership is not checked first.
		if (matComp == null) {
			return null;
		}
		matComp.setMaterialGroup(null);
		getMaterialComponentList().removeElementAt(matComp.getZIdentifier());
		setSize(getMaterialComponentList().getElementCount());
		return matComp;
	}

	/**
	 * removeMaterialComponent
	 */
	public MaterialComponent removeMaterialComponent(final int index) {
		// An out-of-range index gives a null component, so the call returns null and changes
		// nothing.
		return removeMaterialComponent(getMaterialComponent(index));
	}

	/**
	 * detaches all contained MaterialComponents from this group
	 */
	protected void destroy() {
		// Children remain in the list but lose their parent link.
		super.destroy();
		Enumeration enumXy = getMaterialComponentList().elements();
		while (enumXy.hasMoreElements()) {
			MaterialComponent mc = (MaterialComponent) enumXy.nextElement();
			mc.setMaterialGroup(null);
		}
	}

	/**
	 * Totally destroys all contained MaterialComponents and removes this
	 * group from the MaterialManager.
	 */
	protected void totalDestroy() {
		// The superclass cleanup runs first, then each child is destroyed recursively, and this
		// group is unregistered from MaterialManager last.
		super.totalDestroy();
		Enumeration enumXy = getMaterialComponentList().elements();
		while (enumXy.hasMoreElements()) {
			MaterialComponent mc = (MaterialComponent) enumXy.nextElement();
			mc.totalDestroy();
		}
		MaterialManager mm = MaterialManager.getMaterialManager();
		mm.removeMaterialComponent(this);
	}

	/**
	 * removeAllMaterialComponents
	 */
	public void removeAllMaterialComponents() {
		// Parent links are cleared before the list is emptied, and the size then becomes 0.
		Enumeration enumXy = getMaterialComponentList().elements();
		while (enumXy.hasMoreElements()) {
			MaterialComponent mc = (MaterialComponent) enumXy.nextElement();
			mc.setMaterialGroup(null);
		}
		getMaterialComponentList().removeAllElements();
		setSize(getMaterialComponentList().getElementCount());
	}

	/**
	 * Descendants register their own children first, then this group's whole list is registered
	 * with MaterialManager.
	 */
	protected void announceMyMCs2MM() {
		ZKeyedList mcList = getMaterialComponentList();
		Enumeration enumXy = mcList.elements();
		MaterialComponent mc;
		while (enumXy.hasMoreElements()) {
			mc = (MaterialComponent) enumXy.nextElement();
			mc.announceMyMCs2MM();
		}
		MaterialManager mm = MaterialManager.getMaterialManager();
		mm.addMaterialComponentList(mcList);
	}

	private ZInteger getZMaxSize() {
		return (ZInteger) getReferenceContent(this.maxSize);
	}

	public int getMaxSize() {
		return getZMaxSize().getIntValue();
	}

	void setMaxSize(final int maxSize) {
		getZMaxSize().setValue(maxSize);
	}

	/**
	 * Counts the live list rather than reading the cached size reference.
	 */
	public int getCurrentSize() {
		return getMaterialComponentList().getElementCount();
	}

	private ZString getZElementsType() {
		return (ZString) getReferenceContent(this.elementsType);
	}

	public String getElementsType() {
		return getZElementsType().getStringValue();
	}

	/**
	 * setElementsType, only possible while the group is empty
	 */
	public void setElementsType(final String elementsTypeName) {
		// On a non-empty group, an error is logged, the type stays unchanged and no exception is
		// thrown.
		if (getCurrentSize() == 0) {
			getZElementsType().setStringValue(elementsTypeName);
		} else {
			getLogger().error("Set Elements Type failed",
					new Exception("ERROR: MaterialGroup: setElementsType not possible; " +
					"MaterialGroup not empty !!"));
		}
	}

	/**
	 * getAllWafers
	 */
	public ZList getAllWafers() {
		ZList waferList = new ZList();
		// material type 1 is the wafer type
		getAllMaterials(waferList, MaterialManager.getMaterialManager().
				getMaterialTypeString(1));
		return waferList;
	}

	/**
	 * @see MaterialComponent.getAllMaterials
	 */
	protected void getAllMaterials(final ZList materialList, final String type) {
		MaterialComponent mc;
		// If this group's element type matches, all direct children are added at once; each child
		// is still asked in turn, so nested groups of a matching type add their own members as
		// well.
		if (getElementsType().equals(type)) {
			materialList.addContentsOf(getMaterialComponentList());
		}
		Enumeration enumXy = getMaterialComponentList().elements();
		while (enumXy.hasMoreElements()) {
			mc = (MaterialComponent) enumXy.nextElement();
			mc.getAllMaterials(materialList, type);
		}
	}

	public void writeContent(final DataOutput out) throws IOException {
		super.writeContent(out);
		// The mask mirrors the bits the stream constructor tests; for example, all four references
		// present gives 15.
		int refMask = ((this.elementsType != null ? 1 : 0) |
				(this.materialComponentList != null ? 2 : 0) |
				(this.maxSize != null ? 4 : 0) |
				(this.size != null ? 8 : 0));
		out.writeByte(refMask);
		if (elementsType != null) {
			this.elementsType.writeContent(out);
		}
		if (materialComponentList != null) {
			this.materialComponentList.writeContent(out);
		}
		if (maxSize != null) {
			this.maxSize.writeContent(out);
		}
		if (size != null) {
			this.size.writeContent(out);
		}
	}

	protected void freeLinks() throws Exception {
		super.freeLinks();
		// The superclass links are freed before the component list's link.
		getMaterialComponentList().freeLink(false);
	}

	public void freeInstance() {
	}

	////////////////////////////
	/// VirtualModel things ////
	////////////////////////////

	protected int getNrOfVirtualModels() {
		// Subclasses such as Lot append their virtual models after this one at index 0.
		return 1;
	}

	protected Class getVirtualModelClass(final int index)
	throws IndexOutOfBoundsException {
		switch (index) {
			case 0:
				return VMMaterialGroupListAdapter.class;
			default:
				throw new IndexOutOfBoundsException();
		}
	}

	protected ZModelUsage getVirtualModelUsage(final int index)
	throws IndexOutOfBoundsException {
		switch (index) {
			case 0:
				return new ZModelUsage("NODE");
			default:
				throw new IndexOutOfBoundsException();
		}
	}

	////////////////////////////////////////////////////////////////////
	//////////
	////////// Generic Getter (Attribut-Getter)
	//////////
	////////////////////////////////////////////////////////////////////
	/**
	 * getAttrMaterialComponentList
	 */
	public ZModel getAttrMaterialComponentList() {
		return getMaterialComponentList();
	}

	/**
	 * getAttrElementsType
	 */
	public ZModel getAttrElementsType() {
		return getZElementsType();
	}

	/**
	 * getAttrSize
	 */
	public ZModel getAttrSize() {
		return getZSize();
	}

	/**
	 * Children get their parent link back only when the group is read through a
	 * MaterialInputStream; a plain ObjectInputStream leaves the links as they were deserialized.
	 */
	private void readObject(final ObjectInputStream in)
	throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		if (in instanceof MaterialInputStream) {
			Enumeration enumXy = getMaterialComponentList().elements();
			MaterialComponent mc;
			while (enumXy.hasMoreElements()) {
				mc = (MaterialComponent) enumXy.nextElement();
				mc.setMaterialGroup(this);
			}
		}
	}
}
