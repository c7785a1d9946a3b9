/*
 * Contract for a source of triggers: it has an id, an icon and trigger categories looked up by id,
 * is initialized and given a DeoEventDispatcher, and is told when the triggers linked to it
 * change.
 */
package de.melletor.pac.deo.trigger;

import de.melletor.ZModels.ZModel;
import de.melletor.util.exception.DuplicateItemException;

import java.util.List;

public abstract interface TriggerProvider extends ZModel
{
  public abstract String getId();

  public abstract String getIcon();

  public abstract void setIcon( String icon);

  public abstract void initialize();

  public abstract List<TriggerCategory> getTriggerCategories();

  public abstract void setDeoEventDispatcher( DeoEventDispatcher deoEventDispatcher);

  public abstract void linkedTriggersChanged();

  public abstract TriggerCategory getTriggerCategory( String categoryId);
  
  public abstract void addTriggerCategory( TriggerCategory category) throws DuplicateItemException;
}
