/*
 * Builds a job-assignment request from a resource and job order, with an optional job model,
 * stage, stage sequence, technicians and comment.
 */
package de.melletor.camstar.semisuite.service.dto;

public class JobAssignRequest extends JobAssignRequestDto<JobAssignResponse> {


    public JobAssignRequest(String resource, String jobOrder) {
        this(resource, null, jobOrder, null, null, null, null);
    }

    public JobAssignRequest(String resource, String jobOrder, String[] technicians) {
        this(resource, null, jobOrder, null, null, technicians, null);
    }

    /**
     * Only non-null optional values are set, so a null leaves that parameter untouched. The two
     * short constructors pass null for everything they omit.
     */
    public JobAssignRequest(String resource, String jobModel, String jobOrder, String stage, String stageSequence,
            String[] technicians, String comment) {
        JobAssignRequestDto.InputData inputData = this.getInputData();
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
        // Skipped for null or empty arrays. Otherwise each entry adds one technician item, so an
        // array of "a" and "b" yields two items in that order.
        if (technicians != null && technicians.length > 0) {
            JobAssignRequestDto.InputData.Technicians techniciansList = inputData.getTechnicians();
            for (String technician : technicians) {
                techniciansList.addTechniciansItem().setTechnician(technician);
            }
        }
    }
}
