package de.melletor.ui.viewmodel;

import de.melletor.util.data.ObservableValue;
import de.melletor.util.data.event.ChangeListener;
import de.melletor.util.data.event.ChangeListenerList;
import de.melletor.util.data.event.ChangeListeners;
import de.melletor.util.data.event.EventListenerList;
import de.melletor.util.data.event.EventListeners;
import de.melletor.util.data.event.WeakChangeListenerList;
import de.melletor.util.data.event.WeakEventListenerList;

import java.util.HashSet;
import java.util.Set;

/**
 * Basis implementation of the ViewModel interface.
 * 
 * Supports a parent child hierarchy. All added children will be closed during
 * close of the parent view model.
 * 
 */
public class BaseViewModel implements ViewModel {
  // -- Attributes -----------------------------------------------------------

  private final EventListeners<ViewModelChangedEvent> _listeners;
  /**
   * A HashSet keeps each child once, so registering the same instance twice still closes it only
   * once. Membership follows the child's equals and hashCode.
   */
  private final Set<ViewModel> _childViewModels = new HashSet<ViewModel>();

  // -- Initialization -------------------------------------------------------

  /**
   * Constructor
   * 
   * Creates an observable using weak listener references.
   */
  protected BaseViewModel() {
    // Listeners are weak by default, so a view that registers a listener must keep its own strong
    // reference to it.
    this(true);
  }

  /**
   * Constructor
   * 
   * @param useWeakEventListenerList
   *          If true, weak references to event listeners are used, i.e. event
   *          listeners may be garbage collected if there is no other reference
   *          to them. If false, strong references are used, i.e. strong
   *          references to the listeners are stored.
   */
  protected BaseViewModel(boolean useWeakEventListenerList) {
    // This choice is fixed for the model's lifetime. ObservableChild instances read it through
    // usesWeakListeners to pick the same kind of list.
    if (useWeakEventListenerList) {
      _listeners = new WeakEventListenerList<ViewModelChangedEvent>();
    } else {
      _listeners = new EventListenerList<ViewModelChangedEvent>();
    }
  }

  /**
   * Returns true, if weak listeners are used.
   * 
   * @return true, if weak listeners are used.
   */
  protected final boolean usesWeakListeners() {
    return _listeners instanceof WeakEventListenerList<?>;
  }

  // -- ViewModel --------------------------------------------------------------

  public void addListener(ViewModelEventHandler listener) {
    _listeners.addListener(listener);
  }

  public void removeListener(ViewModelEventHandler listener) {
    _listeners.removeListener(listener);
  }

  public void notifyViewModelChanged() {
    // Each call builds a new event with this model as its source. Listeners are called every time,
    // even if nothing changed.
    _listeners.notifyListeners(new ViewModelChangedEvent(this));
  }

  // -- Child Holder Handling ------------------------------------------------

  /**
   * Registers a viewmodel child. Registered viewmodel childs will be closed if
   * the viewmodel is closed.
   * 
   * @param <T>
   *          child viewmodel type
   * @param childViewModel
   *          child viewmodel
   * @return the registered viewmodel
   */
  @SuppressWarnings("unchecked")
  protected <T extends ViewModel> T registerChild(T childViewModel) {
    // The same instance is returned so a field can be assigned and registered in one expression.
    _childViewModels.add(childViewModel);
    return (T) childViewModel;
  }

  /**
   * Closes the child view model and unregisters it.
   * 
   * @param <T>
   *          Type of view model
   * @param childViewModel
   *          view model
   * @return the closed view model
   */
  @SuppressWarnings("unchecked")
  protected <T extends ViewModel> T closeAndUnregisterChild(T childViewModel) {
    // A null child is passed through unchanged, which lets callers hand in an empty slot. The
    // child is closed even if it was never registered here.
    if (childViewModel != null) {
      childViewModel.close();
      _childViewModels.remove(childViewModel);
    }
    return (T) childViewModel;
  }

  /**
   * Closes all registered child viewmodels and clears the registration.
   */
  @Override
  public void close() {
    // The close order of the children is unspecified because it follows HashSet iteration.
    for (ViewModel childViewModel : _childViewModels) {
      childViewModel.close();
    }

    _childViewModels.clear();
  }

  // -- Child Handling -------------------------------------------------------

  protected <VM extends ViewModel> ObservableChild<VM> createObservableChild(Class<VM> clazz) {
    return new ObservableChild<VM>();
  }

  /**
   * Holds at most one child view model. The parent closes the previous value whenever it is
   * replaced.
   */
  public class ObservableChild<VM extends ViewModel> implements ObservableValue<VM> {

    private final ChangeListeners<VM> _changeListeners;
    private VM _value;

    private ObservableChild() {
      // This is safe to call here because the outer constructor has already assigned _listeners
      // before any ObservableChild can be created.
      if (usesWeakListeners()) {
        _changeListeners = new WeakChangeListenerList<VM>();
      } else {
        _changeListeners = new ChangeListenerList<VM>();
      }
    }

    @Override
    public VM getValue() {
      return _value;
    }

    public void setValue(VM value) {
      VM oldValue = _value;
      if (value == oldValue) {
        return;
      }

      // The field is updated before the old child is closed, so any code reached from that close
      // already sees the new value.
      _value = value;

      // The old child is closed and unregistered before the new one is registered. Listeners
      // receive an old value that is already closed.
      closeAndUnregisterChild(oldValue);
      if (value != null) {
        registerChild(value);
      }

      _changeListeners.notifyListeners(ObservableChild.this, oldValue, value);
    }

    public void addListener(ChangeListener<? super VM> listener) throws NullPointerException {
      _changeListeners.addListener(listener);
    }

    public void removeListener(ChangeListener<? super VM> listener) throws NullPointerException {
      _changeListeners.removeListener(listener);
    }

    /**
     * Force observable to inform listeners
     */
    public void notifyListeners() {
      // Old and new values are the same instance, so listeners cannot use them to tell that
      // anything changed.
      _changeListeners.notifyListeners(this, getValue(), getValue());
    }

    public void closeAndUnregister() {
      // _value keeps pointing to the closed instance, and no change notification is sent.
      closeAndUnregisterChild(_value);
    }
  }
}
