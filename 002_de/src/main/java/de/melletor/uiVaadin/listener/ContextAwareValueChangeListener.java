/*
 * Routes HasValue value changes of type V through a ContextAwareExecutor: valueChange calls
 * onEvent, which runs the stored handler through the given executor, or the default one when none
 * was given.
 */
package de.melletor.uiVaadin.listener;

import com.vaadin.data.HasValue;

import de.melletor.uiVaadin.ContextAwareExecutor;

public class ContextAwareValueChangeListener<V> extends BaseContextAwareListener<HasValue.ValueChangeEvent<V>>
    implements HasValue.ValueChangeListener<V>
{
  private static final long serialVersionUID = 1L;

  /**
   * No executor is stored, so the default is resolved per event.
   */
  public ContextAwareValueChangeListener(ContextAwareExecutor.EventHandler<HasValue.ValueChangeEvent<V>> eventHandler)
  {
    super(eventHandler);
  }

  public ContextAwareValueChangeListener(ContextAwareExecutor executor,
      ContextAwareExecutor.EventHandler<HasValue.ValueChangeEvent<V>> eventHandler)
  {
    super(executor, eventHandler);
  }

  @Override
  public void valueChange(HasValue.ValueChangeEvent<V> event)
  {
    onEvent(event);
  }
}
