package de.melletor.pac.deo.internal;

import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.pac.deo.trigger.TriggerCategory;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.util.exception.DuplicateItemException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * create a trigger provider hierarchy from given multiple provider definitions: e.g. map all triggers of a specific provider into the same category;
 *   
 * merging is done recursively based on the given javaclass hierarchy: e.g. annotations of the given child overwrite and extend annotations defined
 * at the parent; annotations defined at the parent create additional providers/category/trigger definitions;
 * 
 */
public class DeoTriggerProviderMerger {

	private final Log LOG = LogFactory.getLog(DeoTriggerProviderMerger.class);

	/**
	 * merge from start of given list; a provider whose id is already contained in the result is merged into the earlier one.
	 * 
	 * @param list2Merge a provider definition list to merge
	 * 
	 * @return the merged result list
	 */
	public List<TriggerProvider> mergeListOfProviders(List<TriggerProvider> list2Merge) {
		List<TriggerProvider> result = new ArrayList<>();
		for (TriggerProvider provider2Merge : list2Merge) {
			// Earlier entries act as the child: a later provider with the same id is merged into
			// the first one and is not added to the result.
			TriggerProvider recentChild = getTriggerProvider(result, provider2Merge.getId());
			if (recentChild != null) {
				mergeParentIntoChild(provider2Merge, recentChild);
			} else {
				result.add(provider2Merge);
			}
		}
		return result;
	}
	
	private TriggerProvider getTriggerProvider(List<TriggerProvider> providers, String id) {
		for (TriggerProvider triggerProvider : providers) {
			if (triggerProvider.getId().equals(id))
				return triggerProvider;
		}
		return null;
	}

	/**
	 * merge given parent Provider into given childProvider ...
	 * 
	 * @param parentProvider
	 * @param childProvider
	 */
	public void mergeParentIntoChild(TriggerProvider parentProvider, TriggerProvider childProvider) {
		//-- take over the parent's icon into the child if the child has none
		if ((childProvider.getIcon() == null || childProvider.getIcon().length() == 0)
				&& parentProvider.getIcon() != null && parentProvider.getIcon().length() > 0) {
			childProvider.setIcon(parentProvider.getIcon());
		}
		List<TriggerCategory> parentsTriggerCategories = parentProvider.getTriggerCategories();
		for (TriggerCategory parentTriggerCategory : parentsTriggerCategories) {
			try {
				// On success, the parent's category instance is shared by both providers, so later
				// changes to it show up in both.
				childProvider.addTriggerCategory(parentTriggerCategory);
			} catch (DuplicateItemException e) {
				//-- category is already defined by child -> merge trigger of parent to child;
				TriggerCategory childTriggerCategory = childProvider.getTriggerCategory(parentTriggerCategory.getId());
				mergeParentIntoChild(parentTriggerCategory, childTriggerCategory);
			}
		}
	}

	/**
	 * add any trigger that are uniq within a category - parents and childs have the same category -  to the child;
	 * override any parents trigger otherwise;
	 * 
	 * @param parentTriggerCategory
	 * @param childTriggerCategory
	 */
	private void mergeParentIntoChild(TriggerCategory parentTriggerCategory, TriggerCategory childTriggerCategory) {
		List<Trigger> parentTriggers = parentTriggerCategory.getTriggers();
		for (Trigger parentTrigger : parentTriggers) {
			try {
				// On a duplicate id, the child's trigger stays and the parent's trigger is only
				// logged.
				childTriggerCategory.addTrigger(parentTrigger);
			} catch (DuplicateItemException e) {
				//-- trigger already defined by child -> no need to move parents trigger into child => take childs trigger;
				LOG.info("Parents trigger " + parentTrigger.toString() + " is overwritten by a child trigger: " + childTriggerCategory);
			}
		}
		
	}

}
