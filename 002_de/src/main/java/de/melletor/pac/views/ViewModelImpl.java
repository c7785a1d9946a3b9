package de.melletor.pac.views;

import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.properties.ZObjectPropertiesImpl;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacUserManager;
import de.melletor.uiControl.UiAction;
import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Mandatory base class for every user view.
 *
 * @param <T> extended Pacuser interface
 *
 */
public class ViewModelImpl<T extends PacUser> extends ZComposite implements ViewModel<T> {

  private static final long serialVersionUID = 1L;
  private volatile boolean _closed = false;
  private final Object _closeLock = new Object();
  @Autowired
  private DeoManager _deoManager;

  @Autowired
  private PacUserManager _userManager;

  private final String _userInterfaceName;

  /**
   * Constructor of the view model
   *
   * @param userInterfaceName mandatory the user interface name
   * @param modelName unique model view name which will be displayed as model navigator property
   * @param isUiMainModel boolean flag declaring this view as main view
   */
  public ViewModelImpl(String userInterfaceName, String modelName, boolean isUiMainModel) {
    // The model name becomes the constant name of the composite, which the model navigator
    // displays.
    super(ZConstantString.getConstant(modelName));
    _userInterfaceName = userInterfaceName;
    if (isUiMainModel)
      setCloseMethod("closeView");
    else
      setCloseMethod("closeView");
    // The view registers itself here, before any subclass constructor has run, so subclass fields
    // are still unset at this point.
    PacConfig.registerView(this);
  }

  /**
   * This method sets the object properties of the implementing class
   *
   * @param methodName the method which will be called when the view is cancelled.
   */
  protected final void setCloseMethod(String methodName) {
    ZObjectPropertiesImpl o = new ZObjectPropertiesImpl();
    o.setCancelMethodName(methodName);
    setObjectProperties(o);
  }

  /**
   * this method returns the user object of the current view
   *
   * @return a <T extends PacUser> object
   */
  @SuppressWarnings("unchecked")
  protected final T getUser() {
    // Falls back to the controller's user manager when no injection has taken place, for example
    // when the view was created with new.
    if (_userManager == null) {
      _userManager = ProcessAutomationController.getProcessAutomationController().getPacUserManager();
    }
    // Unchecked cast: a user of another PacUser type only fails with a ClassCastException where
    // the caller uses the result.
    return (T) _userManager.getUser(_userInterfaceName);
  }

  /**
   * Closes this view and the session of the current thread when the user logs out.
   */
  @Override
  @UiAction
  public void userLogout() {
    // The view is closed first, so threads blocked in waitClose are released before the session of
    // the current thread is closed.
    closeView();
    Session s = SessionHelper.getThreadSession();
    s.closeSession();
  }

  /**
   * Removes this view from its user and wakes up all threads waiting in {@link #waitClose()}.
   */
  @Override
  @UiAction
  public final void closeView() {
    // The model is removed from the user before waiters are woken, so a released waiter never
    // still finds it there.
    getUser().removeModel(this);

    // The flag is set under the same lock the waiters hold, so no waiter can miss the wake-up
    // between its check and its wait.
    synchronized (_closeLock) {
      _closed = true;
      _closeLock.notifyAll();
    }
  }

  @Override
  public boolean isClosed() {
    return _closed;
  }

  @Override
  public void waitClose() {
    synchronized (_closeLock) {
      // The loop re-checks the flag after every wake-up; an interrupt is only reported and the
      // thread keeps waiting.
      while (!_closed) {
        try {
          // A persistence checkpoint is taken before each wait.
          ZPersSessionHelper.checkPoint();
          _closeLock.wait();
        } catch (InterruptedException ex) {
          ErrorManager.handleError(ex, this);
        }
      }
    }
  }

  protected final Object fireDeoTriggerEvent(String provider, String category, String trigger, Map<String, Object> binding)
      throws DeoExecutionException {
    DeoEventDispatcher triggerEventDispatcher = getDeoManager().getDeoEventDispatcher();
    return triggerEventDispatcher.notifyEvent(provider, category, trigger, binding);
  }

  protected DeoManager getDeoManager() {
    // Same lazy fallback as for the user manager when the field was not injected.
    if (_deoManager == null) {
      _deoManager = ProcessAutomationController.getProcessAutomationController().getDeoManager();
    }
    return _deoManager;
  }

  @Override
  public String getUserInterfaceName() {
    return _userInterfaceName;
  }

}
