/*
 * Declares the contract for a registry of TriggerProviders that also dispatches events. Callers
 * register providers directly, by class or by descriptor, initialize them, and then fire an event
 * by provider, category and trigger id to get a result back. Listeners can follow changes to the
 * provider list, and the TriggerObserver that handles dispatched events can be swapped.
 */
package de.melletor.pac.deo.trigger;

import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.util.exception.DuplicateItemException;

import java.util.List;
import java.util.Map;

public interface DeoEventDispatcher 
{
	public Object notifyEvent(String providerId, String categoryId, String trigger, Map<String,Object> args) throws DeoExecutionException;

	public TriggerObserver getTriggerObserver();
	
	public void registerTriggerClass(Class<?> clazz) throws DuplicateItemException, DeoConfigException;
	public void registerTriggerClass(Class<?> clazz, String providerName) throws DuplicateItemException, DeoConfigException;
	public void registerTriggerObject(DeoTriggerDescriptor triggerDescriptor) throws DuplicateItemException, DeoConfigException;
	
	public List<TriggerProvider> getTriggerProviders();

	public void initializeTriggerProviders();
	public void initializeTriggerDecorators(List<TriggerProvider> triggerProviders);
	
	public TriggerProvider getTriggerProvider(String providerId);

	public void addTriggerProvider(TriggerProvider provider) throws DuplicateItemException;
	/**
	 * In DeoEventDispatcherImpl, true merges an existing provider with the same id into the new
	 * one instead of rejecting it.
	 */
	public void addTriggerProvider(TriggerProvider provider,boolean mergeWithExisting) throws DuplicateItemException;
	
	public void removeTriggerProvider(TriggerProvider provider);

	public void addTriggerProviderChangedListener(TriggerProviderChangedListener listener);
	public void removeTriggerProviderChangedListener(TriggerProviderChangedListener listener);

	public void setTriggerObserver(TriggerObserver observer);
	
}
