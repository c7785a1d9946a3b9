/*
 * Forwards single-selection changes of items of type T to the inherited onEvent, which hands them
 * with the stored handler to a ContextAwareExecutor, either the given one or the default.
 */
package de.melletor.uiVaadin.listener;

import com.vaadin.event.selection.SingleSelectionEvent;
import com.vaadin.event.selection.SingleSelectionListener;

import de.melletor.uiVaadin.ContextAwareExecutor;

public class ContextAwareSingleSelectionListener<T> extends BaseContextAwareListener<SingleSelectionEvent<T>>
    implements SingleSelectionListener<T>
{
  private static final long serialVersionUID = 1L;

  /**
   * With this constructor the executor field stays null, so every event falls back to the default
   * executor.
   */
  public ContextAwareSingleSelectionListener(ContextAwareExecutor.EventHandler<SingleSelectionEvent<T>> eventHandler)
  {
    super(eventHandler);
  }

  public ContextAwareSingleSelectionListener(ContextAwareExecutor executor,
      ContextAwareExecutor.EventHandler<SingleSelectionEvent<T>> eventHandler)
  {
    super(executor, eventHandler);
  }

  @Override
  public void selectionChange(SingleSelectionEvent<T> event)
  {
    onEvent(event);
  }
}
