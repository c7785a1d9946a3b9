/*
 * Routes tab sheet selection changes through a ContextAwareExecutor: selectedTabChange hands the
 * event to onEvent, which calls the stored handler through the chosen executor.
 */
package de.melletor.uiVaadin.listener;

import com.vaadin.ui.TabSheet;

import de.melletor.uiVaadin.ContextAwareExecutor;

public class ContextAwareSelectedTabChangeListener extends BaseContextAwareListener<TabSheet.SelectedTabChangeEvent>
    implements TabSheet.SelectedTabChangeListener
{
  private static final long serialVersionUID = 1L;

  /**
   * The default executor is used here, looked up each time a tab change arrives.
   */
  public ContextAwareSelectedTabChangeListener(ContextAwareExecutor.EventHandler<TabSheet.SelectedTabChangeEvent> eventHandler)
  {
    super(eventHandler);
  }

  public ContextAwareSelectedTabChangeListener(ContextAwareExecutor executor,
      ContextAwareExecutor.EventHandler<TabSheet.SelectedTabChangeEvent> eventHandler)
  {
    super(executor, eventHandler);
  }

  @Override
  public void selectedTabChange(TabSheet.SelectedTabChangeEvent event)
  {
    onEvent(event);
  }
}
