/*
 * Wraps a ZListModel as a read-only java.util.List whose reads go straight to the wrapped model,
 * and turns the model's change events into ListEvents for its own listeners. The constructor
 * registers an inner listener on the model. Each add, insert, replace or remove event is forwarded
 * with its index, and other event types are dropped.
 */
package de.melletor.pac.util;

import de.melletor.ZModels.Event.ListModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.util.data.ObservableList;
import de.melletor.util.data.event.EventListener;
import de.melletor.util.data.event.EventListenerList;

import java.util.AbstractList;

/**
 * A ZListModel that serves ListEvents to a ListEventListener.
 * 
 *
 * @param <E>
 */
public class ObservableZListModel<E extends ZModel> extends AbstractList<E> implements ObservableList<E> {
  private final ZListModel<E> _list;
  /**
   * Receives the translated events; it is filled through addListener and emptied through
   * removeListener.
   */
  private final EventListenerList<ListEvent> _listeners;

  public ObservableZListModel(final ZListModel<E> list) {
    _list = list;
    _list.addModelChangedListener(new ListModelChangedListener());
    _listeners = new EventListenerList<ListEvent>();
  }

  @Override
  public void addListener(final ListEventListener listener) {
    _listeners.addListener((EventListener) listener);
  }

  @Override
  public void removeListener(final ListEventListener listener) {
    _listeners.removeListener((EventListener) listener);
  }

  /**
   * The cast is unchecked, so an element that is not an E only fails where the caller uses it.
   */
  @SuppressWarnings("unchecked")
  @Override
  public E get(final int index) {
    return (E) _list.getElementAt(index);
  }

  @Override
  public int size() {
    return _list.getElementCount();
  }

  /**
   * this listener propagates ListModelEvents as ListEvents
   */
  private final class ListModelChangedListener implements ModelChangedListener {
    @Override
    public void modelChanged(final ModelChangedEvent e) {
      // Add and insert both map to ADDED, so listeners can tell an append from an insertion only
      // by the index.
      if (e instanceof ListModelChangedEvent) {
        final ListModelChangedEvent listEvent = (ListModelChangedEvent) e;
        switch (listEvent.getTypeList()) {
          case ListModelChangedEvent.typeAdd:
          case ListModelChangedEvent.typeInsert:
            _listeners.notifyListeners(new ListEvent(ObservableZListModel.this, ListEvent.ListEventType.ADDED, listEvent.getIndex()));
            break;
          case ListModelChangedEvent.typeReplace:
            _listeners.notifyListeners(new ListEvent(ObservableZListModel.this, ListEvent.ListEventType.REPLACED, listEvent.getIndex()));
            break;
          case ListModelChangedEvent.typeRemove:
            _listeners.notifyListeners(new ListEvent(ObservableZListModel.this, ListEvent.ListEventType.REMOVED, listEvent.getIndex()));
            break;
          default:
            break;
        }
      }
    }
  }
}
