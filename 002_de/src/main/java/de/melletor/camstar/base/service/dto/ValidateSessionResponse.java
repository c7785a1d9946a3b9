package de.melletor.camstar.base.service.dto;

/**
 * Service response for validating a Camstar session.
 * <p>
 * Use <code>isSessionStatusOk()</code> to determine, 
 * if the Camstar session is valid.
 */
public class ValidateSessionResponse extends ValidateSessionResponseDto
  {

  public ValidateSessionResponse()
    {
    }

  /**
   * Indicates the session status of the validation service request.
   * 
   * @return <code>true</code> if the SessionStatus returned from validation 
   * service is <code>true</code> (case-insensitive). Otherwise <code>false</code>.
   */
  public boolean isSessionStatusOk()
    {
    // Only "True" in any letter case gives true, e.g. "TRUE" or "true". "1", "yes" or any other
    // text gives false.
    return this.getResponseData().getSessionStatus().equalsIgnoreCase("True");
    }
  }
