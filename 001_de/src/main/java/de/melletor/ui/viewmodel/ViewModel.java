package de.melletor.ui.viewmodel;

import de.melletor.util.data.event.Event;
import de.melletor.util.data.event.EventListener;

/**
 * Interface for all view models. Allows to inform listeners (i.e. the view) of data changes. All view models can be
 * closed, especially all models which where created during creation of the view model.
 * <p>
 * A view model is created by the Application or another view model. As it may create further viewmodels as child models
 * the method {@link BaseViewModel#registerChild(ViewModel)} allows to register viewmodel childs. Registered viewmodel
 * childs will be closed if the viewmodel is closed. All viewmodels which create child viewmodels should use this
 * mechanism.
 * <p>
 * The pure creation of child view models without registration may result in memory leaks because there could be weak
 * references from other objects to the model, so the model may not be garbage collected until these objects
 * dereferenced.
 */
public interface ViewModel {

  // -- Listeners ------------------------------------------------------------

  /**
   * Interface of view model listeners
   */
  public interface ViewModelEventHandler extends EventListener<ViewModelChangedEvent> {
  }

  /**
   * Model change event
   */
  public class ViewModelChangedEvent extends Event {
    /**
     * The event is Serializable through Event, so it pins a version id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The source is the view model that changed, so one handler can serve several models.
     */
    public ViewModelChangedEvent(ViewModel source) {
      super(source);
    }
  }

  /**
   * Adds a listener. Please remember to remove the listener if it's no longer
   * needed.
   * 
   * @param listener
   *          listener to add.
   */
  void addListener(ViewModelEventHandler listener);

  /**
   * Removes a listener.
   * 
   * @param listener
   *          listener to remove.
   */
  void removeListener(ViewModelEventHandler listener);

  // -- Close ----------------------------------------------------------------

  /**
   * Closes the view model and all models which were attached to or created by the model using
   * {@link BaseViewModel#registerChild(ViewModel)}.
   * <p>
   * All models should optimally use this mechanism
   */
  void close();
}
