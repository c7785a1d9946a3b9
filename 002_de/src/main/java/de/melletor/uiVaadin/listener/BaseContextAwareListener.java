/*
 * Adapts framework listener callbacks to a ContextAwareExecutor: subclasses call onEvent, which
 * hands the event and the stored EventHandler to the executor given at construction.
 */
package de.melletor.uiVaadin.listener;

import de.melletor.uiVaadin.ContextAwareExecutor;

public abstract class BaseContextAwareListener<E>
{
  private final ContextAwareExecutor _executor;
  private final ContextAwareExecutor.EventHandler<E> _eventHandler;

  protected BaseContextAwareListener(ContextAwareExecutor.EventHandler<E> eventHandler)
  {
    this(null, eventHandler);
  }

  protected BaseContextAwareListener(ContextAwareExecutor executor, ContextAwareExecutor.EventHandler<E> eventHandler)
  {
    _executor = executor;
    _eventHandler = eventHandler;
  }

  protected final void onEvent(E event)
  {
    ContextAwareExecutor executor = _executor;

    // With no executor given, the default is looked up on every event rather than being stored in
    // the field.
    if(executor == null)
      executor = ContextAwareExecutor.getDefaultExecutor();

    executor.onEvent(event, _eventHandler);
  }
}
