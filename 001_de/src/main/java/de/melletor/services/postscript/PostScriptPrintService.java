/*
 * Declares one service call that takes raw PostScript bytes and may fail with a ServiceException.
 */
package de.melletor.services.postscript;

import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceInterface;

public interface PostScriptPrintService extends ServiceInterface {

  public void printPostScript(byte[] postScriptContent)
      throws ServiceException;
}
