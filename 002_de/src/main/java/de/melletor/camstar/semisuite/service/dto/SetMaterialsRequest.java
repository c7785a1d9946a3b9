/*
 * Concrete materials-setup request; the one-argument constructor presets the resource name in the
 * input section.
 */
package de.melletor.camstar.semisuite.service.dto;

public class SetMaterialsRequest extends SetMaterialsRequestDto<SetMaterialsResponse> {

    public SetMaterialsRequest() {
    }

    public SetMaterialsRequest(String resource) {
        getInputData().setResource(resource);
    }
}
