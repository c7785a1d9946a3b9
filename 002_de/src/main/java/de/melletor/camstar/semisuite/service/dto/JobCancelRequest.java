/*
 * Builds a JobCancel request from plain arguments; null optional values leave their input
 * parameters unset.
 */
package de.melletor.camstar.semisuite.service.dto;

public class JobCancelRequest extends JobCancelRequestDto<JobCancelResponse> {

	/**
	 * Only resource and jobOrder are passed on; every other argument is null.
	 */
	public JobCancelRequest(String resource, String jobOrder) {
		this(resource, null, jobOrder, null, null, null, null);
	}

	public JobCancelRequest(String resource, String jobModel, String jobOrder, String stage, String stageSequence, String[] technicians, String comment) {
		InputData inputData = getInputData();
		inputData.setResource(resource);
		inputData.setJobOrder(jobOrder);

		if (jobModel != null) {
			inputData.setJobModel(jobModel);
		}

		if (stage != null) {
			inputData.setStage(stage);
		}

		if (stageSequence != null) {
			inputData.setStageSequence(stageSequence);
		}

		if (comment != null) {
			inputData.setComments(comment);
		}

		// initTechnicians runs only for a non-empty array, so a null or empty array leaves no
		// Technicians list. Each entry, null included, becomes one item in array order.
		if (technicians != null && technicians.length > 0) {
			InputData.Technicians techniciansList = inputData.initTechnicians();
			for (String technician : technicians) {
				techniciansList.addTechniciansItem().setTechnician(technician);
			}
		}
	}
}
