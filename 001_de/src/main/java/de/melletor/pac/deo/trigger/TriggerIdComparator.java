/*
 * Orders triggers ascending by id, delegating to the ids' own compareTo.
 */
package de.melletor.pac.deo.trigger;

import java.util.Comparator;

public class TriggerIdComparator implements Comparator<Trigger>
{
  public int compare(Trigger o1, Trigger o2)
  {
    return o1.getId().compareTo(o2.getId());
  }
}
