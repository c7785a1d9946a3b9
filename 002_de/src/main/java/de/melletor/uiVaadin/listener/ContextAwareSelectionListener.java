/*
 * Forwards selection changes for items of type T to onEvent, which runs the handler with that
 * event through the given executor or, if none was given, the default one.
 */
package de.melletor.uiVaadin.listener;

import com.vaadin.event.selection.SelectionEvent;
import com.vaadin.event.selection.SelectionListener;

import de.melletor.uiVaadin.ContextAwareExecutor;

public class ContextAwareSelectionListener<T> extends BaseContextAwareListener<SelectionEvent<T>>
    implements SelectionListener<T>
{
  private static final long serialVersionUID = 1L;

  /**
   * T only ties the handler's event type to the listener's event type.
   */
  public ContextAwareSelectionListener(ContextAwareExecutor.EventHandler<SelectionEvent<T>> eventHandler)
  {
    super(eventHandler);
  }

  public ContextAwareSelectionListener(ContextAwareExecutor executor,
      ContextAwareExecutor.EventHandler<SelectionEvent<T>> eventHandler)
  {
    super(executor, eventHandler);
  }

  @Override
  public void selectionChange(SelectionEvent<T> event)
  {
    onEvent(event);
  }
}
