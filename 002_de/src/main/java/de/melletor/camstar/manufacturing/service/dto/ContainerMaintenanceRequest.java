/*
 * Concrete ContainerMaintenance request bound to ContainerMaintenanceResponse, with a constructor
 * that presets the container name.
 */
package de.melletor.camstar.manufacturing.service.dto;

@SuppressWarnings("serial")
public class ContainerMaintenanceRequest
extends ContainerMaintenanceRequestDto<ContainerMaintenanceResponse> {

  public ContainerMaintenanceRequest() {
    super();
  }
  
  public ContainerMaintenanceRequest(String containerName) {
    super();
    // Sets the name on the input data that the superclass constructor built, so this must come
    // after super().
    getInputData().setContainer(containerName);
  }
}
