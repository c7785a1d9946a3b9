/*
 * Implements SecsConnection over a device adapter instead of a SECS link. sendMsg turns each
 * outgoing message into text and passes it, with a reply code, to the ServiceDeviceAdapter. It
 * parses the text answer back into a ZSecsMsg with the PipeResultHandler found under the message
 * header. Connect, disconnect and reconnect only drive the adapter's ServiceEquipmentAdapter, so
 * setDevAdapter must run before them or before sendMsg. The doMthd methods are invoker entry
 * points that hand exceptions to ErrorManager instead of throwing them.
 */
package de.melletor.services.secs.pipe;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.services.base.ServiceConnectionImpl;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsConnection;
import de.melletor.services.secs.SecsConnectionException;
import de.melletor.services.secs.SecsServiceException;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.msg.ZSecsMsgWrapper;
import de.melletor.services.secs.msg.ZSecsSmlWrapper;
import de.melletor.util.error.ErrorManager;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * SecsConnection that passes messages to a device adapter and
 * converts its results with the configured pipe result handlers.
 * 
 */
public class SecsPipeConnection extends ServiceConnectionImpl implements SecsConnection
{
   
   private static final long serialVersionUID = 1L;

   /**
    * Null until setDevAdapter stores an adapter.
    */
   private ServiceDeviceAdapter _devAdapter;

   /**
    * Handlers looked up by message header in sendMsg; replaced as a whole by setPipeResultHandler.
    */
   private ZKeyedList _pipeResultHandler;

   public SecsPipeConnection() {
      super("SecsPipeConnection");
      _devAdapter = null;
      _pipeResultHandler = new ZKeyedList();
   }

   /**
    * Implementation of SecsConnection method
    * @throws ServiceException 
    * @see de.melletor.services.secs.SecsConnection#connect()
    */
   @Override
   public void connect() throws ServiceException {
      connect(0);
   }

   /**
    * Implementation of SecsConnection method
    * @see de.melletor.services.secs.SecsConnection#connect(int)
    */
   @Override
   public void connect(int timeout) throws ServiceException {
      super.connect();
      _devAdapter.getEquipmentAdapter().testConnect();
   }
   
   public void doMthdConnect(ZMethodInvoker inv) {
      try {
         connect();
      }
      catch (ServiceException e) {
         ErrorManager.handleError(e, this);
      }
   }

   /**
    * Implementation of SecsConnection method
    * @see de.melletor.services.secs.SecsConnection#disconnect()
    */
   @Override
   public void disconnect()  throws SecsConnectionException {
      _devAdapter.getEquipmentAdapter().stop();
   }
   
   public void doMthdDisconnect(ZMethodInvoker inv) {
      try {
         disconnect();
      }
      catch (SecsConnectionException e) {
         ErrorManager.handleError(e, this);
      }
   }

   /**
    * Implementation of SecsConnection method
    * @see de.melletor.services.secs.SecsConnection#reconnect()
    */
   @Override
    public void reconnect()  throws SecsConnectionException {
      _devAdapter.getEquipmentAdapter().stop();
      // Reconnect is a stop followed by a start of the same equipment adapter.
      _devAdapter.getEquipmentAdapter().start();
   }
   
   public void doMthdReconnect(ZMethodInvoker inv) {
      try {
         reconnect();
      }
      catch (SecsConnectionException e) {
         ErrorManager.handleError(e, this);
      }
   }
   
   /**
    * dummy implementation, not really supported for Pipe
    * @see de.melletor.services.secs.SecsConnection#testConnect()
    */
   @Override
   public void testConnect() throws SecsConnectionException {
      // no command to pipe implemented
   }
   
   public void doMthdTestConnect(ZMethodInvoker inv) {
      // Unlike testConnect, which does nothing, this invoker entry asks the equipment adapter to
      // test its connection.
      _devAdapter.getEquipmentAdapter().testConnect();
   }

   /**
    * Implementation of SecsConnection method
    * @see de.melletor.services.secs.SecsConnection#sendMessage(ZSecsMsg)
    */
   @Override
   public void sendMessage(ZSecsMsg send) throws SecsServiceException {
      // Also waits for and parses the reply, as requestMessage does; the result is just dropped.
      sendMsg(send);
   }

   /**
    * Implementation of SecsConnection method
    * @see de.melletor.services.secs.SecsConnection#requestMessage(ZSecsMsg)
    */
   @Override
   public ZSecsMsg requestMessage(ZSecsMsg send) throws SecsServiceException {
      return sendMsg(send);
   }

   /**
    * @see de.melletor.services.secs.SecsConnection#sendMsg(ZSecsMsg)
    */
   @Override
   public ZSecsMsg sendMsg(ZSecsMsg send) throws SecsServiceException {
      logInfo("SecsPipeConnection.sendMsg() send = \n" + new ZSecsSmlWrapper(send).toString());
      // The handler both supplies the reply code for the adapter and parses the answer, so a
      // header without a handler fails before anything is sent.
      PipeResultHandler rh = (PipeResultHandler) _pipeResultHandler.getElement(send.getHeader());
      int replyCode = -1;
      if (rh != null) {
         replyCode = rh.getExpectedReplyCode();
      }
      else {
         throw new SecsServiceException("SecsPipeConnection.sendMsg() no result handler for '"
                                        + send.getHeader() + "' defined - stream/function may be not supported with SecsPipeConnection!");
      }
      String pipeResult;
      try {
         // Blocks until the adapter returns the pipe result. Any exception, checked or not, is
         // rethrown as a SecsConnectionException with the same message and cause.
         pipeResult = _devAdapter.sendStreamFunction(new ZSecsMsgWrapper(send, false).toString(), replyCode);
      }
      catch (Exception e) {
         throw new SecsConnectionException(e.getMessage(), e);
      }
      // Handler parse errors are not caught here; the SML handler, for example, throws
      // IllegalArgumentException to the caller.
      ZSecsMsg result = rh.parseResult(pipeResult);
      logInfo("SecsPipeConnection.sendMsg() result = \n" + new ZSecsSmlWrapper(result).toString());
      return result;
   }

   /**
    * @see de.melletor.services.secs.SecsConnection#sendProcessProgram(String, byte[], String)
    */
   @Override
   public int sendProcessProgram(String ppId, byte[] ppData, String format) throws SecsServiceException {
      logInfo("---------- send Recipe '" + ppId + "' ------------");
      // Only the format "A" passes true for ASCII; any other value passes false. The adapter's
      // reply is returned unchanged.
      int reply = _devAdapter.downloadProcessProgram(ppId, ppData, format.equals("A"));
      return reply;
   }

   @Override
   public ServiceDeviceAdapter getDevAdapter() {
      return _devAdapter;
   }

   @Override
   public void setDevAdapter(ServiceDeviceAdapter devAdapter) {
      // The instanceof test fails only for null, so passing null throws
      // UnsupportedOperationException and keeps the previous adapter.
      if (!(devAdapter instanceof ServiceDeviceAdapter)) {
         throw new UnsupportedOperationException("SecsPipeConnection is only allowed with PipeDeviceAdapter");
     }
      _devAdapter = devAdapter;
   }
   
   public List getPipeResultHandler() {
      // Builds a new list from the keyed list, so adding or removing entries in it does not change
      // the registered handlers.
      List l = new ArrayList();
      Enumeration le = _pipeResultHandler.elements();
      while (le.hasMoreElements()) {
         l.add(le.nextElement());
      }
      return l;
   }

   public void setPipeResultHandler(List pipeResultHandler) {
      // Existing handlers are removed first. Each element must be a PipeResultHandlerImpl, and any
      // other type throws ClassCastException after the list is already cleared.
      _pipeResultHandler.removeAllElements();
      Iterator it = pipeResultHandler.iterator();
      while (it.hasNext()) {
         _pipeResultHandler.put((PipeResultHandlerImpl)it.next());
      }
   }
}
