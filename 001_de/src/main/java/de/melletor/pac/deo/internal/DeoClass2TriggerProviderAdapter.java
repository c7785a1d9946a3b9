/*
 * Builds trigger provider trees (provider, categories, triggers with binding parameters) either
 * from DEO annotations on a class and its superclasses or from a single descriptor. Class-level
 * DeoProvider annotations are read up the superclass chain with the class itself first. Each
 * public method carrying DeoTrigger yields its own provider holding that trigger in one or more
 * categories. Both lists, class providers first, go to DeoTriggerProviderMerger, which folds each
 * provider into the earliest one with the same id and keeps the earlier trigger when ids clash. An
 * optional provider name replaces the annotated provider id of every provider created.
 */
package de.melletor.pac.deo.internal;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.annotations.DeoCategory;
import de.melletor.pac.deo.annotations.DeoParameter;
import de.melletor.pac.deo.annotations.DeoProvider;
import de.melletor.pac.deo.annotations.DeoTrigger;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.trigger.DeoTriggerDescriptor;
import de.melletor.pac.deo.trigger.TriggerCategory;
import de.melletor.pac.deo.trigger.TriggerCategoryImpl;
import de.melletor.pac.deo.trigger.TriggerImpl;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.pac.deo.triggerprovider.TriggerProviderImpl;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.DuplicateItemException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeoClass2TriggerProviderAdapter {

	private final Log _log = LogFactory.getLog(DeoClass2TriggerProviderAdapter.class);
	
	
	/**
	 * Provider whose categories come straight from DeoCategory annotations; its change and
	 * initialize hooks are left empty.
	 */
	static class DeoProviderImpl extends TriggerProviderImpl {
		static private final long serialVersionUID = 1L;

		public DeoProviderImpl(String name, String icon) {
			super(name);
			setIcon(icon);
		}

		/**
		 * Adds one category per annotation in array order, and fills each with its annotated
		 * triggers before adding it.
		 */
		public void addCategories(DeoCategory[] triggerCategories) {
			for (DeoCategory externalTriggerCategory : triggerCategories) {
				String categoryId = externalTriggerCategory.id();
				DeoTriggerCategoryImpl category = new DeoTriggerCategoryImpl(this, categoryId);
				category.addTriggers(externalTriggerCategory.triggers());
				_categories.add(category);
			}
		}

		@Override
		public void linkedTriggersChanged() {
			// nothing to link...
		}

		/**
		 * do nothing...
		 * 
		 */
		@Override
		public void initialize() {

		}

	}

	/**
	 * Keeps its owning provider so that every trigger built here is tied to both the provider and
	 * this category.
	 */
	static class DeoTriggerCategoryImpl extends TriggerCategoryImpl {
		static private final long serialVersionUID = 1L;
		private final TriggerProvider _provider;

		public DeoTriggerCategoryImpl(TriggerProvider provider, String id ) {
			super(id);
			_provider = provider;
		}

		/**
		 * Each trigger's parameter list holds the inputs in annotation order, then at most one
		 * result parameter; a result whose id is the marker NO_RESULT adds none. A duplicate
		 * trigger is passed to ErrorManager, and the loop goes on with the remaining triggers.
		 */
		public void addTriggers(DeoTrigger[] triggers) {
			for (DeoTrigger deoTrigger : triggers) {
				List<BindingParameter> bindingParameterList = new ArrayList<BindingParameter>();
				
				DeoParameter[] bindingParameters = deoTrigger.input();
				for (DeoParameter deoBindingParameter : bindingParameters) {
					bindingParameterList.add(BindingParameter.createBindingInputParameter(deoBindingParameter.id(), deoBindingParameter.type()));
				}

				DeoParameter resultParameter = deoTrigger.result();
				if (!resultParameter.id().equals("NO_RESULT")){
					bindingParameterList.add(BindingParameter.createBindingResultParameter(resultParameter.id(), resultParameter.type()));
				}
				try {
					addTrigger(new DeoTriggerImpl(_provider, this, deoTrigger.id(), bindingParameterList));
				} catch (DuplicateItemException e) {
					ErrorManager.handleError(e, this);
				}
			}
		}
	}
	
	
	/**
	 * Marks triggers built from annotations and adds no behaviour to TriggerImpl.
	 */
	static class DeoTriggerImpl extends TriggerImpl {
		static private final long serialVersionUID = 1L;

		public DeoTriggerImpl(TriggerProvider provider, TriggerCategory category, String name,
				            List<BindingParameter> bindingParameters) {
			super(provider, category, name, bindingParameters);
		}
	}

	
	/**
	 * Used only for the summary log; for example, one provider with categories of 2 and 3 triggers
	 * counts 5.
	 */
	private int countTriggers(List<TriggerProvider> providerList) {
		int cnt = 0;
		for (TriggerProvider triggerProvider : providerList) {
			List<TriggerCategory> triggerCategories = triggerProvider.getTriggerCategories();
			for (TriggerCategory triggerCategory : triggerCategories) {
				cnt += triggerCategory.getTriggers().size();
			}
		}
		return cnt;
	}
	
    /**
	 * Create the trigger providers for the given DEO class, using the provider ids defined via the given annotations.
	 * 
	 * @param clazz class for which the trigger must be created
     * 
	 * @return created trigger providers
	 * @throws DeoConfigException
	 */
	public List<TriggerProvider> createTriggerProvider(Class<?> clazz) throws DeoConfigException {
		return createTriggerProvider(clazz, null);
	}

	/**
	 * Create the trigger providers for the given DEO class. If a provider name is given, it replaces the provider ids
	 * defined via the annotations.
	 * 
	 * @param clazz
	 * @param providerName name to be used as the trigger provider name
	 * @return created trigger providers
	 * @throws DeoConfigException 
	 */
	public List<TriggerProvider> createTriggerProvider(Class<?> clazz, String providerName) throws DeoConfigException {
		_log.info("Create trigger provider for class: " + clazz.toString());
		List<TriggerProvider> providerListFromClassAnnotations = createProviderListFromClassAnnotations(clazz, providerName);
		List<TriggerProvider> providersListFromMethods = createProvidersListFromMethods(clazz, providerName);
		// Class providers come first, so in the merge they absorb later method-derived providers
		// with the same id, and a child class's provider absorbs its superclass's provider.
		List<TriggerProvider> bothProviderLists = new ArrayList<TriggerProvider>();
		bothProviderLists.addAll(providerListFromClassAnnotations);
		bothProviderLists.addAll(providersListFromMethods);

		DeoTriggerProviderMerger merger = new DeoTriggerProviderMerger();
		List<TriggerProvider> result = merger.mergeListOfProviders(bothProviderLists);

		
		// Counted after merging, so a parent trigger overridden by a child trigger is not counted
		// twice.
		int triggerCnt = countTriggers(result);
		if (triggerCnt > 0 ) {
			_log.info("createTriggerProvider: class '" + clazz + "' contains meta data definition for '" + triggerCnt + "' DEO triggers!");
		} else {
			_log.info("createTriggerProvider: class '" + clazz + "' has no meta data definition for DEO triggers!");
		}
		return result;
	}

	/**
	 * create a simple trigger provider with a single category and a single trigger;
	 * 
	 * @param triggerDescriptor
	 * @return
	 * @throws DuplicateItemException
	 */
	public TriggerProvider createTriggerProvider(DeoTriggerDescriptor triggerDescriptor) throws DuplicateItemException{
		// Provider, category and trigger come from the descriptor alone. Unlike the annotation
		// path, a DuplicateItemException goes to the caller instead of to ErrorManager.
		DeoProviderImpl provider = new DeoProviderImpl(triggerDescriptor.getProvider(), triggerDescriptor.getProviderIcon());
		DeoTriggerCategoryImpl category = new DeoTriggerCategoryImpl(provider, triggerDescriptor.getCategory());
		provider.addTriggerCategory(category);
		List<BindingParameter> bindingParameters = new ArrayList<BindingParameter>();
		bindingParameters.addAll(triggerDescriptor.getInput());
		BindingParameter result = triggerDescriptor.getResult();
		// A null result leaves the trigger with inputs only; otherwise the result follows the
		// inputs.
		if (result != null)
			bindingParameters.add(result);
		category.addTrigger(new TriggerImpl(provider, category, triggerDescriptor.getId(), bindingParameters));
		return provider;
	}
		

	/**
	 * Class.getMethods covers public methods, inherited ones included. Each method carrying
	 * DeoTrigger gets its own provider, so two annotated methods naming the same provider id give
	 * two providers until the merge combines them. If adding the trigger to a category fails as a
	 * duplicate, ErrorManager is told, and that method's provider is left out of the result.
	 */
	private List<TriggerProvider> createProvidersListFromMethods(Class<?> clazz, String providerName) throws DeoConfigException {
		List<TriggerProvider> result = new ArrayList<TriggerProvider>();
		Method methods[] = clazz.getMethods();
		for (Method method : methods) {
			DeoTrigger deoTrigger = method.getAnnotation(DeoTrigger.class);
			if (deoTrigger != null) {
				try {
					TriggerProvider triggerProvider = createProvider(clazz, deoTrigger, providerName);
					String[] categories = getCategoryForTrigger(deoTrigger, triggerProvider);
					// The same trigger is added to each returned category, so one method can
					// appear in several categories under one id.
					for(int index = 0; index < categories.length; index++){
						createAndAddCategoryFromMethod(method, deoTrigger, triggerProvider, categories[index]);
					}
					result.add(triggerProvider);
				} catch (DuplicateItemException e) {
					ErrorManager.handleError(e, this);
				}
			}
		}
		return result;
	}

	/**
	 * if trigger does NOT define a category return all category ids of the given trigger provider; otherwise return the defined category
	 * of the given trigger;
	 * @param deoTrigger
	 * @param triggerProvider
	 * @return category id's to usewhen trigger is assigned to a trigger category
	 */
	private String[] getCategoryForTrigger(DeoTrigger deoTrigger, TriggerProvider triggerProvider) {
		String categories[] = deoTrigger.categories();
		String categoryId = deoTrigger.category();
		// The categories list wins over the single category. For example, categories {"a","b"}
		// with category "c" gives {"a","b"}, and category "c" alone gives {"c"}. When neither is
		// set, the result is the provider's current category ids; if there are none, the trigger
		// is added nowhere.
		if (categories.length == 0) {
			if (categoryId.length() > 0) {
				categories = new String[]{categoryId};
			} else {
				//-- category is not defined via annotation.... the trigger is taken as a member of every category of this provider
				List<TriggerCategory> triggerCategories = triggerProvider.getTriggerCategories();
				categories = new String[triggerCategories.size()];
				int index = 0;
				for (TriggerCategory triggerCategory : triggerCategories) {
					categories[index++] = triggerCategory.getId();
				}
			}
		}
		return categories;
	}


	
	private TriggerProvider createProvider(Class<?> clazz, DeoTrigger deoTriggerMethod, String providerName) {
		// Rebuilt on every call, so each trigger works on fresh provider objects and changes to
		// them do not reach other triggers.
		List<TriggerProvider> providerListFromClassAnnotations = createProviderListFromClassAnnotations(clazz, providerName);

		// With no name given and no provider on the trigger, the trigger joins the nearest
		// class-level provider (the class itself before its superclasses). This needs a
		// DeoProvider somewhere in the superclass chain; otherwise get(0) throws
		// IndexOutOfBoundsException.
		if (providerName==null && deoTriggerMethod.provider().length() == 0) {
			//-- provider class is defined at the class of the trigger;
			//   return the first one;
			return providerListFromClassAnnotations.get(0);
		} 

		//-- provider name is given => create a new provider for this trigger;

		String icon = deoTriggerMethod.providerIcon();
		// The trigger's own icon wins; if it has none, the nearest class-level provider's icon is
		// used, or the empty value stays when there is no such provider.
		if (icon.length() == 0) {
			if (providerListFromClassAnnotations.size() > 0)
				//-- taken icon from first provider
				icon = providerListFromClassAnnotations.get(0).getIcon();
		}
		String providerId = providerName == null ? deoTriggerMethod.provider() : providerName;
		DeoProviderImpl deoProviderImpl = new DeoProviderImpl(providerId, icon);
		// Categories are brought in only when the trigger names none, because
		// getCategoryForTrigger then assigns it to every category the new provider holds. A
		// trigger that names categories starts with an empty provider, and
		// createAndAddCategoryFromMethod creates them.
		boolean noCategoryDefinedOnTrigger = deoTriggerMethod.categories().length == 0 && deoTriggerMethod.category().length() == 0;
		if (noCategoryDefinedOnTrigger) {
			if (providerListFromClassAnnotations.size() > 0) {
				//-- copy category definitions of the first class level provider to new trigger provider definition;
				List<TriggerCategory> triggerCategories = providerListFromClassAnnotations.get(0).getTriggerCategories();
				for (TriggerCategory triggerCategory : triggerCategories) {
					try {
						deoProviderImpl.addTriggerCategory(triggerCategory);
					} catch (DuplicateItemException e) {
						ErrorManager.handleError(e, this);
					}
				}
			}
		}
		return deoProviderImpl;
	}

	/**
	 * Looks the category up by id and creates it empty when absent. It then builds parameters as
	 * addTriggers does: inputs in order, then the result unless its id is NO_RESULT. A trigger id
	 * already in the category surfaces as DuplicateItemException to the caller.
	 */
	public void createAndAddCategoryFromMethod(Method method, DeoTrigger deoTrigger, TriggerProvider triggerProvider, String categoryId)
													throws DuplicateItemException, DeoConfigException {
		TriggerCategory category = triggerProvider.getTriggerCategory(categoryId);
		if (category == null) {
			category = new DeoTriggerCategoryImpl(triggerProvider, categoryId);
			triggerProvider.addTriggerCategory(category);
		} 
		//-- add current trigger to category
		List<BindingParameter> bindingParameters = new ArrayList<BindingParameter>();
		DeoParameter[] inputBindingParameters = deoTrigger.input();
		for(int index = 0; index < inputBindingParameters.length; index++){
			bindingParameters.add(BindingParameter.createBindingInputParameter(inputBindingParameters[index].id(),
																								  inputBindingParameters[index].type()));
		}
		DeoParameter resultBindingParameter = deoTrigger.result();
		if (resultBindingParameter != null && !resultBindingParameter.id().equals("NO_RESULT")) {
			bindingParameters.add(BindingParameter.createBindingResultParameter(resultBindingParameter.id(), resultBindingParameter.type()));
		}
		category.addTrigger(new DeoTriggerImpl(triggerProvider, category, deoTrigger.id(), bindingParameters));
	}
	
	
	
	
	/**
	 * Walks the superclass chain with the class itself first, and each class carrying DeoProvider
	 * adds one provider with its annotated categories. For example, Child with provider "a"
	 * extending Base with "b" gives [a, b].
	 */
	private List<TriggerProvider> createProviderListFromClassAnnotations(Class<?> clazz, String providerName) {
		List<TriggerProvider> result = new ArrayList<TriggerProvider>();
		DeoProvider externalProvider = clazz.getAnnotation(DeoProvider.class);
		if (externalProvider != null) {
			String providerId = providerName == null ? externalProvider.id() : providerName;
			DeoProviderImpl provider = new DeoProviderImpl(providerId, externalProvider.icon());
			DeoCategory[] categories = externalProvider.categories();
			provider.addCategories(categories);
			result.add(provider);
		}
		Class<?> superclass = clazz.getSuperclass();
		// The walk stops at Object, or at a null superclass as for interfaces and primitives.
		if(superclass != null && !superclass.toString().equals(Object.class.toString())){
			List<TriggerProvider> parentTriggerProvider = createProviderListFromClassAnnotations(superclass, providerName);
			result.addAll(parentTriggerProvider);
		}
		return result;
	}

}
