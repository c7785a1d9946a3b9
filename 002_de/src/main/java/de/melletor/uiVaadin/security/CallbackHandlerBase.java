/*
 * Base for dialogs that collect login input inside a Vaadin UI from the thread running a login.
 * showAndWait puts a component into the UI through UI.access, then blocks the calling thread on a
 * private monitor until finish is called or the UI is detached. The button factories build
 * localized buttons whose clicks run an ActionHandler. The default handler only calls finish, so a
 * plain OK or cancel button ends the wait without storing anything.
 */
package de.melletor.uiVaadin.security;

import com.vaadin.event.ShortcutAction.KeyCode;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;

import de.melletor.uiVaadin.BaseView;
import de.melletor.uiVaadin.VaadinUI;
import de.melletor.util.StringLocalizer;

public abstract class CallbackHandlerBase
{
  private final VaadinUI          _ui;
  /**
   * Guards _finished: showAndWait waits on it and finish notifies it.
   */
  private final Object            _monitor  = new Object();
  /**
   * Reset at the start of each showAndWait, so one handler object can show several dialogs in a
   * row.
   */
  private boolean                 _finished;

  protected CallbackHandlerBase(VaadinUI ui)
  {
    _ui = ui;
  }

  protected void showAndWait(final Component content)
  {
    BaseView.initializeIdAndStyle(content, VaadinUI.getClassNameWithoutPackage(getClass()), "z-");

    synchronized (_monitor)
    {
      _finished = false;

      // UI.access runs the change with the session lock held, so it can be requested from a
      // non-request thread. The attach check skips it if the UI went away before it ran.
      getUi().access(
          new Runnable()
          {
            @Override
            public void run()
            {
              if(getUi().isAttached())
                getUi().setContent(content);
            }
          });

      // Waits in one-second slices, so a UI detached without anyone calling finish still ends the
      // loop within about a second. wait releases _monitor meanwhile, letting finish acquire it.
      // An interrupt is swallowed and both conditions are checked again.
      while(!_finished && getUi().isAttached())
      {
        try
        {
          _monitor.wait(1000);
        }
        catch(InterruptedException e)
        {
          // nothing to do, just wait for a notify
        }
      }
    }
  }

  /**
   * Sets the flag and wakes the waiting thread. A finish that comes before showAndWait starts is
   * discarded by the reset there.
   */
  protected void finish()
  {
    synchronized (_monitor)
    {
      _finished = true;
      _monitor.notifyAll();
    }
  }

  /**
   * Enter is bound as the click shortcut, the same key the OK button uses.
   */
  protected Button createConfirmButton(ActionHandler actionHandler)
  {
    Button confirmButton = createButton(StringLocalizer.localize(getUi().getLocale(),
        CallbackHandlerBase.class,
        "ConfirmButton.Caption"),
        "confirmButton",
        actionHandler);

    confirmButton.setClickShortcut(KeyCode.ENTER);

    return confirmButton;
  }

  /**
   * Escape is bound as the click shortcut for cancel.
   */
  protected Button createCancelButton(ActionHandler actionHandler)
  {
    Button cancelButton = createButton(StringLocalizer.localize(getUi().getLocale(),
        CallbackHandlerBase.class,
        "CancelButton.Caption"),
        "cancelButton",
        actionHandler);

    cancelButton.setClickShortcut(KeyCode.ESCAPE);

    return cancelButton;
  }

  /**
   * Cancel without a handler only ends the wait and leaves the callback's values unset.
   */
  protected Button createCancelButton()
  {
    return createCancelButton(new DefaultActionHandler());
  }

  protected Button createOkButton(ActionHandler actionHandler)
  {
    Button okButton = createButton(StringLocalizer.localize(getUi().getLocale(),
        CallbackHandlerBase.class,
        "OkButton.Caption"),
        "okButton",
        actionHandler);

    okButton.setClickShortcut(KeyCode.ENTER);

    return okButton;
  }

  protected Button createOkButton()
  {
    return createOkButton(new DefaultActionHandler());
  }

  /**
   * Unlike the confirm, OK and cancel buttons, the yes and no buttons get no keyboard shortcut.
   */
  protected Button createYesButton(ActionHandler actionHandler)
  {
    return createButton(StringLocalizer.localize(getUi().getLocale(),
        CallbackHandlerBase.class,
        "YesButton.Caption"),
        "yesButton",
        actionHandler);
  }

  protected Button createNoButton(ActionHandler actionHandler)
  {
    return createButton(StringLocalizer.localize(getUi().getLocale(),
        CallbackHandlerBase.class,
        "NoButton.Caption"),
        "noButton",
        actionHandler);
  }

  /**
   * Every factory button is built here: the click listener delegates to the ActionHandler, and the
   * id is set with the "z-" prefix.
   */
  protected Button createButton(String caption, String id, ActionHandler actionHandler)
  {
    return BaseView.initializeIdAndStyle(
        new Button(caption, new ButtonClickListener(actionHandler)),
        id,
        "z-");
  }

  protected final VaadinUI getUi()
  {
    return _ui;
  }

  /**
   * Lets buttons take an ActionHandler instead of a Vaadin listener, keeping subclasses free of
   * click event types.
   */
  private class ButtonClickListener implements Button.ClickListener
  {
    private static final long serialVersionUID = 1L;

    private final ActionHandler _actionHandler;

    private ButtonClickListener(ActionHandler actionHandler)
    {
      _actionHandler = actionHandler;
    }

    @Override
    public void buttonClick(Button.ClickEvent event)
    {
      _actionHandler.action();
    }
  }

  /**
   * Ends the wait without touching any callback.
   */
  protected class DefaultActionHandler implements ActionHandler
  {
    @Override
    public void action()
    {
      finish();
    }
  }

  /**
   * Run from the button click handling while the login thread is blocked in showAndWait.
   */
  public interface ActionHandler
  {
    void action();
  }
}
