/*
 * Container-status request built for one container; each addRequestAttribute call adds a
 * lot-attribute parameter with the given name to the request data.
 */
package de.melletor.camstar.semisuite.service.dto;

public class ViewContainerStatusRequest extends ViewContainerStatusRequestDto<ViewContainerStatusResponse> {

    public ViewContainerStatusRequest(String container) {
        ViewContainerStatusRequestDto.InputData inputData = getInputData();
        inputData.setContainer(container);
    }

    public void addRequestAttribute(String name) {
        getRequestData().getLotAttributes().initChildParameter(name);
    }

}
