package de.melletor.opint.ois.controller;

import static org.junit.Assert.assertEquals;

import de.melletor.opint.instructions.c2s.SInstr_JAAS;
import de.melletor.opint.ois.OIServer;
import de.melletor.opint.ois.S2CForwarder;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.remote.RemoteForwarder;
import de.melletor.remote.SocketServer;
import de.melletor.uiManager.UserInterfaceManagerImpl;
import de.melletor.util.scope.ScopeControl;

import java.net.ServerSocket;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.LanguageCallback;

import org.junit.Test;

/**
 * The UI session asks the client for its locale with a JAAS instruction when it is made.
 */
public class OISessionImplTest {

    /**
     * A client that answers at once can have its answer handled before the sending thread is back
     * from the send; the session still takes that answer.
     */
    @Test(timeout = 30000)
    public void takesAnAnswerThatArrivesBeforeTheSendReturns() throws Exception {
        UserInterfaceManagerImpl userInterfaceManager = new UserInterfaceManagerImpl();
        OIServer oiServer = new OIServer(ScopeControl.getScopeControl("OISessionImplTest", null), "OIServer", "PAC",
                userInterfaceManager, userInterfaceManager.getSessionManager(), new SocketServer(freePort(), 60));
        final AtomicReference<EntryController> entryController = new AtomicReference<EntryController>();
        // the client: answers every instruction with the locale GERMANY, on the sending thread
        RemoteForwarder client = new RemoteForwarder() {
            public void forward(byte[] aMessage) {
                LanguageCallback answer = new LanguageCallback();
                answer.setLocale(Locale.GERMANY);
                entryController.get().vinstruct(new SInstr_JAAS(new Callback[] { answer }));
            }

            public byte[] forwardReturn(byte[] aMessage) {
                return null;
            }

            public byte[] forwardReturn(byte[] aMessage, long aReceiveTimeout) {
                return null;
            }

            public void close() {
            }
        };
        Session session = new Session(Session.createId(), null);
        session.setKernel(oiServer.getServiceKernel());
        session.setS2CForwarder(new S2CForwarder(client, 0));
        entryController.set(new EntryController(session));

        OISessionImpl uiSession = new OISessionImpl(oiServer.getServiceKernel(), entryController.get(), "PAC.operator");

        assertEquals(Locale.GERMANY, uiSession.getClientLocale());
    }

    private static int freePort() throws Exception {
        ServerSocket probe = new ServerSocket(0);
        try {
            return probe.getLocalPort();
        } finally {
            probe.close();
        }
    }
}
