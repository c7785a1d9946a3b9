/*
 * Orders trigger providers ascending by id, delegating to the ids' own compareTo.
 */
package de.melletor.pac.deo.triggerprovider;

import de.melletor.pac.deo.trigger.TriggerProvider;

import java.util.Comparator;

public class TriggerProviderIdComparator implements Comparator<TriggerProvider>
{
  public int compare(TriggerProvider o1, TriggerProvider o2)
  {
    return o1.getId().compareTo( o2.getId());
  }
}
