/*
 * Describes one trigger by plain strings and binding parameters, which registerTriggerObject turns
 * into a TriggerProvider through DeoClass2TriggerProviderAdapter.
 */
package de.melletor.pac.deo.trigger;

import de.melletor.pac.deo.BindingParameter;

import java.util.List;

public interface DeoTriggerDescriptor 
{
	public String getId();
		
	public String getCategory();
	
	public String getProvider();
	
	public String getProviderIcon();
	
	public List<BindingParameter> getInput();
	
	public BindingParameter getResult();
}
