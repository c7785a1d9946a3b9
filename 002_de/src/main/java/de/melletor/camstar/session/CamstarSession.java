/*
 * Holds one server session's credentials, session id, roles and two timestamps: last activity and
 * last validation. It is built either from a create-session request and response pair, which
 * rejects a null or empty id and copies each role from the response, or from plain values. A
 * static per-thread flag, set through setTransientActivity, lets a thread mark its work as
 * transient so that updateLastActivityDate leaves the activity time unchanged. The validation time
 * moves only through updateLastValidateDate.
 */
package de.melletor.camstar.session;

import de.melletor.camstar.base.service.dto.CreateSessionRequest;
import de.melletor.camstar.base.service.dto.CreateSessionRequestDto;
import de.melletor.camstar.base.service.dto.CreateSessionResponse;
import de.melletor.camstar.base.service.dto.CreateSessionResponseDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CamstarSession {
    private final String                              _userName;
    private final String                              _password;
    private String                              _sessionId;
    private final String                              _passwordEncryptionType;
    private final List<String>                          _roles = new ArrayList<String>();
    /**
     * Both dates start at construction time, so a new session counts as just active and just
     * validated.
     */
    private Date                                     _lastActivityDate = new Date();
    private Date                                     _lastValidateDate = new Date();
    private final String                              _domain;

    /**
     * The flag belongs to the thread, not to an instance, so it applies to every session that
     * thread touches.
     */
    private static ThreadLocal<Boolean>        _transientActivity = new ThreadLocal<Boolean>();

    public CamstarSession(CreateSessionRequest camstarSessionRequest, CreateSessionResponse camstarSessionResponse) {

        CreateSessionResponseDto.ResponseData responseData = camstarSessionResponse.getResponseData();
        this._sessionId = responseData.getSession();
        if(_sessionId == null || _sessionId.length() == 0) {
            throw new IllegalArgumentException("Illegal session ID (null or at least an empty string)!");
        }
        Iterator<CreateSessionResponseDto.ResponseData.Roles.RolesItem> rolesItems = responseData.getRoles().getRolesItems();
        while(rolesItems.hasNext()) {
            this._roles.add(rolesItems.next().getRole());
        }
        CreateSessionRequestDto.InputData inputData = camstarSessionRequest.getInputData();

        this._password = inputData.getPassword();
        this._passwordEncryptionType = inputData.getPasswordEncryptionType();
        this._userName = inputData.getUsername();
        this._domain = inputData.getDomain();
        // Resets the flag to false for the constructing thread only; the other constructor leaves
        // the flag as it is.
        _transientActivity.set(false);
    }

    public static void setTransientActivity(boolean transientActivity) {
        _transientActivity.set(transientActivity);
    }

    /**
     * Unlike the other constructor, the session id is taken as given with no null or empty check;
     * the roles are copied into this session's own list.
     */
    public CamstarSession(String userName, String domain, String password, String passwordEncryptionType, String sessionId, List<String> roles) {
        super();
        this._userName = userName;
        this._domain = domain;
        this._password = password;
        this._passwordEncryptionType = passwordEncryptionType;
        this._sessionId = sessionId;
        this._roles.addAll(roles);
    }

    public Date getLastActivityDate() {
        return _lastActivityDate;
    }

    /**
     * This method is not thread save!
     */
    public void updateLastActivityDate() {
        // While the calling thread's flag is true the activity time stays unchanged, so transient
        // work does not shorten the session's idle time.
        if(isNonTransientActivity()) {
            _lastActivityDate = new Date();
        }
    }

    private boolean isNonTransientActivity() {
        Boolean transientActivityFlag = _transientActivity.get();
        // A null flag (never set on this thread) and false both count as non-transient; only true
        // suppresses the update.
        boolean isNonTransientActivity = transientActivityFlag == null || !transientActivityFlag;
        return isNonTransientActivity;
    }

    public void updateLastValidateDate() {
        _lastValidateDate = new Date();
    }


    public String getUserName() {
        return _userName;
    }


    public String getPassword() {
        return _password;
    }


    public String getSessionId() {
        return _sessionId;
    }


    public String getPasswordEncryptionType() {
        return _passwordEncryptionType;
    }


    public List<String> getRoles() {
        // Returns the internal list itself, so a caller that changes it changes this session's
        // roles.
        return _roles;
    }

    public String getDomain() {
        return _domain;
    }

    public Date getLastValidateDate() {
        return _lastValidateDate;
    }

    @Override
    public String toString() {
        return "CamstarSession[id:" + _sessionId + ", user:" + _userName + ", domain:" + _domain + "]";
    }

    public void setSessionId(String sessionId) {
        // Accepts any value, including null or empty, unlike the request-based constructor.
        this._sessionId = sessionId;
    }

}
