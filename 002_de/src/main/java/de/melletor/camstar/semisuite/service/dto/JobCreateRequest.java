/*
 * Builds a JobCreate request in which resource and job model are always set and every other value
 * is applied only when given.
 */
package de.melletor.camstar.semisuite.service.dto;

public class JobCreateRequest extends JobCreateRequestDto<JobCreateResponse> {

	/**
	 * Both shorter constructors pass null for every argument they omit.
	 */
	public JobCreateRequest(String resource, String jobModel) {
		this(resource, jobModel, null, null, null, null, null);
	}

	public JobCreateRequest(String resource, String jobModel, String jobOrder) {
		this(resource, jobModel, jobOrder, null, null, null, null);
	}

	public JobCreateRequest(String resource, String jobModel, String jobOrder, String stage, String stageSequence, String[] technicians, String comment) {
		InputData inputData = getInputData();
		inputData.setResource(resource);
		inputData.setJobModel(jobModel);

		// A null job order leaves JobOrder unset, unlike the cancel request, which always sets it.
		if (jobOrder != null) {
			inputData.setJobOrder(jobOrder);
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

		// Technicians are added, one item per entry in array order, only for a non-empty array.
		if (technicians != null && technicians.length > 0) {
			InputData.Technicians techniciansList = inputData.getTechnicians();
			for (String technician : technicians) {
				techniciansList.addTechniciansItem().setTechnician(technician);
			}
		}
	}
}
