/*
 * Builds a DeoBindingModelSet from a DeoManager. Global binding parameters are added first under
 * the source label "GLOBAL". After that, the builder walks from the dispatcher to each trigger
 * provider, then to each category and each trigger, and adds every binding parameter it finds.
 * Each parameter must pass the filter before a model is created. The set merges models with the
 * same name and class, so a parameter found in several places ends up as one model that lists each
 * source, and "GLOBAL" comes first whenever it applies. For each provider, the number of newly
 * added models is logged at debug level.
 */
package de.melletor.pac.deo.view;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.pac.deo.trigger.TriggerCategory;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.pac.deo.util.DeoBindingFilter;

import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeoBindingModelSetBuilder {

	private final Log _logger = LogFactory.getLog(getClass());

	/**
	 * The filter is asked once for every parameter, both global and per trigger; parameters it
	 * rejects never become models.
	 */
	public DeoBindingModelSet getDeoBindingModelSet(final DeoManager deoManager, final DeoBindingFilter filter) {
		DeoBindingModelSet deoBindingModelSet = new DeoBindingModelSet();
		// add all global binding parameters...
		List<BindingParameter> globalBindingParameters = deoManager.getGlobalBindingParameters();
		for (BindingParameter bindingParameter : globalBindingParameters) {
			if (filter.addBindingParameter(bindingParameter)) {
				DeoBindingModel model = createBindingModel(bindingParameter);
				deoBindingModelSet.addDeoBindingModel(model, "GLOBAL");
			}
		}
		// register all trigger...
		DeoEventDispatcher deoEventDispatcher = deoManager.getDeoEventDispatcher();
		registerDeoBindingModels(deoBindingModelSet, deoEventDispatcher, filter);
		return deoBindingModelSet;
	}

	/**
	 * Package-private entry point that adds trigger parameters to an existing set without adding
	 * the globals.
	 */
	void registerDeoBindingModels(final DeoBindingModelSet deoBindingModelSet, final DeoEventDispatcher eventDispatcher,
			final DeoBindingFilter filter) {
		List<TriggerProvider> triggerProviders = eventDispatcher.getTriggerProviders();
		for (TriggerProvider triggerProvider : triggerProviders) {
			registerDeoBindingModels(deoBindingModelSet, triggerProvider, filter);
		}
	}

	/**
	 * Counts models before and after the provider's categories are walked. Because the collections
	 * are live views, the difference is the number of new keys, not the number of parameters seen;
	 * merging into an existing model adds nothing. Example: 3 input models before and 5 after logs
	 * 2.
	 */
	private void registerDeoBindingModels(final DeoBindingModelSet deoBindingModelSet, final TriggerProvider triggerProvider,
			final DeoBindingFilter filter) {
		Collection<DeoBindingModel> inputDeoBindingModels = deoBindingModelSet.getInputDeoBindingModels();
		Collection<DeoBindingModel> replyDeoBindingModels = deoBindingModelSet.getReplyDeoBindingModels();
		int inputSizeBefore = inputDeoBindingModels.size();
		int replySizeBefore = replyDeoBindingModels.size();
		List<TriggerCategory> triggerCategories = triggerProvider.getTriggerCategories();
		for (TriggerCategory triggerCategory : triggerCategories) {
			registerDeoBindingModels(deoBindingModelSet, triggerProvider, triggerCategory, filter);
		}
		// The reply count reads the view fetched earlier, which also reflects additions because it
		// is live; fetching the input view again gives the same numbers.
		inputDeoBindingModels = deoBindingModelSet.getInputDeoBindingModels();
		int inputParameterCnt = inputDeoBindingModels.size() - inputSizeBefore;
		int replyParameterCnt = replyDeoBindingModels.size() - replySizeBefore;
		getLogger().debug(
				"registerDeoBindingModels() trigger='" + triggerProvider.getId() + "', registered " + inputParameterCnt
						+ " input DeoBindingModels and " + replyParameterCnt + " reply DeoBindingModels.");
	}

	/**
	 * Every model created here gets the provider's id as its source label, not the trigger's or
	 * the category's.
	 */
	private void registerDeoBindingModels(final DeoBindingModelSet deoBindingModelSet, final TriggerProvider triggerProvider,
			final TriggerCategory triggerCategory, final DeoBindingFilter filter) {
		List<Trigger> triggers = triggerCategory.getTriggers();
		for (Trigger trigger : triggers) {
			List<BindingParameter> bindingParameters = trigger.getBindingParameters();
			for (BindingParameter bindingParameter : bindingParameters) {
				if (filter.addBindingParameter(bindingParameter)) {
					// create the DeoBindingModel
					DeoBindingModel model = createBindingModel(bindingParameter);
					deoBindingModelSet.addDeoBindingModel(model, triggerProvider.getId());
				}
			}
		}
	}

	/**
	 * Returns a model named after the type's simple name, or after the parameter id when the
	 * simple name is empty. Example: type java.util.Date with id "d1" gives name "Date", class
	 * "java.util.Date" and variable "date". As a result, two parameters of the same type and
	 * direction merge into one model even when their ids differ.
	 */
	private DeoBindingModel createBindingModel(final BindingParameter bindingParameter) {
		String type2Display = bindingParameter.getType().getCanonicalName();
		String id = bindingParameter.getId();
		String simpleName = bindingParameter.getType().getSimpleName();
		if (simpleName.length() > 0) {
			id = simpleName;
		}
		return new DeoBindingModel(id, type2Display, bindingParameter.isInput());
	}

	private Log getLogger() {
		return _logger;
	}
}
