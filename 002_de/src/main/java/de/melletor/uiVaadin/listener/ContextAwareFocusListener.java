/*
 * Routes Vaadin field focus events through a ContextAwareExecutor: focus forwards each event to
 * the inherited onEvent, which runs the handler on the given executor.
 */
package de.melletor.uiVaadin.listener;

import com.vaadin.event.FieldEvents;

import de.melletor.uiVaadin.ContextAwareExecutor;

public class ContextAwareFocusListener extends BaseContextAwareListener<FieldEvents.FocusEvent> implements
                                                                                               FieldEvents.FocusListener
{
  private static final long serialVersionUID = 1L;

  /**
   * Without an executor, each focus event is handled by the default executor looked up at that
   * moment.
   */
  public ContextAwareFocusListener(ContextAwareExecutor.EventHandler<FieldEvents.FocusEvent> eventHandler)
  {
    super(eventHandler);
  }

  public ContextAwareFocusListener(ContextAwareExecutor executor,
      ContextAwareExecutor.EventHandler<FieldEvents.FocusEvent> eventHandler)
  {
    super(executor, eventHandler);
  }

  @Override
  public void focus(FieldEvents.FocusEvent event)
  {
    onEvent(event);
  }
}
