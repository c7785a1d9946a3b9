/*
 * Builds the concrete GetTaskInstructions request, whose response type is
 * GetTaskInstructionsResponse. The container constructor also fills query parameters for both the
 * task and the task list selections.
 */
package de.melletor.camstar.manufacturing.service.dto;

/**
 * this is the GetTaskInstructions-Webservice-request
 * including some extensions
 */
public class GetTaskInstructionsRequest
    extends GetTaskInstructionsRequestDto<GetTaskInstructionsResponse> {

  public GetTaskInstructionsRequest() {
    super();
  }

  /**
   * Sets only the container in InputData; the rest of the request stays as the base constructor
   * built it.
   */
  public GetTaskInstructionsRequest(String container) {
    super();
    InputData inputData = getInputData();
    inputData.setContainer(container);
    RequestData requestData = getRequestData();
    // query parameters for the task selection values
    RequestData.Task task = requestData.getTask();
    RequestData.Task.RequestSelectionValuesEx taskSelection = task.getRequestSelectionValuesEx();
    // The Task and TaskList branches each receive the same two items, NameFilter "%" then
    // SpecificTypeOnly "0", in that order; the two blocks use distinct nested types, so a change
    // to one has to be copied to the other by hand.
    RequestData.Task.RequestSelectionValuesEx.QueryParameters taskParameters = taskSelection.initQueryParameters();
    RequestData.Task.RequestSelectionValuesEx.QueryParameters.QueryParametersItem taskNameF = taskParameters.addQueryParametersItem();
    taskNameF.setName("NameFilter");
    taskNameF.setValue("%");
    RequestData.Task.RequestSelectionValuesEx.QueryParameters.QueryParametersItem taskSpecificF = taskParameters.addQueryParametersItem();
    taskSpecificF.setName("SpecificTypeOnly");
    taskSpecificF.setValue("0");
    // query parameters for the task list selection values
    RequestData.TaskList taskList = requestData.getTaskList();
    RequestData.TaskList.RequestSelectionValuesEx taskListSelection = taskList.getRequestSelectionValuesEx();
    RequestData.TaskList.RequestSelectionValuesEx.QueryParameters taskListParameters = taskListSelection.initQueryParameters();
    RequestData.TaskList.RequestSelectionValuesEx.QueryParameters.QueryParametersItem taskListNameF = taskListParameters.addQueryParametersItem();
    taskListNameF.setName("NameFilter");
    taskListNameF.setValue("%");
    RequestData.TaskList.RequestSelectionValuesEx.QueryParameters.QueryParametersItem taskListSpecificF = taskListParameters.addQueryParametersItem();
    taskListSpecificF.setName("SpecificTypeOnly");
    taskListSpecificF.setValue("0");
  }

}
