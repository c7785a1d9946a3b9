/*
 * Subclass of the base logout request whose second constructor stores the given session id in the
 * input data.
 */
package de.melletor.camstar.semisuite.service.dto;

public class LogoutSessionRequest extends de.melletor.camstar.base.service.dto.LogoutSessionRequest { 
  
  public LogoutSessionRequest(){
    
  }
  public LogoutSessionRequest(String sessionId) {
    getInputData().setSession(sessionId);
  }

}
