/*
 * While the session is open, periodically sends a stream 1, function 1 request to the session's
 * peer and logs the reply. It is driven by the default Timer under an identifier built from its
 * construction time. Each message the session delivers to it makes it remove and re-add its timer
 * listener with the same interval. Nothing is registered until start runs.
 */
package de.melletor.zsecs.util;

import de.melletor.util.error.ErrorManager;
import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.util.timer.Timer;
import de.melletor.zsecs.DataToLongException;
import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.SecsMessageListenerOnEquipment;
import de.melletor.zsecs.SecsSession;
import de.melletor.zsecs.UnrecognizedFunctionException;
import de.melletor.zsecs.UnrecognizedStreamException;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.message.StreamFunctionLogger;

import org.apache.commons.logging.LogFactory;

public class HeartbeatSender implements TimeEventListener,
        SecsMessageListenerOnEquipment {

    final private SecsSession _session;

    final private int _interval;

    final private String _identifier = "HeartbeatSender"
            + System.currentTimeMillis();

    HeartbeatSender(SecsSession session, int interval) {
        super();
        this._session = session;
        this._interval = interval;
    }

    public void start() {
        // An interval of zero or less leaves the sender inactive, with neither the timer listener
        // nor the message listener registered.
        if (_interval > 0) {
            Timer.getDefaultTimer()
                    .addListener(_identifier, _interval, this);
            _session.addMessageListener(this);
        }
    }

    @Override
    public void timeEventOccured(TimeEvent event) {
        try {
            if (_session.isOpen()) {
                SecsMessage areYouThere = new SecsMessage((byte) 1, (byte) 1,
                        true, (SecsComponent) null);
                // Any exception from the request or from reading the reply is passed to
                // ErrorManager in the catch below.
                SecsMessage reply = _session.requestMessage(areYouThere);
                LogFactory.getLog(getClass()).info(
                        "Received reply " + reply.getHeaderString());
                StreamFunctionLogger.getLog(reply).trace(reply.getSML());
            } else {
                LogFactory.getLog(getClass()).info(
                        "Session not open. Do nothing");
            }
        } catch (Exception ex) {
            ErrorManager.handleError(ex, this);
        }
    }

    @Override
    public void onMessage(SecsMessage msg) throws UnrecognizedStreamException,
            UnrecognizedFunctionException, IllegalDataException,
            DataToLongException {
        // Re-registers under the same identifier and interval on every delivered message.
        Timer.getDefaultTimer().removeListener(_identifier, this);
        Timer.getDefaultTimer().addListener(_identifier, _interval, this);
    }
}
