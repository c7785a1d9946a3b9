/*
 * Asks the controller's system provider adapter to create a PAC report, then shows the user from
 * getUser one localized message: success with the returned file name, or failure with the
 * exception text. Only DeoExecutionException is caught here.
 */
package de.melletor.pac.views.system.adminactions;

import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.triggerprovider.system.SystemProviderAdapter;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.util.error.ErrorManager;

import org.apache.commons.io.FilenameUtils;

public class CreatePacReportAction extends AbstractAdminAction {

  private static final String RB_CREATE_REPORT_FAILED_MSG = "CreatePacReportAction.FailedMsg";
  private static final String RB_REPORT_CREATED        = "CreatePacReportAction.SuccessfulMsg";

  /**
   * Use system adapter to create a PAC report.
   *
   * @param pac the controller providing the system adapter
   */
  public void createReport(ProcessAutomationController pac) {
    try {
      SystemProviderAdapter systemProviderAdapter = pac.getSystemProviderAdapter();
      String reportFile = systemProviderAdapter.createPacReport();
      // FilenameUtils.normalize removes double dots and redundant separators before the path is
      // shown, and returns null if the path cannot be normalized.
      getUser(pac).showInfoMessage(PacI18n.localize(RB_REPORT_CREATED, FilenameUtils.normalize(reportFile)), false, true);
    } catch (DeoExecutionException e) {
      // The error goes to ErrorManager and is also shown to the user, and the dialog carries only
      // the exception's localized text.
      ErrorManager.handleError(e, this);
      getUser(pac).showErrorMessage(PacI18n.localize(RB_CREATE_REPORT_FAILED_MSG, e.getLocalizedMessage()), false, true);
    }
  }

}
