package de.melletor.pac.views.system.adminactions;

import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.users.PacUser;

/**
 * Base class containing common methods of admin actions.
 *
 */
public class AbstractAdminAction {

  /**
   * Admin actions always report to the user of the "processor" interface.
   */
  protected PacUser getUser(ProcessAutomationController pac) {
    return pac.getPacUserManager().getUser("processor");
  }

}
