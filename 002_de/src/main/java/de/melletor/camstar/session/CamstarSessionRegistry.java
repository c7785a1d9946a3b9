/*
 * Static registry of sessions: a synchronized map from arbitrary keys to sessions, an inheritable
 * per-thread binding, and one technical session used as fallback. Callers register a session under
 * a key, then bind it to the current thread by that key; looking up the bound session falls back
 * to the technical one. Unregistering goes by session id and drops every key mapped to it.
 */
package de.melletor.camstar.session;

import de.melletor.camstar.base.service.dto.CreateSessionRequest;
import de.melletor.camstar.base.service.dto.CreateSessionResponse;
import de.melletor.camstar.base.service.dto.LogoutSessionRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CamstarSessionRegistry {

    /**
     * Inheritable, so threads created after a binding start with their creator's session.
     */
    private static InheritableThreadLocal<CamstarSession>    _threadCamstarSession =
            new InheritableThreadLocal<CamstarSession>();

    /**
     * Several keys may map to one session; the wrapper guards single calls, but walking its views
     * needs a lock on the map.
     */
    private static Map<Object, CamstarSession>            _camstarSessionCache
    = Collections.synchronizedMap(new HashMap<Object, CamstarSession>());

    private static CamstarSession                            _technicalCamstarSession;

    private static final Log                             LOG = LogFactory.getLog(CamstarSessionRegistry.class);

    public static CamstarSession bindCamstarSession(Object key)
    throws MissingCamstarSessionException {

        // Throws the checked exception for an unknown key instead of binding null; a binding stays
        // on the thread until rebound or reset.
        CamstarSession camstarSession = _camstarSessionCache.get(key);
        if(camstarSession == null) {
            throw new MissingCamstarSessionException("No CamstarSession registered for key '" + key + "'");
        }
        _threadCamstarSession.set(camstarSession);
        LOG.debug("bind session: " + camstarSession);
        return camstarSession;
    }

    public static void reset() {
        _technicalCamstarSession = null;
        _camstarSessionCache.clear();
        // Clears only the calling thread's binding; other threads keep theirs.
        _threadCamstarSession.set(null);
    }

    public static CamstarSession getBoundedCamstarSession() {
        CamstarSession result = _threadCamstarSession.get();
        // Threads with no binding get the technical session, which is null until first set.
        if(result == null) {
            result = _technicalCamstarSession;
        }
        LOG.debug("current bounded session: " + result);
        return result;
    }

    public static CamstarSession registerCamstarSession(Object key, CreateSessionRequest camstarSessionRequest,
            CreateSessionResponse camstarSessionResponse) {

        CamstarSession session = new CamstarSession(camstarSessionRequest, camstarSessionResponse);
        return registerCamstarSession(key, session);
    }

    public static CamstarSession registerCamstarSession(Object key, CamstarSession session) {
        LOG.info("register session (key:" + key
                + ", session: " + session
                + "), cache size: " + _camstarSessionCache.size());
        // Putting an existing key replaces its earlier session; the logged size is the one before
        // insertion.
        _camstarSessionCache.put(key, session);
        return session;
    }

    public static void unregisterCamstarSession(LogoutSessionRequest logoutSessionRequest) {
        String session = logoutSessionRequest.getInputData().getSession();
        unregisterCamstarSession(session );
    }

    public static void unregisterCamstarSession(String sessionId) {
        List<Object> keysToUnregister = new ArrayList<Object>();
        // The lock covers the entry-set walk; removal comes after it, because removing inside the
        // for-each would throw ConcurrentModificationException.
        synchronized (_camstarSessionCache) {
        Set<Entry<Object, CamstarSession>> entrySet = _camstarSessionCache.entrySet();
        for (Entry<Object, CamstarSession> entry : entrySet) {
            // Every stored session needs a non-null id, or this throws NullPointerException.
            if(entry.getValue().getSessionId().equals(sessionId)) {
                LOG.info("unregister session (key:" + entry.getKey()
                        + ", session: " + entry.getValue()
                        + "), cache size: " + _camstarSessionCache.size());
                keysToUnregister.add(entry.getKey());
            }
        }
        }
        for (Object key : keysToUnregister) {
            _camstarSessionCache.remove(key);
        }
    }

    public static List<CamstarSession> getRegisteredCamstarSessions() {
        List<CamstarSession> sessions = new ArrayList<CamstarSession>();
        // Returns a snapshot, so later registry changes do not affect the returned list.
        sessions.addAll(_camstarSessionCache.values());
        return sessions;
    }

    public static void setTechnicalCamstarSession(CamstarSession camstarSession) {
        _technicalCamstarSession = camstarSession;
        LOG.info("set technical session: " + _technicalCamstarSession);
    }


}
