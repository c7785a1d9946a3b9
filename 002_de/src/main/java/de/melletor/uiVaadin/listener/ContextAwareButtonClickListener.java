/*
 * Lets a Vaadin button click run through a ContextAwareExecutor: buttonClick forwards the click
 * event to the inherited onEvent, which passes it on to the stored handler.
 */
package de.melletor.uiVaadin.listener;

import com.vaadin.ui.Button;

import de.melletor.uiVaadin.ContextAwareExecutor;

public class ContextAwareButtonClickListener extends BaseContextAwareListener<Button.ClickEvent> implements
    Button.ClickListener
{
  private static final long serialVersionUID = 1L;

  /**
   * With no executor given, the default executor is looked up each time a click is handled.
   */
  public ContextAwareButtonClickListener(ContextAwareExecutor.EventHandler<Button.ClickEvent> eventHandler)
  {
    super(eventHandler);
  }

  public ContextAwareButtonClickListener(ContextAwareExecutor executor,
      ContextAwareExecutor.EventHandler<Button.ClickEvent> eventHandler)
  {
    super(executor, eventHandler);
  }

  @Override
  public void buttonClick(Button.ClickEvent event)
  {
    onEvent(event);
  }
}
