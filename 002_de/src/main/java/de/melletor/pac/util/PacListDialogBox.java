/*
 * Adds the owning user and a model name to a ListDialogBox. When the wait on the dialog ends, the
 * model registered for that user under that name is removed from the user manager.
 */
package de.melletor.pac.util;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZStandardDialogs.listdialogbox.ListDialogBox;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.users.PacUser;

public class PacListDialogBox extends ListDialogBox {

  private static final long serialVersionUID = 1L;

  private PacUser _user;
  private String _modelName;

  public PacListDialogBox(PacUser user, String modelName, String frameName, String label, String buttonConfirm, String buttonCancel, ZListModel list, int xPos, int yPos, int width, int height) {
    super(frameName, label, buttonConfirm, buttonCancel, list, xPos, yPos, width, height, false);
    this._user = user;
    this._modelName = modelName;
  }

  public PacListDialogBox(PacUser user, String modelName, String frameName, String label, String buttonConfirm, String buttonCancel, ZListModel list) {
    super(frameName, label, buttonConfirm, buttonCancel, list);
    this._user = user;
    this._modelName = modelName;
  }

  /**
   * The removal sits in finally so it runs even if the base endWait throws. It assumes the
   * controller and its user manager exist at that point.
   */
  @Override
  protected void endWait() {
    try {
      super.endWait();
    } finally {
      //Now remove the model connected for this user
      ProcessAutomationController.getProcessAutomationController().getPacUserManager().removeModel(_user.getName(), _modelName);
    }
  }

} /* END CLASS */
