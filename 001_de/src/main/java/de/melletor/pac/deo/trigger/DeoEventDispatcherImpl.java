/*
 * Keeps a sorted list of TriggerProviders with unique ids and turns named events into calls on a
 * TriggerObserver. Providers arrive one by one, as a list, or built by
 * DeoClass2TriggerProviderAdapter from a class or descriptor, and the list-changed listeners hear
 * of every add and remove. After registration, initializeTriggerProviders sets up each provider
 * and its per-trigger metrics, and initializeTriggerDecorators lets DeoManager's decorators add
 * binding parameter data. notifyEvent then resolves provider, category and trigger, checks
 * argument types and hands the binding list to the observer.
 */
package de.melletor.pac.deo.trigger;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.internal.DeoClass2TriggerProviderAdapter;
import de.melletor.pac.deo.internal.DeoTriggerProviderMerger;
import de.melletor.pac.deo.triggerprovider.TriggerProviderIdComparator;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.DuplicateItemException;
import de.melletor.util.metrics.Metrics;
import de.melletor.zutil.model.ZLoggableComposite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.ClassUtils;

	/**
	 * logInfo and logWarning come from the ZLoggableComposite base, which is constructed with a
	 * fixed name.
	 */
	public class DeoEventDispatcherImpl extends ZLoggableComposite implements DeoEventDispatcher
	{
		private static final long serialVersionUID = 1L;
		
		/**
		 * Prefix for each trigger's metrics; initializeTriggerProviders appends the trigger path
		 * to it.
		 */
		public static final String METRICS_PATH_PREFIX = "pac.deo.triggers.";
		
		/**
		 * Synchronized list; compound steps such as find-then-add and iteration still lock on it
		 * explicitly.
		 */
		private final List<TriggerProvider> _triggerProviders = Collections.synchronizedList(new ArrayList<TriggerProvider>());

		/**
		 * Receives every dispatched event; postConstruct and setTriggerObserver replace it.
		 */
		private TriggerObserver _triggerObserver;
			
		private final List<TriggerProviderChangedListener> _triggerProviderListeners = Collections.synchronizedList(new ArrayList<TriggerProviderChangedListener>());
	
		/**
		 * Given by the constructor or injected by Spring; the no-arg constructor leaves it null
		 * until injection.
		 */
		@Autowired(required=true)
		private final DeoManager _deoManager;
		
		
		/**
		 * Runs after injection and rebuilds the observer, because the one made in the constructor
		 * may have received a null DeoManager.
		 */
		@PostConstruct
		private void postConstruct()
		{
			_triggerObserver = new TriggerObserverImpl(_deoManager);
		}

		public DeoEventDispatcherImpl()
		{
			this(null);
		}
		
		public DeoEventDispatcherImpl(DeoManager deoManager)
		{
			super("DeoEventDispatcherImpl");
			
			_deoManager = deoManager;
			_triggerObserver = new TriggerObserverImpl(_deoManager);
		}
		
		@Override
		final public void addTriggerProvider(TriggerProvider provider) throws DuplicateItemException
		{
			addTriggerProvider(provider,false);
		}
		
		@Override
		public void addTriggerProvider(TriggerProvider provider,boolean mergeWithExisting) throws DuplicateItemException
		{
			// The whole check-and-insert below runs under the list lock, so two threads cannot
			// both add the same id.
			String providerId = provider.getId();
			logInfo("addTriggerProvider: " + providerId);
			
			synchronized(_triggerProviders)
			{
				// getTriggerProvider logs a warning when nothing is found, so the first
				// registration of each id also logs one.
				TriggerProvider existingTriggerProvider =  getTriggerProvider(providerId);
				if (existingTriggerProvider != null)
				{
					if (mergeWithExisting)
					{
						
						// The existing provider's content is merged into the new one, which then
						// replaces it in the list.
						DeoTriggerProviderMerger merger = new DeoTriggerProviderMerger();
						merger.mergeParentIntoChild(existingTriggerProvider, provider);
						logInfo("Merge existing trigger provider: " + existingTriggerProvider.getId());
						_triggerProviders.remove(existingTriggerProvider);
					}
					else
					{
						// Re-adding the same object without merge is tolerated with a warning; a
						// different object with the same id is an error.
						if( existingTriggerProvider.equals(provider) )
						{
							logWarning("Provider '" + providerId + "' is already registered, prevent double registration of object " + provider + "!");
							return;
						}
						else
						{
							throw new DuplicateItemException("Trigger provider " + providerId + " already registered!");
						}
					}
				}

				// Links the provider back to this dispatcher before it becomes visible in the
				// list.
				provider.setDeoEventDispatcher(this);
				_triggerProviders.add(provider);
				
				// Keeps the list ordered by TriggerProviderIdComparator after each insert;
				// listeners are told while the lock is still held.
				Collections.sort(_triggerProviders, new TriggerProviderIdComparator());
				informTriggerProviderListChanged();
			}
		}
		
		@Override
		final public void registerTriggerClass(Class<?> clazz) throws DuplicateItemException, DeoConfigException
		{
			registerTriggerClass(clazz,null);
		}

		@Override
		final public void registerTriggerClass(Class<?> clazz, String providerName) throws DuplicateItemException, DeoConfigException 
		{
			// The adapter may yield several providers for one class; each is added with merge, so
			// ids already present are combined rather than rejected.
			DeoClass2TriggerProviderAdapter adapter = new DeoClass2TriggerProviderAdapter();
			List<TriggerProvider> createTriggerProvider = adapter.createTriggerProvider(clazz,providerName);
			
			for (TriggerProvider triggerProvider : createTriggerProvider)
			{				
				addTriggerProvider(triggerProvider,true);
			}
		}

		@Override
		final public void registerTriggerObject(DeoTriggerDescriptor triggerDescriptor) throws DuplicateItemException, DeoConfigException
		{
			logInfo("Register DeoTriggerProvider object: " + triggerDescriptor + ".");
			DeoClass2TriggerProviderAdapter adapter = new DeoClass2TriggerProviderAdapter();
			// Registering a descriptor also merges with any provider of the same id.
			TriggerProvider triggerProvider = adapter.createTriggerProvider(triggerDescriptor);
			addTriggerProvider(triggerProvider,true);
		}
		
		@Override
		final public void removeTriggerProvider(TriggerProvider provider)
		{
			String providerId = provider.getId();
			logInfo("removeTriggerProvider: " + providerId);
			
			synchronized (_triggerProviders)
			{
				// Iterates a copy so every entry with the given id can be removed from the live
				// list without disturbing the iteration.
				ArrayList<TriggerProvider> copy = new ArrayList<TriggerProvider>();
				copy.addAll(_triggerProviders);
				for(Iterator<TriggerProvider> iterator = copy.iterator(); iterator.hasNext(); )
				{
					TriggerProvider triggerProvider = iterator.next();
					if(providerId.equals(triggerProvider.getId()))
					{
						_triggerProviders.remove(triggerProvider);
					}
				}
			}
			// Listeners are informed after the lock is released, even when nothing matched.
			informTriggerProviderListChanged();
		}

		final public void setTriggerProviders(List<TriggerProvider> providers) 
		{
			// Adds without merging; a duplicate id goes to ErrorManager and the remaining
			// providers are still added.
			for (TriggerProvider triggerProvider : providers) {
				try {
					addTriggerProvider(triggerProvider);
				} catch (DuplicateItemException e) {
					ErrorManager.handleError(e, this);
				}					
			}
		}


		@Override
		final public List<TriggerProvider> getTriggerProviders()
		{
			// Returns the live synchronized list, not a copy; code iterating it must lock on it as
			// the methods here do.
			return _triggerProviders;
		}

		@Override
		final public TriggerProvider getTriggerProvider(String id) 
		{
			synchronized (_triggerProviders)
			{
				for (Iterator<TriggerProvider> iterator = _triggerProviders.iterator(); iterator.hasNext();) 
				{
					TriggerProvider provider = iterator.next();
					// Needs a non-null id; returns the first match, or null after logging a
					// warning.
					if(id.equals(provider.getId()))
						return provider;				
				}
			}
			logWarning("getTriggerProvider() provider with id '" + id + "' not found!");
			return null;
		}
		
		final public void addTriggerProviderChangedListener(TriggerProviderChangedListener listener)
		{
			_triggerProviderListeners.add(listener);	
		}
		
		final public void removeTriggerProviderChangedListener(TriggerProviderChangedListener listener)
		{
			_triggerProviderListeners.remove(listener);	
		}
		
		private void informTriggerProviderListChanged()
		{
			// Listeners are copied under their lock and called outside it, so a listener may add
			// or remove listeners during the callback; each failure goes to ErrorManager and the
			// rest are still called.
			List<TriggerProviderChangedListener> copy = new ArrayList<TriggerProviderChangedListener>();
			synchronized (_triggerProviderListeners) 
			{
				copy.addAll(_triggerProviderListeners);
			}
			for(TriggerProviderChangedListener triggerProviderChangedListener: copy)
			{
				try
				{
					triggerProviderChangedListener.triggerProviderListChanged();
				}
				catch(Throwable e)
				{
					ErrorManager.handleError(e, this);
				}
			}
		}
		
		
		/**
		 * Same copy-and-guard pattern as the list-changed notice, but reports a change inside one
		 * provider.
		 */
		protected final void informDeoDefinitionSetChanged(TriggerProvider triggerProvider) 
		{
			List<TriggerProviderChangedListener> copy = new ArrayList<TriggerProviderChangedListener>();
			synchronized (_triggerProviderListeners) 
			{
				copy.addAll(_triggerProviderListeners);
			}
			for(TriggerProviderChangedListener triggerProviderChangedListener: copy)
			{
				try
				{
					triggerProviderChangedListener.triggerProviderChanged(triggerProvider);
				}
				catch(Throwable e)
				{
					ErrorManager.handleError(e, this);
				}
			}
		}

		@Override
		public final void initializeTriggerProviders()
		{
			List<TriggerProvider> triggerProviders;
			synchronized (_triggerProviders)
			{
				// Works on a snapshot so the initialize calls run without holding the list lock.
				triggerProviders = new ArrayList<TriggerProvider>(_triggerProviders);
			}
			
			// Every provider is initialized before any categories are read, so metrics reflect the
			// categories and triggers as they stand after initialization.
			for(TriggerProvider triggerProvider : triggerProviders)
			{
				triggerProvider.initialize();
			}
			
			for(TriggerProvider triggerProvider : triggerProviders )
			{
				List<TriggerCategory> categories = triggerProvider.getTriggerCategories();			
				for(TriggerCategory triggerCategory : categories)
				{
					List<Trigger> triggers = triggerCategory.getTriggers();
					for(Trigger trigger : triggers)
					{
						String triggerProviderId = trigger.getProvider().getId();
						String triggerCategoryId = trigger.getCategory().getId();
						String triggerId = trigger.getId();
						
						// For provider p, category c and trigger t this gives p.c.t, so metrics
						// named count and timing live under pac.deo.triggers.p.c.t, both starting
						// at 0; the ids come from the trigger's own provider and category.
						String triggerPath = triggerProviderId + "." + triggerCategoryId + "." + triggerId;
						
						Metrics.createNumeric(new Long(0), "count",  METRICS_PATH_PREFIX + triggerPath );
						Metrics.createNumericWithMinMax( new Long(0), "timing", METRICS_PATH_PREFIX +  triggerPath );
					}
				}
			}
		}
		
		
		@Override
		public final void initializeTriggerDecorators(List<TriggerProvider> triggerProviders)
		{
			for(TriggerProvider triggerProvider : triggerProviders )
			{
				// Decorators are looked up by the provider's runtime class.
				List<TriggerDecorator<TriggerProvider>> triggerDecoratorList = _deoManager.getTriggerDecorator(triggerProvider.getClass());
				
				List<TriggerCategory> categories = triggerProvider.getTriggerCategories();			
				for(TriggerCategory triggerCategory : categories)
				{
					List<Trigger> triggers = triggerCategory.getTriggers();
					for(Trigger trigger : triggers)
					{
						// One wrapper per trigger over the list from getBindingParameters, so
						// every decorator for this provider edits that same list in turn.
						BindingParameterListDecorator bindingParameterList = new BindingParameterListDecorator(trigger.getBindingParameters());					
						
						for(TriggerDecorator<TriggerProvider> triggerDecorator : triggerDecoratorList)
						{
							triggerDecorator.addTriggerBindingParameterMetaData(triggerProvider,trigger,bindingParameterList);							
						}
					}
				}
			}	
		}


		@Override
		final public Object notifyEvent(String providerName, String categoryName, String triggerName, Map<String,Object> runtimeParameters) throws DeoExecutionException
		{
			// Each lookup below fails with DeoExecutionException naming the missing part of the
			// provider/category/trigger path.
			logInfo("notifyExternalEvent() provider = '" + providerName + "', category = '" + categoryName + "', trigger = '" + triggerName + "', args = " + runtimeParameters);
			
			TriggerProvider triggerProvider = getTriggerProvider(providerName);
			if (triggerProvider == null)
			{
				throw new DeoExecutionException("notifyEvent() Provider '" + providerName + "' not found!");
			}
							
			TriggerCategory triggerCategory = triggerProvider.getTriggerCategory(categoryName);
			if (triggerCategory == null)
			{
				throw new DeoExecutionException("notifyEvent() Category '" + providerName + "/"  + categoryName + "' not found!");
			}
			
			Trigger trigger = triggerCategory.getTrigger(triggerName);
			if (trigger == null)
			{
				throw new DeoExecutionException("notifyEvent() Trigger '" + providerName + "/"  + categoryName + "/" + triggerName + "' not found!");
			}
			
			List<BindingParameter>runtimeBindingParameters = new ArrayList<BindingParameter>();
			// The trigger's first output parameter, if any, names the value returned to the
			// caller.
			BindingParameter resultBindingParameter = getTriggerResultParameter(trigger);
			
			buildRuntimeBindingParameterList(runtimeParameters,trigger,runtimeBindingParameters);
			
			Map<String,Object> resultBindingParameters = null;
			
				// The observer receives fresh input and result parameters rather than the
				// trigger's own BindingParameter objects, and returns values keyed by parameter
				// id.
				resultBindingParameters = _triggerObserver.eventOccurred(trigger,runtimeBindingParameters);
				
				
			// A trigger without an output parameter yields null whatever the observer returned.
			if (resultBindingParameter == null)
				return null;
			
				// Example: if the output parameter has id result, the caller gets the observer
				// map's value under result.
				return resultBindingParameters.get(resultBindingParameter.getId());
		}

	/**
	 * Builds one runtime parameter per declared parameter, in declaration order: inputs take their
	 * value from runtimeParameters by id, and every other parameter becomes an empty result slot
	 * of the declared type.
	 */
	private void buildRuntimeBindingParameterList(Map<String, Object> runtimeParameters, Trigger trigger, List<BindingParameter> runtimeBindingParameters) throws DeoExecutionException
	{
		List<BindingParameter> triggerBindingParameters = trigger.getBindingParameters();
		for (BindingParameter bindingParameter : triggerBindingParameters)
		{
			if(bindingParameter.isInput())
			{
				Object runTimeArg = runtimeParameters.get(bindingParameter.getId());
				
				// A missing or null argument skips the type check and is passed on as null; a
				// present one must be assignable to the declared type, and ClassUtils also accepts
				// primitive and wrapper pairs, e.g. Integer for int.
				if(runTimeArg != null)
				{
					Class<?> bindingType = bindingParameter.getType();
					Class<?> runTimeClass = runTimeArg.getClass();
					if(!ClassUtils.isAssignable(bindingType,runTimeClass))
					{
						throw new DeoExecutionException(
								"notifyEvent() Wrong trigger '" + trigger.toString() + "' argument type: id='" +
								bindingParameter.getId() + "', expected type: " + bindingType + ", actual type: " + runTimeClass);
					}
				}
				runtimeBindingParameters.add( BindingParameter.createBindingInputParameter(bindingParameter.getId(),runTimeArg));
			}
			else
			{
				runtimeBindingParameters.add( BindingParameter.createBindingResultParameter(bindingParameter.getId(),bindingParameter.getType()));
			}
		}
	}
		
	/**
	 * Returns the first parameter reporting isOutput, or null; later outputs are ignored.
	 */
	private BindingParameter getTriggerResultParameter(Trigger trigger) 
	{
		List<BindingParameter> triggerBindingParameters = trigger.getBindingParameters();
		for(BindingParameter bindingParameter : triggerBindingParameters)
		{
			if(bindingParameter.isOutput())
				return bindingParameter;			
		}
		return null;
	}

	@Override
	final public void setTriggerObserver(TriggerObserver observer)
	{
		// Affects later notifyEvent calls; postConstruct also overwrites this field, so a value
		// set before it runs is replaced.
		_triggerObserver = observer;
	}

	@Override
	public TriggerObserver getTriggerObserver() 
	{
		return _triggerObserver;
	}
		
}
