package de.melletor.pac.views.input;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacView;
import de.melletor.pac.util.ImageUtil;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiControl.UiClose;
import de.melletor.uiManager.ModelLifecycleAware;
import de.melletor.util.data.event.EventListener;

import images.ImageConstants;

/**
 * HTML editor extended with a refresh button to display the changes made in the editor.
 *
 */
public class PacInputHtmlModel extends PacView<PacUser> implements ModelLifecycleAware {

  /**
   * The serial version UID of this class. Needed for serialization.
   */
  private static final long      serialVersionUID             = 1349731427558703069L;
  /**
   * Resource key; it is localized and used as the button tooltip.
   */
  private static final String REFRESH_PREVIEW_BUTTON_TEXT = "PacInputHtmlModel.RefreshPreview.Button.Text";

  private final ZString          _value;
  /**
   * Editing works on this copy; the caller's value is only written by doMthdConfirm.
   */
  private final ZString          _edit                        = new ZString();

  /**
   * Stays empty until the first refresh.
   */
  private final ZString          _preview                     = new ZString();

  private Button                 _refreshPreview;

  /**
   * Main constructor
   * 
   * @param user User object of the current user interface of the user which calls the HTML edit view
   * @param value String which should be edited
   */
  public PacInputHtmlModel(PacUser user, ZString value) {
    super(user, "HtmlEditor");
    _value = value;
    _edit.setStringValue(value.getStringValue());

    // The handler's constructor assigns _refreshPreview as a side effect, and the button then
    // keeps the handler as its listener.
    new RefreshPreviewActionHandler();
  }

  @UiAttribute
  public ZModel getHtmlEditor() {
    return _edit;
  }

  @UiAttribute
  public ZModel getPreview() {
    return _preview;
  }

  @UiAttribute
  public Button getRefreshPreview() {
    return _refreshPreview;
  }

  /**
   * Method invoked when the close button of this view is clicked. Closes the view without taking over the edited value.
   */
  @UiClose
  public void doMthdCancelView() {
    logInfo("PacInputHtmlModel was canceled");
    // The passed value is left untouched, so any edits are discarded.
    closeView();
  }

  /**
   * Takes over the edited text into the value and closes the view.
   */
  public void doMthdConfirm() {
    logInfo("PacInputHtmlModel was confirmed");
    String newValue = _edit.getStringValue();
    logDebug("New Value is '" + newValue + "'");
    // The value is written before the view closes, so code released by the close already sees the
    // new text.
    _value.setStringValue(newValue);

    closeView();
  }

  public void doMthdRefreshPreview() {
    // The preview only shows what the editor holds at the moment of the click.
    _preview.setStringValue(_edit.getStringValue());
  }

  private Button initializeButton(String toolTip, EventListener<ButtonBase.ActionEvent> eventHandler, ImageConstants icon) {
    Button button = new Button();
    // The tooltip argument is a resource key, not display text.
    button.setTooltip(PacI18n.localize(toolTip));
    button.setOnAction(eventHandler);
    button.setIcon(ImageUtil.loadImageIcon(icon));
    return button;
  }

  class RefreshPreviewActionHandler implements EventListener<ButtonBase.ActionEvent> {

    public RefreshPreviewActionHandler() {
      _refreshPreview = initializeButton(REFRESH_PREVIEW_BUTTON_TEXT, this, ImageConstants.ReloadIcon);
    }

    @Override
    public void handle(ButtonBase.ActionEvent event) {
      doMthdRefreshPreview();
    }
  }

  @Override
  public void modelInitialize() {
  }

  @Override
  public void modelCleanup() {
  }

}
