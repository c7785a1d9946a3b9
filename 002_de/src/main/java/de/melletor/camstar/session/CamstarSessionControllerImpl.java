/*
 * Keeps sessions alive or removes them, running one pass on initialize and further passes from a
 * daemon timer. Each pass checks the registry's bound session, falling back to the technical one,
 * and creates a new technical session when it is missing or invalid. It then checks each
 * registered session and unregisters those that fail. A session fails when idle longer than the
 * configured maximum, in which case it is logged out, or when the server reports it invalid.
 * Recent validation or activity within the ping interval skips the server call, and connection
 * errors keep the session.
 */
package de.melletor.camstar.session;

import de.melletor.camstar.base.service.dto.CreateSessionRequest;
import de.melletor.camstar.base.service.dto.CreateSessionResponse;
import de.melletor.camstar.base.service.dto.LogoutSessionRequest;
import de.melletor.camstar.base.service.dto.ValidateSessionRequest;
import de.melletor.camstar.base.service.dto.ValidateSessionResponse;
import de.melletor.services.base.ServiceException;
import de.melletor.services.camstar.CamstarConfig;
import de.melletor.services.camstar.CamstarServiceBase;
import de.melletor.util.error.ErrorManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class CamstarSessionControllerImpl {
    private CamstarServiceBase     _camstarService;
    private CamstarConfig            _camstarConfig;
    private final Log                             _logger = LogFactory.getLog(getClass());

    /**
     * Stays null when the ping time is zero or less, so each later initialize reads the config
     * again and may schedule then.
     */
    private SessionValidator                     _validatorTask;

    public CamstarSessionControllerImpl(CamstarConfig camstarConfig, CamstarServiceBase camstarService) {
        this._camstarConfig = camstarConfig;
        this._camstarService = camstarService;
    }

    /**
     * This method is not thread save.
     */
    public void initialize () {
        // The timer is scheduled only once. Later calls just run one pass right away. A ping of 60
        // s gives a 60000 ms delay and period. A ping of zero or less schedules no timer.
        if(_validatorTask == null) {
            final long period = _camstarConfig.getSessionPingTimeSeconds() * 1000L;
            if(period > 0) {
                _validatorTask = new SessionValidator();
                // A daemon timer thread, so it does not keep the JVM from exiting.
                new Timer(true).schedule(_validatorTask, period, period);
            }
        }
        // Runs one pass on the caller's thread whether or not a timer was scheduled.
        validateSessions();
    }

    private class SessionValidator extends TimerTask {

        @Override
        public void run() {
            try {
                validateSessions();
            } catch (RuntimeException e) {
                _logger.error("validateSessions failed", e);
            }
        }

    }

    public void validateSessions() {
        CamstarSession technicalSession = CamstarSessionRegistry.getBoundedCamstarSession();
        // The technical or bound session is checked with transient set to false, while registered
        // sessions below use true.
        if(technicalSession == null || ! validateSession(technicalSession, false)) {
            _logger.debug("validateSessions: technicalSession is no longer valid!");
            try {
                // A ServiceException goes to ErrorManager, but the RuntimeException thrown for an
                // unsuccessful response leaves this method.
                initializeTechnicalSession();
            } catch (ServiceException e) {
                ErrorManager.handleError(e, this);
            }
        }
        // Walks a copy, so unregistering inside the loop does not disturb the list being iterated.
        List<CamstarSession> camstarSessions = CamstarSessionRegistry.getRegisteredCamstarSessions();
        for (CamstarSession camstarSession : camstarSessions) {
            if(! validateSession(camstarSession, true)) {
                // Removes every key whose session has this id, not just the entry being checked.
                CamstarSessionRegistry.unregisterCamstarSession(camstarSession.getSessionId());
            }
        }
    }

    private boolean validateSession(CamstarSession session, boolean transientActivity) {
        long currentTime = System.currentTimeMillis();
        // Integer division truncates: 119 s idle gives 1 minute.
        long lastActivityDiffSeconds = (currentTime - session.getLastActivityDate().getTime()) / 1000L;
        long lastActivityDiffMinutes = lastActivityDiffSeconds / 60L;

        long lastValidateDiffSeconds = (currentTime - session.getLastValidateDate().getTime()) / 1000L;
        long maxSessionInactiveTimeMinutes = _camstarConfig.getMaxSessionInactiveTimeMinutes();

        // Remove Session?
        if(maxSessionInactiveTimeMinutes > 0 && lastActivityDiffMinutes > maxSessionInactiveTimeMinutes) {
            // Only logs out on the server; the caller removes registered sessions, and an invalid
            // technical session is replaced.
            unregisterSession(session, lastActivityDiffMinutes);
            return false;
        }

        // Session validates?
        long sessionPingTimeSeconds = _camstarConfig.getSessionPingTimeSeconds();

        if(sessionPingTimeSeconds > 0) {
            // With a ping of 60 s, a session validated 45 s ago or active 30 s ago passes without
            // a server call; with a ping of zero or less every check goes to the server.
            if(lastValidateDiffSeconds < sessionPingTimeSeconds) {
                return true; // last validation is not longer ago than validation frequency
            } else if(lastActivityDiffSeconds < sessionPingTimeSeconds) {
                return true; // last session activity is not longer ago than validation frequency
            }
        }
        try {
            _camstarService.testConnection();
            // Sets the calling thread's flag before the server call, and it is not reset
            // afterwards.
            CamstarSession.setTransientActivity(transientActivity);
            ValidateSessionResponse response = _camstarService.validateSession(
                    new ValidateSessionRequest(session.getSessionId()));
            if(! response.isSuccessful()) {
                return true; // validation of Session not supported?
            }
            if(response.isSessionStatusOk()) {
                // Only a confirmed status restarts the ping interval for this session.
                session.updateLastValidateDate();
                return true; // session exists and is valid
            }
            _logger.debug("validateSession: session '"
                    + session.toString() + "' is not valid!");
            return false; // session doesn't exist
        } catch (ServiceException e) {
            ErrorManager.handleError(e, this);
            return true;  // connection problem
        }
    }

    private void unregisterSession(CamstarSession session, long lastActivityDiffMinutes) {
        _logger.info("Last activity for session " + session + " is already " + lastActivityDiffMinutes + " minutes ago, remove session!");
        try {
            _camstarService.logoutSession(new LogoutSessionRequest(session.getSessionId()));
        } catch (ServiceException e) {
            ErrorManager.handleError(e, this);
        }
    }

    /**
     * Reads credentials from config and picks the encrypted or plain-text password type. A
     * successful response becomes the technical session, which is not put in the keyed map, so the
     * registered-session loop never checks it.
     */
    private void initializeTechnicalSession() throws ServiceException {
        String user = _camstarConfig.getSessionUser();
        String domain = _camstarConfig.getSessionDomain();
        String password = _camstarConfig.getSessionPassword();
        CreateSessionRequest.PWD_TYPE camstarencrypted =
                _camstarConfig.isSessionPasswordEncrypted() ? CreateSessionRequest.PWD_TYPE.CamstarEncrypted : CreateSessionRequest.PWD_TYPE.PlainText;
        CreateSessionRequest request =
                new CreateSessionRequest(user, password, domain, camstarencrypted);
        CreateSessionResponse response = _camstarService.createSession(request);
        if(!response.isSuccessful()) {
            throw new RuntimeException(response.getExceptionData().getErrorDescription());
        }
        CamstarSession camstarSession = new CamstarSession(request, response);
        _logger.debug("initializeTechnicalSession: new technical session '"
                + camstarSession.toString() + "'");
        CamstarSessionRegistry.setTechnicalCamstarSession(camstarSession);
    }

}
