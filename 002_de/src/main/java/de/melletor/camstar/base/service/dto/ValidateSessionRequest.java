package de.melletor.camstar.base.service.dto;

/**
 * Service request for validating a Camstar session.
 * <p>
 * Use <code>isSessionStatusOk()</code> on the response to determine, 
 * if the Camstar session is valid.
 */
public class ValidateSessionRequest extends ValidateSessionRequestDto<ValidateSessionResponse>
  {
  // region constructor

  public ValidateSessionRequest()
    {
    }

  /**
   * Constructor.
   * 
   * @param sessionId the sessionId for the validation service
   */
  public ValidateSessionRequest(String sessionId)
    {
    // The superclass constructor has already run its field initializers, so getInputData() returns
    // the node created there.
    getInputData().setSession(sessionId);
    }
  //endregion

  }
