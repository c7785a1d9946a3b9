package de.melletor.pac.material;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.InvalidTypeException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Batch is a MaterialGroup which is restricted 
 * to contain only Material or Batches
 * <p>
 * 
 */
public class Batch<T extends MaterialComponent> extends MaterialGroup implements Serializable, ZPersObjectInterface {

	private static final long serialVersionUID = 1L;

	/**
	 * This flag is shared by all Batch instances, so the tree icon is added to the class
	 * properties only once.
	 */
	private static boolean classInfoInitialized=false;

	public final static String MATERIAL_TYPE="Batch";

	/**
	 * creates a new batch with id
	 * @param id
	 */
	public Batch(String id) {
		this(ZConstantString.getConstant(id));
	}

	/**
	 * creates a new batch with id
	 * @param id
	 */
	public Batch(ZConstantString id) {
		super(id);
	} 

	/**
	 * creates a new batch from Input, used by persistence
	 * @param in
	 * @throws IOException
	 */
	public Batch(DataInput in) throws IOException {
		super(in);
	}

	/**
	 * gets new Batch from DataInput, used by persistence
	 * @param in
	 * @return
	 * @throws IOException
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		// Persistence factory. The content is read exactly as MaterialGroup wrote it.
		return new Batch(in);
	}

	/** 
	 * Writes the type in XML format to the XML stream
	 */
	public void writeTypeXML(DataOutputXML out)  throws IOException {
		// This tag must stay equal to getTypeXML.
		out.writeBytes("batch");
	}

	/** 
	 * Returns the type in XML format
	 * @return String
	 */
	public String getTypeXML() {
		return "batch";
	}

	/**
	 * writes Data to DataOutput
	 */
	public void writeContent(DataOutput out) throws IOException {
		// Batch adds no fields, so its stream format is the same as MaterialGroup's.
		super.writeContent(out);
	}

	@Override
	protected Class<?> getVirtualModelClass(int index) throws IndexOutOfBoundsException {
		// Indexes 0 and 1 must correspond to the same cases in getVirtualModelUsage and to the
		// count in getNrOfVirtualModels.
		switch (index) {
		case 0:        
			return VMMaterialGroupListAdapter.class;    	

		case 1:
			return VMBatch.class;           	

		default:
			return super.getVirtualModelClass(index);
		}
	}

	@Override
	protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException {
		switch (index) {
		case 0:        
			return new ZModelUsage("NODE");

		case 1:
			return new ZModelUsage("STANDARD");

		default:
			return super.getVirtualModelUsage(index);
		}
	}

	protected int getNrOfVirtualModels() {
		// Must match the number of own cases in getVirtualModelClass and getVirtualModelUsage.
		return 2;
	}

	public ZKeyedList<ZModel> getInitializedClassProperties() {
		if (!classInfoInitialized) {
			super.getInitializedClassProperties().put(PacConfig.getTreeIcon(Batch.class));
			classInfoInitialized=true;
		}

		return super.getInitializedClassProperties();
	}

	/**
	 *	gets the material type
	 * @return MATERIAL_TYPE
	 */
	public String getMaterialType() {
		return MATERIAL_TYPE;
	}

	@SuppressWarnings("unchecked")
	public List<T> getMaterialList() {
		// Returns a copy taken while holding the list's lock. Callers can iterate it freely, but
		// later changes to the batch do not show in it.
		ArrayList<T> result = new ArrayList<T>();

		ZKeyedList<T> materialList = getMaterialComponentList();
		synchronized (materialList) {
			Enumeration<T> materialEnum = materialList.elements();
			while (materialEnum.hasMoreElements()) {
				// This cast is unchecked, so an element of another type only fails where the
				// caller uses it.
				result.add((T) materialEnum.nextElement());
			}
		}

		return result;
	}

    public void addMaterial(T material ) throws DuplicateItemException, InvalidTypeException {
        // Locks the same list object as getMaterialList, so an add cannot interleave with building
        // a copy.
        synchronized(getMaterialComponentList()) {
            this.addMaterialComponent(material);
        }
    }
	
	@SuppressWarnings("unchecked")
	public T removeMaterial(T material) {
        synchronized(getMaterialComponentList()) {
            return (T) this.removeMaterialComponent(material);
        }
	}

	@SuppressWarnings("unchecked")
	public T getMaterial(String id) {
        return (T) this.getMaterialComponent(id);
	}
}
