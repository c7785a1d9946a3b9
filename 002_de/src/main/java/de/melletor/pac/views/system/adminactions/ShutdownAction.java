/*
 * Offers two admin shutdowns of the controller, immediate and normal, each gated by a localized
 * yes/no question to the user from getUser. Both paths share promptShutdown. A declined prompt is
 * only logged, and an InvalidStateTransitionException from the controller goes to ErrorManager
 * instead of being rethrown.
 */
package de.melletor.pac.views.system.adminactions;

import de.melletor.pac.InvalidStateTransitionException;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.util.error.ErrorManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Admin actions to shutdown the application softly or immediately (with confirmation).
 *
 */
public class ShutdownAction extends AbstractAdminAction {

  private final Log _logger  = LogFactory.getLog(getClass());

  private static final String REQUEST_SERVER_STOP        = "ShutdownAction.RequestSeverStop";

  public void showAreYouSureAndShutdownHard(ProcessAutomationController pac) {
    boolean canShutdown = promptShutdown(pac);
    // The if/else has no braces: the whole try statement is the then-branch, and the else below
    // belongs to this if.
    if (canShutdown)
      try {
        pac.shutdownImmediate();
      } catch (InvalidStateTransitionException e) {
        ErrorManager.handleError(e, this);
      }
    else
      _logger.info("Hardshutdown canceled");
  }

  public void showAreYouSureAndShutdownSoft(ProcessAutomationController pac) {
    boolean canShutdown = promptShutdown(pac);
    if (canShutdown)
      try {
        pac.shutdownNormal();
      } catch (InvalidStateTransitionException e) {
        ErrorManager.handleError(e, this);
      }
    else
      _logger.info("Softshutdown canceled");
  }

  private boolean promptShutdown(ProcessAutomationController pac) {
    boolean result;
    // The answer decides both callers: true starts the shutdown, false only logs the cancel.
    result = getUser(pac).showAreYouSureRequest(PacI18n.localize("WARNING"), PacI18n.localize(REQUEST_SERVER_STOP));
    return result;
  }
}
