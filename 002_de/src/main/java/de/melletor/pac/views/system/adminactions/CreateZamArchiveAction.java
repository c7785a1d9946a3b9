/*
 * Prompts for a version string, then has the system provider adapter build an archive for that
 * version and shows the user the created file name or the failure. The ZString handed to the input
 * dialog is the value shared between the prompt and the archive call, and it is read back only
 * after the dialog returns.
 */
package de.melletor.pac.views.system.adminactions;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.triggerprovider.system.SystemProviderAdapter;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;

import org.apache.commons.io.FilenameUtils;

public class CreateZamArchiveAction extends AbstractAdminAction {

  private static final String RB_CREATE_ZAM_ARCHIVE_CREATED_MSG  = "CreateZamArchiveAction.CreatedMsg";
  private static final String RB_CREATE_ZAM_ARCHIVE_FAILED_MSG   = "CreateZamArchiveAction.FailedMsg";
  private static final String RB_CREATE_ZAM_ARCHIVE_INPUT_TITLE = "CreateZamArchiveAction.Input.Title";
  private static final String RB_CREATE_ZAM_ARCHIVE_INPUT_MSG   = "CreateZamArchiveAction.Input.Message";

  public void createZamArchive(ProcessAutomationController pac, ZMethodInvoker invoker) {
    // The initial text comes from the App.Version property, with the controller's version given as
    // the second argument to getProperty.
    ZString newVersion = new ZString(PropertyHelper.getProperty("App.Version", pac.getVersion()));
    PacInputDialog pathDialog = new PacInputDialog(invoker, PacI18n.localize(RB_CREATE_ZAM_ARCHIVE_INPUT_TITLE),
        ZConstantString.getConstant(PacI18n.localize(RB_CREATE_ZAM_ARCHIVE_INPUT_MSG)), newVersion, 1);

    // If isInputValid returns false, the method returns without building an archive or showing any
    // message.
    if (pathDialog.isInputValid()) {
      try {
        SystemProviderAdapter systemProviderAdapter = pac.getSystemProviderAdapter();
        // The version is read from the same ZString that was passed to the dialog, so it is read
        // only after the dialog has returned.
        String version = newVersion.getStringValue();
        String fileName = systemProviderAdapter.createZamArchive(version);
        getUser(pac).showInfoMessage(PacI18n.localize(RB_CREATE_ZAM_ARCHIVE_CREATED_MSG, FilenameUtils.normalize(fileName)), false,
            true);
      } catch (DeoExecutionException e) {
        // The failure is both logged through ErrorManager and shown to the user with the
        // exception's localized text.
        ErrorManager.handleError(e, this);
        getUser(pac).showErrorMessage(PacI18n.localize(RB_CREATE_ZAM_ARCHIVE_FAILED_MSG, e.getLocalizedMessage()), false, true);
      }
    }
  }
}
