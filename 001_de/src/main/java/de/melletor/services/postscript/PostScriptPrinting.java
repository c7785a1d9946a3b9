/*
 * Sends PostScript bytes over the owning service's socket connection as one service operation.
 * printPostScript packs the bytes into a ZProperties list under POST_SCRIPT_CONTENT and passes it
 * to startOperation. operate unpacks them, then connects, sends and disconnects. The result from
 * createOperationResult never reports a failure.
 */
package de.melletor.services.postscript;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.lpr.SocketConnection;
import de.melletor.zutil.ZProperties;

public class PostScriptPrinting extends ServiceOperationImpl {
  private static final long serialVersionUID = 1L;

  static final String POST_SCRIPT_CONTENT = "POST_SCRIPT_CONTENT";

  static final String NAME = "PostScriptPrinting";

  public PostScriptPrinting() {
    super(NAME);
    // 1 * 60 * 1000 = 60000 milliseconds.
    setTimeout(1 * 60 * 1000L); // 1 minute
    setMaxRetry(1);
    setSynchron(true);
  }

  public void printPostScript(byte[] postScriptContent) throws ServiceException {
    ZProperties parameters = new ZProperties(NAME);
    parameters.setByteArray(POST_SCRIPT_CONTENT, postScriptContent);
    startOperation(parameters.getListModel());
  }

  @Override
  protected ZListModel<?> operate(ZListModel param) throws ServiceException {
    ZProperties properties = new ZProperties(param);
    // Yields null when the key is missing; the bytes go to send as they are.
    byte[] content = properties.getByteArray(POST_SCRIPT_CONTENT, null);
    SocketConnection socketConnection = getSocketConnection();
    socketConnection.connect();
    try {
      socketConnection.send(content);
    } finally {
      // Disconnecting in finally releases the socket even when send throws.
      socketConnection.disconnect();
    }
    // Returns an empty list because sending produces no data.
    return new ZList<ZModel>();
  }

  private SocketConnection getSocketConnection() {
    // Assumes the owning service's connection is a SocketConnection; any other type throws
    // ClassCastException.
    return (SocketConnection) getService().getConnection();
  }

  @Override
  protected ServiceOperationResult createOperationResult(ZListModel list) {
    return new PostScriptPrintingResult(list);
  }

  static class PostScriptPrintingResult extends ZComposite implements
      ServiceOperationResult {
    private static final long serialVersionUID = 1L;

    public PostScriptPrintingResult(ZListModel<?> list) {
    }

    @Override
    public boolean isSuccessFul() {
      return true;
    }

    @Override
    public String getErrorReason() {
      return null;
    }

    @Override
    public ZProperties getZProperties() {
      return null;
    }
  }
}
