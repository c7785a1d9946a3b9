package de.melletor.pac.event;

/**
 *  The class EventFilter represents an interface with the
 *  functions required by a push or pull consumer to tell ProcessAutomationController
 *  which events he has to receive and which not.
 */
public interface EventFilter {

  /**
   * Used to get a type for filtering.
   * @return filter type
   */
  public int getFilterType();

  /**
   * Method for filtering
   * @param event event object of Event class
   * @return true if event is passed by filter
   */
  public boolean doFilter(Event event);

}
