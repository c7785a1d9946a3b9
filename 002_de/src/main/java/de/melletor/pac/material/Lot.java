/*
 * Models a lot as a material group whose element type is set, unless the caller opts out, to the
 * name MaterialManager gives for material type 1. Every non-stream constructor funnels into the
 * ZConstantString and boolean constructor, and the stream constructor restores all state through
 * MaterialGroup. The lot adds one virtual model, VMLot with usage "STANDARD", after the models of
 * MaterialGroup. When destroyed, it first lets the superclass clear every child's group link, then
 * also clears the lot link of ProductItem and ProcessGroup children.
 */
package de.melletor.pac.material;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;

/**
 *
 * A LOT is used as a collection of WAFERS
 *
 */
public class Lot
        extends MaterialGroup
        implements Serializable,
        ZPersObjectInterface {

	public static final String VERSION = "";

	static final long serialVersionUID = 2981878329980801944L;

	/**
	 * Set once the class properties of this class have been initialized
	 */
	private static boolean classInfoInitialized = false;
	public final static String LOT = "Lot";

	/**
	 * createLot
	 */
	public Lot(final String nid) {
		// String ids are turned into interned ZConstantString keys, and the element type is set by
		// default.
		this(ZConstantString.getConstant(nid), true);
	}

	/**
	 * createLot
	 */
	public Lot(final ZConstantString nid) {
		this(nid, true);
	}

	public Lot(final String nid, final boolean setElementsType) {
		this(ZConstantString.getConstant(nid), setElementsType);
	}

	public Lot(final ZConstantString nid, final boolean setElementsType) {
		// The element type can only be set after super(nid), because setElementsType works on the
		// elementsType reference that the MaterialGroup constructor creates; the group is still
		// empty here, so the call takes effect.
		super(nid);
		if (setElementsType) {
			// material type 1 is the wafer type
			setElementsType(MaterialManager.getMaterialManager().getMaterialTypeString(1));
		}
	}

	public Lot(final DataInput in) throws IOException {
		// No element type is set here, because MaterialGroup reads the stored one from the stream.
		super(in);
	}

	public void writeTypeXML(final DataOutputXML out)
	throws IOException {
		out.writeBytes("lot");
	}

	public String getTypeXML() {
		return "lot";
	}

	/**
	 * Factory that builds a lot from its stored binary form.
	 */
	public static ZPersObjectInterface getNewInstance(final DataInput in)
	throws IOException {
		return new Lot(in);
	}

	public void writeContent(final DataOutput out)
	throws IOException {
		super.writeContent(out);
	}

	public void freeInstance() {
	}

	/**
	 * Detaches the contained product items and process groups from this lot
	 */
	protected void destroy() {
		super.destroy();
		// This runs after super.destroy(), so each child has already lost its group link; only
		// ProductItem and ProcessGroup children have a lot link to clear, and other kinds are
		// skipped.
		Enumeration enumXy = getMaterialComponentList().elements();
		while (enumXy.hasMoreElements()) {
			MaterialComponent mc = (MaterialComponent) enumXy.nextElement();
			if (mc instanceof ProductItem) {
				((ProductItem) mc).setLot(null);
			} else
			if (mc instanceof ProcessGroup) {
				((ProcessGroup) mc).setLot(null);
			}
		}
	}

	protected int getNrOfVirtualModels() {
		return super.getNrOfVirtualModels() + 1;
	}

	protected Class getVirtualModelClass(final int index) throws IndexOutOfBoundsException {
		// Indexes below the parent's count go to MaterialGroup; with its count of 1, index 0 gives
		// VMMaterialGroupListAdapter, index 1 gives 1 - 1 = 0 and so VMLot, and index 2 gives -1
		// and throws.
		if (index - super.getNrOfVirtualModels() < 0) {
			return super.getVirtualModelClass(index);
		}
		switch (super.getNrOfVirtualModels() - index) {
			case 0:
				return VMLot.class;
			default:
				throw new IndexOutOfBoundsException();
		}
	}

	protected ZModelUsage getVirtualModelUsage(final int index)
	throws IndexOutOfBoundsException {
		// Uses the same index split as getVirtualModelClass, so index 1 gets usage "STANDARD".
		if (index - super.getNrOfVirtualModels() < 0) {
			return super.getVirtualModelUsage(index);
		}
		switch (super.getNrOfVirtualModels() - index) {
			case 0:
				return new ZModelUsage("STANDARD");
			default:
				throw new IndexOutOfBoundsException();
		}
	}

	/**
	 * Returns an initialization ZKeyedList to prepare the class depending
	 * visual properties, like ImageIcon, SystemName, TechName, Description,
	 * ExtendedInformation, Version etc.
	 */
	public ZKeyedList<ZModel> getInitializedClassProperties() {
		// The flag is static, so the tree icon is put into the superclass property list once for
		// all lots; later calls skip the put.
		if (!classInfoInitialized) {
			super.getInitializedClassProperties().put(
					PacConfig.getTreeIcon(Lot.class));
			classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}

	public String getMaterialType() {
		return LOT;
	}

	/**
	 * getAllWafers
	 */
	public ZList getAllWafers() {
		// Fills a new list with every component, at any depth, that sits in a group whose element
		// type is material type 1.
		ZList waferList = new ZList();
		getAllMaterials(waferList, MaterialManager.getMaterialManager().
				getMaterialTypeString(1));
		return waferList;
	}
}
