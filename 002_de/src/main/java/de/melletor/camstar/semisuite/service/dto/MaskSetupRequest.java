/*
 * Builds a MaskSetup request whose input resource is the given mask.
 */
package de.melletor.camstar.semisuite.service.dto;

public class MaskSetupRequest extends MaskSetupRequestDto<MaskSetupResponse>{

  public MaskSetupRequest(String mask) {
    this.getInputData().setResource(mask);
  }
  
}
