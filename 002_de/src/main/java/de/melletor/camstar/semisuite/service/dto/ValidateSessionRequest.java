/*
 * Session check that can take the session id at construction; the same-named base class is
 * extended by its full name.
 */
package de.melletor.camstar.semisuite.service.dto;

public class ValidateSessionRequest extends de.melletor.camstar.base.service.dto.ValidateSessionRequest {

    public ValidateSessionRequest() {
    }

    public ValidateSessionRequest(String sessionId) {
        getInputData().setSession(sessionId);
    }

}
