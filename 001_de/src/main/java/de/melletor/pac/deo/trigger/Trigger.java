/*
 * Models one trigger inside a category and provider: its id, its binding parameter list, a
 * validation flag and message, and a wiring count. TriggerCategoryImpl learns of trigger changes
 * through the state listeners added here and passes them on.
 */
package de.melletor.pac.deo.trigger;

import de.melletor.pac.deo.BindingParameter;

import java.util.List;

public interface Trigger
{
	public TriggerCategory getCategory();
	public String getId();
	public TriggerProvider getProvider();
	
	/**
	 * DeoEventDispatcherImpl reads inputs and outputs from this list and lets decorators edit it
	 * in place.
	 */
	public List<BindingParameter> getBindingParameters();
	public void setBindingParameters(List<BindingParameter> parameters);
	
	public void addBindingParameter(BindingParameter bindingParameter);

	
	public String toString();
	
	public boolean hasInvalidWirings();
	public void setInvalidWirings(boolean hasInvalidWirings);

	public void setValidationInfoMessage(String validationErrorMessage);
	public String getValidationInfoMessage();

	public void addStateListener(StateListener listener);
	public void removeStateListener(StateListener listener);
	
	public void setDeoWiringCount(int cnt);
	
	public int getDeoWiringCnt();
	
	public void incrementDeoWiringCnt();
	
	public void setDeoWiringCommentSet(boolean dwcs);
	
	public boolean isDeoWiringCommentSet();	
}
