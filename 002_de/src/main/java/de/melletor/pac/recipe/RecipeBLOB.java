/*
 * Recipe data that persists, beyond its parent's state, one optional reference to a stored
 * location string, while the recipe content text is held only in memory. The stream constructor
 * reads a presence flag and then the reference. This mirrors writeContent, which writes false for
 * a null reference, or true followed by the reference. Copying transfers the location, clones come
 * from getCopy, and a single STANDARD virtual model of type VMRecipeBLOB is offered.
 */
package de.melletor.pac.recipe;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public class RecipeBLOB extends RecipeData implements Serializable, 
	   								      				ZCompositeModel, 
														ZPersObjectInterface {
	public static final String VERSION = "";
	
	static final long serialVersionUID = 7893321048824196260L;
	
	private static boolean classInfoInitialized;

	/**
	 * Null only after reading a stream whose presence flag is false; every other constructor
	 * chains to the two-argument one, which sets it.
	 */
	private ZPersObjectReference location;
	
	/**
	 * Transient and not written by writeContent, so it starts as a new ZString in every
	 * constructor and its text is never persisted here.
	 */
	private transient ZString _recipeContent = new ZString();
	
	public RecipeBLOB() {
		this(null, null);
	}
	
	public RecipeBLOB(RecipeTreeNode recipeTreeNode) {
		this(null, recipeTreeNode);
	}

	public RecipeBLOB(String name, RecipeTreeNode recipeTreeNode) {
		super(name, recipeTreeNode);
		location = getNewReference(new ZString());
	}
	
  	public RecipeBLOB(DataInput in) throws IOException {
		super(in);
		
		boolean notNull = in.readBoolean();
		if (notNull) {
			location = getReferenceFromDB(in);
		}
		else {
			location = null;
		}
	}
	
	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new RecipeBLOB(in);
	}
	
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		
		if (location == null) {
			out.writeBoolean(false);
		}
		else {
			out.writeBoolean(true);
			location.writeContent(out);
		}				
	}
	
	public void freeInstance() {
	}

	private ZString getZLocation() {
		return (ZString) getReferenceContent(location);
	}

	public String getLocation() {
		return getZLocation().getStringValue();
	}

	public void setLocation(String location) {
		getZLocation().setStringValue(location);
	}

	public String getRecipeContent() {
		return _recipeContent.getStringValue();
	}

	public void setRecipeContent(String recipeContent) {
		_recipeContent.setStringValue(recipeContent);
	}
	
	public void compareStructure() {}

	public void updateStructure() {}
	
	public void copy(Object obj) {
		RecipeBLOB anotherInstance = (RecipeBLOB) obj;
		// Only the location is transferred, into the target's existing location object; the
		// in-memory recipe content is not copied.
		anotherInstance.setLocation(getLocation());
		
		
		super.copy(obj);
	}
	
	public ZModel getClone()   {
		return (RecipeBLOB) getCopy();
	}

	public ZModel getCalculatedClone()   {
		return (RecipeBLOB) getCopy();
	}

	

	//----------------------------------------------------//
	// UI
	//----------------------------------------------------//
	
	public ZString getAttrLocation() {
		return getZLocation();
	}

	public ZString getAttrRecipeContent() {
		return _recipeContent;
	}
	
	protected int getNrOfVirtualModels() {
		// Replaces the parent's models instead of extending them, so 0 is the only valid index.
		return 1;
	}

	protected Class getVirtualModelClass( int index ) throws ArrayIndexOutOfBoundsException {
		switch( index ) {
			case 0: return VMRecipeBLOB.class;
		}

		throw new ArrayIndexOutOfBoundsException();
	}
	
	protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException {
		switch( index ) {
			case 0: return new ZModelUsage("STANDARD");
		}
		
		throw new ArrayIndexOutOfBoundsException();
	}
	
	public ZKeyedList<ZModel> getInitializedClassProperties() {
		// Static flag shared by all RecipeBLOB instances, so the tree icon is put into the class
		// properties only on the first call.
		if (!classInfoInitialized) {
			super.getInitializedClassProperties().put(PacConfig.getTreeIcon(RecipeBLOB.class));
			classInfoInitialized = true;
		}
		
		return super.getInitializedClassProperties();
    }
}
