/*
 * Clears the JVM-wide ResourceBundle cache, so later bundle lookups load their bundles again, then
 * shows the user from the base class's getUser a localized info message confirming the clear.
 */
package de.melletor.pac.views.system.adminactions;

import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.resources.i18n.PacI18n;

import java.util.ResourceBundle;

/**
 * Admin action to clear the resource bundle cache.
 *
 */
public class ClearResourceBundleAction extends AbstractAdminAction {

  private static final String RB_MESSAGE_RES_CACHE_CLEARED = "ClearResourceBundleAction.ResourceBundleCacheCleared";

  public void clearResourceBundleAndShowMessage(ProcessAutomationController pac) {
    ResourceBundle.clearCache();
    getUser(pac).showInfoMessage(PacI18n.localize(RB_MESSAGE_RES_CACHE_CLEARED), false, true);
  }

}
