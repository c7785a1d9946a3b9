/*
 * Builds a LotTerminate request from a reason and any number of lot ids.
 */
package de.melletor.camstar.semisuite.service.dto;

public class LotTerminateRequest extends LotTerminateRequestDto<LotTerminateResponse>{

  public LotTerminateRequest(String terminateReason, String ...lotIds) {
    super();
    InputData inputData = this.getInputData();
    inputData.setTerminateReason(terminateReason);
    InputData.Containers containers = inputData.getContainers();
    // Adds one list item per id, in argument order; with no ids the Containers list stays empty.
    for(int i=0; i<lotIds.length; i++) {
      InputData.Containers.ContainersItem containerItem = containers.addContainersItem();
      containerItem.setName(lotIds[i]);
    }
  }
  
}
