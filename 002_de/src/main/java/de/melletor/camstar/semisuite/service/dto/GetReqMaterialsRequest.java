/*
 * Builds a ready-to-send request for the AssemblyMotherLotWIPMain service from a container and
 * process type, typed to its own response class.
 */
package de.melletor.camstar.semisuite.service.dto;

public class GetReqMaterialsRequest extends GetReqMaterialsRequestDto<GetReqMaterialsResponse> {

    public GetReqMaterialsRequest(String container, String processType) {
        GetReqMaterialsRequestDto.InputData inputData = this.getInputData();
        inputData.setContainer(container);
        inputData.setProcessType(processType);
    }
}
