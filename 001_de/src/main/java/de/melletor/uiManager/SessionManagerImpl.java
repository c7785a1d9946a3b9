/*
 * Keeps a synchronized list of sessions and tells registered listeners when a session is added or
 * removed. Each session call first prunes sessions whose isValid returns false, so stale sessions
 * drop out lazily. The session list's monitor also guards the listener list, and events go out to
 * a snapshot of the listeners after that lock is released.
 */
package de.melletor.uiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SessionManagerImpl implements SessionManager {
    private List<Session> _sessions;

    /**
     * Null while no listener is registered; created on the first add and reset to null when the
     * last one is removed, which fireSessionAction treats as nothing to notify.
     */
    private List<SessionListener> _sessionListeners;

    public SessionManagerImpl() {
        _sessions = Collections.synchronizedList(new ArrayList<Session>());
    }

    @Override
    public List<Session> getSessions() {
        checkSessions();
        // Returns the live synchronized list, not a copy, so iterating it requires a lock on the
        // list.
        return _sessions;
    }

    @Override
    public void addSession(Session session) {
        checkSessions();
        _sessions.add(session);

        fireSessionAction(SessionListener.SESSION_OPENED, session);
    }

    @Override
    public void removeSession(Session session) {
        checkSessions();
        _sessions.remove(session);

        // The closed event fires even if the session was no longer in the list, for example after
        // checkSessions pruned it as invalid.
        fireSessionAction(SessionListener.SESSION_CLOSED, session);
    }

    @Override
    public List<Session> getSessions(String userInterfaceName) {
        checkSessions();

        final List<Session> ret = new ArrayList<Session>();

        synchronized (_sessions) {
            for (Session session : _sessions) {
                if ((session != null) && session.isValid() && session.getUserInterfaceName().equals(userInterfaceName)) {
                    ret.add(session);
                }
            }
        }

        return ret;
    }

    private void checkSessions() {
        synchronized (_sessions) {
            // Iterator.remove is used because removing from the list directly during iteration
            // would throw ConcurrentModificationException.
            Iterator<Session> it = _sessions.iterator();

            while (it.hasNext()) {
                Session session = it.next();

                if (session.isValid() == false) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void addSessionListener(SessionListener sessionListener) {
        synchronized (_sessions) {
            if (_sessionListeners == null) {
                _sessionListeners = new ArrayList<SessionListener>();
            }

            _sessionListeners.add(sessionListener);
        }
    }

    @Override
    public void removeSessionListener(SessionListener sessionListener) {
        synchronized (_sessions) {
            if (_sessionListeners != null) {
                _sessionListeners.remove(sessionListener);

                if (_sessionListeners.size() == 0) {
                    _sessionListeners = null;
                }
            }
        }
    }

    private void fireSessionAction(int action, Session session) {
        final SessionListener[] sessionListeners;

        synchronized (_sessions) {
            if (_sessionListeners == null) {
                return;
            }

            // The copy taken under the lock lets a listener add or remove listeners during its
            // callback without disturbing this loop.
            sessionListeners = _sessionListeners.toArray(new SessionListener[_sessionListeners.size()]);
        }

        for (SessionListener sessionListener : sessionListeners) {
            sessionListener.sessionAction(action, session);
        }
    }
}
