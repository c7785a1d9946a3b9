/*
 * Callbacks for a change to the provider list or to one provider.
 */
package de.melletor.pac.deo.trigger;

public abstract interface TriggerProviderChangedListener
{
  public abstract void triggerProviderListChanged();
  
  public abstract void triggerProviderChanged( TriggerProvider provider);
}
