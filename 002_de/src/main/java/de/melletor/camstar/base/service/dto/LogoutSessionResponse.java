package de.melletor.camstar.base.service.dto;

/**
 * Response class for logging out a camstar session.
 */
public class LogoutSessionResponse extends LogoutSessionResponseDto
  {

  /**
   * Adds nothing; all nodes come from the field initializers in LogoutSessionResponseDto.
   */
  public LogoutSessionResponse()
    {
    }

  }
