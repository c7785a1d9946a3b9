/*
 * Base for trigger providers. It holds a synchronized category list kept in id order and an icon,
 * registers itself with the injected DeoEventDispatcher once injection is done, and forwards
 * events to the dispatcher's trigger observer. Subclasses fire events through notifyEvent, which
 * returns the observer's result map. The logger is named after the provider name and is offered to
 * wirings through createDefaultBindings.
 */
package de.melletor.pac.deo.triggerprovider;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.pac.deo.trigger.TriggerCategory;
import de.melletor.pac.deo.trigger.TriggerCategoryIdComparator;
import de.melletor.pac.deo.trigger.TriggerObserver;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.util.exception.DuplicateItemException;
import de.melletor.zutil.model.ZLoggableComposite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class TriggerProviderImpl extends ZLoggableComposite implements TriggerProvider
{
  private static final long serialVersionUID = 1L;

  /**
   * Callers of getTriggerCategories get this live list, so they must lock on it while iterating.
   */
  protected List<TriggerCategory> _categories = Collections.synchronizedList( new ArrayList<TriggerCategory>());
  
  private final Log _log;

  private String _icon;

  @Autowired( required = true)
  protected DeoEventDispatcher _deoEventDispatcher;

  @PostConstruct
  private void register()
  {
    // Runs after injection, so the dispatcher is set; a provider the dispatcher already knows is
    // only logged, not treated as an error.
    try
    {
      this._deoEventDispatcher.addTriggerProvider( this);
    }
    catch (DuplicateItemException e)
    {
      this._log.info( "Provider " + this.getId() + " already registered!");
    }
  }

  public TriggerProviderImpl( String name)
  {
    super(name);
    this._log = LogFactory.getLog( name);
  }

  public final List<BindingParameter> createDefaultBindings()
  {
    List<BindingParameter> bindingParameters = new ArrayList<>();
    // One input binding named "Logger_" plus the provider id, e.g. id p gives "Logger_p", carrying
    // this provider's Log.
    bindingParameters.add( BindingParameter.createBindingInputParameter( "Logger_" + this.getId(), Log.class, this._log));
    return bindingParameters;
  }

  public final List<TriggerCategory> getTriggerCategories()
  {
    return this._categories;
  }

  @Override
  public void setDeoEventDispatcher( DeoEventDispatcher dispatcher)
  {
    this._deoEventDispatcher = dispatcher;
  }

  public final TriggerCategory getTriggerCategory( String categoryId)
  {
    // Exact id match under the list lock; null when no category has the id.
    synchronized (this._categories)
    {
      for (TriggerCategory triggerCategory : this._categories)
      {
        if (triggerCategory.getId().equals( categoryId))
        {
          return triggerCategory;
        }
      }
    }
    return null;
  }
  
  public final void addTriggerCategory( TriggerCategory category) throws DuplicateItemException
  {
    // Check and insert share one lock, so two threads cannot both add the same id;
    // getTriggerCategory re-enters the same monitor, which Java allows.
    synchronized (this._categories)
    {
      if ( getTriggerCategory( category.getId()) != null)
        throw new DuplicateItemException( "Category with id '" + category.getId() + "' already exists!");
      
      this._categories.add( category);
      // Re-sorted on every add, so readers always see the list in id order.
      Collections.sort( this._categories, new TriggerCategoryIdComparator());
    }
  }
  
  public final String getIcon()
  {
    return this._icon;
  }

  public final void setIcon( String icon)
  {
    this._icon = icon;
  }

  public final Map<String, Object> notifyEvent( Trigger trigger, List<BindingParameter> bindingParameters)
    throws DeoExecutionException
  {
    // The observer is fetched from the dispatcher on each call, so setTriggerObserver applies to
    // the next event; observer exceptions, such as a refusal after shutdown, pass to the caller.
    return this._deoEventDispatcher.getTriggerObserver().eventOccurred( trigger, bindingParameters);
  }

  public final void setTriggerObserver( TriggerObserver observer)
  {
    // Stored on the dispatcher, not in this provider.
    this._deoEventDispatcher.setTriggerObserver( observer);
  }
}
