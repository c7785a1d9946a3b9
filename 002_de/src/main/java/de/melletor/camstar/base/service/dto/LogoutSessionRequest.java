package de.melletor.camstar.base.service.dto;

/**
 * Request class for logging out a camstar session.
 */
public class LogoutSessionRequest extends LogoutSessionRequestDto<LogoutSessionResponse>
  {
  //region constructor

  public LogoutSessionRequest()
    {
    }

  /**
   * Constructor.
   * @param sessionId the sessionId for the logout service
   */
  public LogoutSessionRequest(String sessionId)
    {
    // The superclass constructor has already run its field initializers, so _inputData is set
    // here.
    this.getInputData().setSession(sessionId);
    }
  //endregion

  }
