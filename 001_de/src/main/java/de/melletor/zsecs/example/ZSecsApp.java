/*
 * Runs an example SECS client: it builds one session over an HSMS connection with a default config
 * and registers listeners that log connection changes and incoming messages. start opens the
 * session, then sends an S1F1 request every five seconds and logs each request and reply as SML.
 * main sets a property file location and initializes logging before creating the app.
 */
package de.melletor.zsecs.example;

import de.melletor.util.logging.Logging;
import de.melletor.zsecs.SecsConnectionListener;
import de.melletor.zsecs.SecsException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.SecsMessageListener;
import de.melletor.zsecs.SecsSession;
import de.melletor.zsecs.SecsSessionImpl;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.hsms.HsmsConnection;
import de.melletor.zsecs.hsms.HsmsConnectionConfig;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZSecsApp {
  private static Log LOG = LogFactory.getLog(ZSecsApp.class);
  private final HsmsConnectionConfig hsmsConfig = new HsmsConnectionConfig();
  private final SecsSession secsSession = new SecsSessionImpl(new HsmsConnection("SECS Test", hsmsConfig));

  public ZSecsApp() {
    // Registered in the constructor, before start opens the session, so both listeners are in
    // place for the first connection event.
    SecsMessageListener mySecsMessageListener = new AppSecsMessageListener();
    secsSession.addMessageListener(mySecsMessageListener);

    SecsConnectionListener myConnectionListener = new AppSecsConnectionListener();
    secsSession.addConnectionListener(myConnectionListener);
  }

  public void start() throws SecsException {
    // waits up to 10 s for select (and handshake), since the first S1F1 follows at once
    secsSession.openSession(10000);

    while(true) {
      // The cast picks the constructor overload for a null body; a new message is built on each
      // round.
      SecsMessage s1f1Message = new SecsMessage((byte)1, (byte)1, true, (SecsComponent)null);
      
        LOG.info("Sending request: " + s1f1Message.getSML(false));
        // The loop has no exit of its own; start returns only through an exception, and a
        // SecsException is printed by main.
        SecsMessage reply = secsSession.requestMessage(s1f1Message);
        LOG.info("Received reply: " + reply.getSML(false));
        
      try {
        // An interrupt only prints its stack trace, and the loop goes on with the next request.
        Thread.sleep(5000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  public class AppSecsConnectionListener implements SecsConnectionListener {
    @Override
    public void connectionClosed() {
      LOG.info("Connection closed!");
    }

    @Override
    public void connectionEstablished() {
      LOG.info("Connection established!");
    }
  }

  public class AppSecsMessageListener implements SecsMessageListener {
    @Override
    public void onMessage(SecsMessage msg) {
      LOG.info("Message received: " + msg.getLimitedSML(1000));
    }
  }

  public static void main(String[] args) {
    System.setProperty("de.melletor.util.PropertyHelper.fileName", "classpath:/de/melletor/zsecs/example/zsecsapp.properties");
    Logging.initialize();
    ZSecsApp app = new ZSecsApp();

    try {
      app.start();
    } catch (SecsException e) {
      e.printStackTrace();
    }
  }
}
