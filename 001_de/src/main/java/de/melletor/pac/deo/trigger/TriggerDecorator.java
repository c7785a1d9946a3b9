/*
 * Base for Spring beans that add binding parameter data to triggers of a provider type T. After
 * injection, register adds the bean to DeoManager, and DeoEventDispatcherImpl later calls
 * addTriggerBindingParameterMetaData on it for each trigger.
 */
package de.melletor.pac.deo.trigger;

import de.melletor.pac.deo.DeoManager;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class TriggerDecorator<T extends TriggerProvider>
{
	@Autowired(required=true)
	private DeoManager _deoManager;
	
	@PostConstruct
	private void register()
	{
		_deoManager.addTriggerDecorator(this);
	}
	
	protected DeoManager getDeoManager()
	{
		return _deoManager;
	}
	
	protected void setDeoManager(DeoManager deoManager)
	{
		_deoManager = deoManager;
	}

	public abstract void addTriggerBindingParameter(T triggerProvider, Trigger trigger, BindingParameterListDecorator parameterList);
	
	public abstract void addTriggerBindingParameterMetaData(T triggerProvider, Trigger trigger, BindingParameterListDecorator parameterList);
}
