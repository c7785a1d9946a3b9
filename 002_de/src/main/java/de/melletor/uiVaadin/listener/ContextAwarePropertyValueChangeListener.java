/*
 * Adapts the v7 compatibility Property.ValueChangeListener to a ContextAwareExecutor: valueChange
 * passes the event to onEvent, which runs the handler through the given or default executor.
 */
package de.melletor.uiVaadin.listener;

import com.vaadin.v7.data.Property;

import de.melletor.uiVaadin.ContextAwareExecutor;

public class ContextAwarePropertyValueChangeListener extends BaseContextAwareListener<Property.ValueChangeEvent>
    implements
    Property.ValueChangeListener
{
  private static final long serialVersionUID = 1L;

  /**
   * Leaves the executor null, so the default is fetched on every value change.
   */
  public ContextAwarePropertyValueChangeListener(ContextAwareExecutor.EventHandler<Property.ValueChangeEvent> eventHandler)
  {
    super(eventHandler);
  }

  public ContextAwarePropertyValueChangeListener(ContextAwareExecutor executor,
      ContextAwareExecutor.EventHandler<Property.ValueChangeEvent> eventHandler)
  {
    super(executor, eventHandler);
  }

  @Override
  public void valueChange(Property.ValueChangeEvent event)
  {
    onEvent(event);
  }
}
