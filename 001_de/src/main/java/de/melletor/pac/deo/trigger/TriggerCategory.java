/*
 * Groups triggers under one id and resolves them by id for event dispatch. TriggerCategoryImpl
 * rejects a second trigger with an existing id by throwing DuplicateItemException.
 */
package de.melletor.pac.deo.trigger;

import de.melletor.util.exception.DuplicateItemException;

import java.util.List;

public interface TriggerCategory
{
	public String getId();
	
	public List<Trigger> getTriggers();
	public void removeTrigger(Trigger trigger);
	public void sortTriggersByName();

	public boolean hasInvalidTriggers();
	
	public Trigger getTrigger(String triggerId);
	
	public void addTrigger(Trigger trigger) throws DuplicateItemException;

	public void addStateListener(StateListener listener);
	public void removeStateListener(StateListener listener);
}
