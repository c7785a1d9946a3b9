package de.melletor.camstar.semisuite.service.dto;

public class LotUnTerminateRequest extends LotUnTerminateRequestDto<LotUnTerminateResponse> {

	/**
	 * @param unTerminateReason reason for the un-terminate
	 * @param lotIds lots to un-terminate; the last one is also set as Container
	 */
	public LotUnTerminateRequest(String unTerminateReason, String... lotIds) {
		// At least one lot id is required. With none, reading the last id below throws
		// ArrayIndexOutOfBoundsException.
		super();
		InputData input = getInputData();
		input.setUnTerminateReason(unTerminateReason);

		InputData.Containers containers = input.getContainers();
		// Each lot id becomes one Containers item, in argument order.
		for (int i = 0; i < lotIds.length; i++) {
			InputData.Containers.ContainersItem containerItem = containers.addContainersItem();
			containerItem.setName(lotIds[i]);
		}
		// Die CS-Schnittstelle erwartet zusätzlich einen einzelnen Lot Parameter; hier wird die letzte Lot-Id gesetzt
		input.setContainer(lotIds[lotIds.length - 1]);
	}

	/**
	 * Sets the workflow and workflow step the lots are un-terminated to.
	 * 
	 * @param workflow
	 * @param workflowStep
	 */
	public void setUnTerminateWorkflow(String workflow, String workflowStep) {
		InputData input = getInputData();
		// The workflow node is created on the first call only, so calling this again renames the
		// same node.
		InputData.UnTerminateWorkflow wfItem = input.initUnTerminateWorkflow();
		wfItem.setName(workflow);
		input.setUnTerminateWorkflowStep(workflowStep);
	}

}
