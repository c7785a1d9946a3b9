/*
 * Exposes PostScript printing as a service whose lifecycle hooks add nothing to the base class;
 * printing is handed to the operation registered under PostScriptPrinting.NAME.
 */
package de.melletor.services.postscript;

import de.melletor.services.base.ServiceBase;
import de.melletor.services.base.ServiceException;

public class PostScriptPrintServiceImpl extends ServiceBase
    implements PostScriptPrintService {
  private static final long serialVersionUID = 1L;

  public PostScriptPrintServiceImpl(String connectionName) {
    super(connectionName);
  }

  @Override
  public void initialize() throws ServiceException {
    super.initialize();
  }

  @Override
  protected void initializeConnection() throws ServiceException {
    // no init needed
  }

  @Override
  public void terminate() {
  }

  @Override
  protected void testConnect() {
  }


  @Override
  public void printPostScript(byte[] postScript) throws ServiceException {
    // The cast throws ClassCastException if an operation of another type is registered under that
    // name.
    PostScriptPrinting postScriptPrinting = (PostScriptPrinting)
    getOperation(PostScriptPrinting.NAME);
    postScriptPrinting.printPostScript(postScript);
  }

}
