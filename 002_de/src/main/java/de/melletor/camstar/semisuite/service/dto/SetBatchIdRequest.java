/*
 * Builds a SetBatchIdRequest by setting the batch id on its input data, then adding one Containers
 * item for each container name, in argument order.
 */
package de.melletor.camstar.semisuite.service.dto;

public class SetBatchIdRequest extends SetBatchIdRequestDto<SetBatchIdResponse> {

	public SetBatchIdRequest(String batchId, String... containerNames) {
		InputData input = getInputData();
		input.setBatchId(batchId);
		for (String containerName: containerNames) {
			InputData.Containers.ContainersItem item = input.getContainers().addContainersItem();
			item.setName(containerName);
		}
	}

}
