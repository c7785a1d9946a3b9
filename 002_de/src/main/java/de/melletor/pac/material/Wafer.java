/*
 * A product item for a wafer, reporting its material type as "Wafer" and its XML type tag as
 * "wafer". It is built from an identifier, or read back from a DataInput stream through
 * getNewInstance, and writes nothing beyond what ProductItem writes. Its single virtual model is
 * VMWafer under the STANDARD usage.
 */
package de.melletor.pac.material;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

import org.w3c.dom.Node;

public class Wafer extends ProductItem implements ZPersObjectInterface, Serializable {
	public static final String VERSION = "";

	static final long serialVersionUID = -2916766236854617255L;

	/**
	 * Static, so it is shared by all wafers: the tree icon goes into the class properties on the
	 * first request only.
	 */
	private static boolean classInfoInitialized = false;

	public static final String WAFER = "Wafer";

	Wafer(DataInput in) throws IOException {
		super(in);
	}

	Wafer(ZConstantString id) {
		super(id);
	}

	public void writeTypeXML(DataOutputXML out) throws IOException {
		out.writeBytes("wafer");
	}

	public void updateComponentsXML(Node in, short mode) throws XMLException {
	}

	public String getTypeXML() {
		return "wafer";
	}

	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
	}

	public void freeInstance() {}

	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new Wafer(in);
	}

	/**
	 * Index 0 is the only valid index for both methods below; any other index throws
	 * IndexOutOfBoundsException.
	 */
	protected int getNrOfVirtualModels() { return 1; }
	protected Class getVirtualModelClass(int index) throws IndexOutOfBoundsException {
		if (index==0) return VMWafer.class; else throw new IndexOutOfBoundsException();
	}
	protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException {
		if (index==0) return new ZModelUsage("STANDARD"); else throw new IndexOutOfBoundsException();
	}

	public ZKeyedList<ZModel> getInitializedClassProperties() {
		if (!classInfoInitialized) {
			// The superclass's property list is changed in place, so the later return already
			// contains the icon.
			super.getInitializedClassProperties().put(PacConfig.getTreeIcon(Wafer.class));
			classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}

    @Override
    public String getMaterialType()
    {
        return Wafer.WAFER;
    }
}
