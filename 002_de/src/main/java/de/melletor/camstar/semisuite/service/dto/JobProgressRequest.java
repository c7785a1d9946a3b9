/*
 * Concrete JobProgress request whose one-argument constructor presets the Resource input value.
 */
package de.melletor.camstar.semisuite.service.dto;

public class JobProgressRequest extends JobProgressRequestDto<JobProgressResponse> {
  
  public JobProgressRequest(){
    
  }
  public JobProgressRequest(String resource) {
    getInputData().setResource(resource);
  }

}
