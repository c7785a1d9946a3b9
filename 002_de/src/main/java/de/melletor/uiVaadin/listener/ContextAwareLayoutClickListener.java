/*
 * Routes layout click events through a ContextAwareExecutor: layoutClick hands each event to
 * onEvent, which passes it with the stored handler to the executor.
 */
package de.melletor.uiVaadin.listener;

import com.vaadin.event.LayoutEvents;

import de.melletor.uiVaadin.ContextAwareExecutor;

public class ContextAwareLayoutClickListener extends BaseContextAwareListener<LayoutEvents.LayoutClickEvent> implements
    LayoutEvents.LayoutClickListener
{
  private static final long serialVersionUID = 1L;

  /**
   * This form stores no executor, so each click uses the default one found at event time.
   */
  public ContextAwareLayoutClickListener(ContextAwareExecutor.EventHandler<LayoutEvents.LayoutClickEvent> eventHandler)
  {
    super(eventHandler);
  }

  public ContextAwareLayoutClickListener(ContextAwareExecutor executor,
      ContextAwareExecutor.EventHandler<LayoutEvents.LayoutClickEvent> eventHandler)
  {
    super(executor, eventHandler);
  }

  @Override
  public void layoutClick(LayoutEvents.LayoutClickEvent event)
  {
    onEvent(event);
  }
}
