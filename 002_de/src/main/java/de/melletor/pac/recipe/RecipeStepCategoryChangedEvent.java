/*
 * Carries the news that a recipe step category was inserted into or removed from a parameter
 * value. The category is the event source, the value is held as a persistent reference, and an
 * action string records the kind of change. The building constructors fill these and set a
 * readable message. The DataInput constructor reads back what writeContent writes, in the same
 * order: superclass content, a presence flag, the reference if present, then the action.
 */
package de.melletor.pac.recipe;

import de.melletor.ZTypes.ZType;
import de.melletor.pac.event.Event;
import de.melletor.pac.machine.RecipeStepCategory;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

/**
 * This is event which is send to the PacServer Event system to inform the 
 * client, that a RecipeStepCategory was added/removed to a ParameterValue.
 *
 */

public class RecipeStepCategoryChangedEvent extends Event 
	implements Serializable, ZPersObjectInterface {
	
	static final long serialVersionUID = 4159840584472759738L;
	public static final String VERSION = "";
	
	private ZPersObjectReference parameterValue;


	/**
	 * Action strings for the two kinds of change; the constructors store whatever string is
	 * passed.
	 */
	public static final String REMOVED = "removed";
	public static final String INSERTED = "inserted";
	
	private  String action;
	
	public RecipeStepCategoryChangedEvent(String subject,RecipeStepCategory source,ParameterValue pVal,String action) {
		// Defaults the priority to 5.
		this(subject,source,pVal,action,5);
	}
	public RecipeStepCategoryChangedEvent(String subject,RecipeStepCategory source,ParameterValue pVal,String action ,int priority) {
		super(subject ,source,priority,RECIPESTEPCATEGORY_CHANGED_EVENT);
		// Wraps the value in a new persistent reference; getParameterValue resolves it back
		// through getReferenceContent.
		parameterValue = getNewReference(pVal);
		setAction(action);
		// Both source and pVal must be non-null here, or getName throws NullPointerException.
		setMessage("RecipeStepCategoryChangedEvent: RecipeStepCategory: "+source.getName()+" ParameterValue: "+pVal.getName() +" "+getAction());
 	}

    public RecipeStepCategoryChangedEvent(DataInput in) throws IOException {
    	super(in);
    	// The flag mirrors the one writeContent writes: false means no reference follows, so none
    	// is read.
    	if (in.readBoolean()) {
    		parameterValue= getReferenceFromDB(in);  
    	}
    	else parameterValue = null;
    	action = ZType.readStringFromDataInput(in);
		
	}
   
   	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new RecipeStepCategoryChangedEvent(in);
	}
	
	/**
     * @see de.melletor.zpers.client.ZPersObjectInterface#writeContent(java.io.DataOutput)
   	 * @see de.melletor.zpers.client.ZPersObjectInterface
     */
    public void writeContent(DataOutput out) throws IOException {
        super.writeContent(out);
        if (parameterValue == null) {
       		out.writeBoolean(false);
        	}
    	else {
    		out.writeBoolean(true);
       		parameterValue.writeContent(out);
    	}
       	// The action is written after the reference so the DataInput constructor, which reads it
       	// last, stays aligned.
       	ZType.writeStringToDataOutput(action,out);
	}

   	public void freeInstance() {
	}
   	  
    private synchronized void setParameterValue(ParameterValue parameterValue) {
        lockModel();
        setReferenceContent(this.parameterValue,parameterValue);
        unlockModel();
    }

	public ParameterValue getParameterValue() {
		return (ParameterValue) getReferenceContent(parameterValue);
	}
	
	/**
	 * Assigns under the model lock, as setParameterValue does.
	 */
	private synchronized void setAction(String action) {
        lockModel();
        this.action = action;
        unlockModel();
	}
	public String getAction() {
		return action;
	}
 }
