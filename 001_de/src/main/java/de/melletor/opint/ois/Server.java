package de.melletor.opint.ois;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.opint.ois.controller.SController;
import de.melletor.opint.ois.exchange.Session;

import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static access to the OIServer instance for code without a reference to it.
 */
public class Server {

    private final static Log _logger = LogFactory.getLog(Server.class);

    private static OIServer _oiServer;

    @Deprecated
    static void setOIServer(OIServer oiServer) {
        _oiServer = oiServer;
    }

    /**
     * @deprecated use OIServer.getServiceKernel().getSessions()
     * get all the SessionMethodInvokers from the current sessions
     *
     * @return an array of ZMethodInvokers
     */
    @Deprecated
    public static ZMethodInvoker[] getAllSessionsRootInvokers() {
        ZMethodInvoker[] ret = null;
        try {
            // get all current sessions
            Vector sessions = _oiServer.getServiceKernel().getSessions();
            if (sessions != null) {

                // Slots stay null for sessions without a base display context. A context that is
                // not an SController ends the loop through the catch, returning the partly filled
                // array.
                ret = new ZMethodInvoker[sessions.size()];
                _logger.info("Number of session opened "+ sessions.size());
                // for each session get the method invoker
                // the display context has to be of type SController
                for (int i = 0; i < sessions.size(); i++) {
                    Session session = (Session) sessions.get(i);
                    SController eCon = (SController) session.getBaseDisplayContext();
                    if (eCon != null) {
                        ret[i] = eCon.getMethodInvoker();
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return ret;
    }

}
