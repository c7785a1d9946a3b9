/*
 * Builds WIPMain requests that a WIPMainResponse answers, either for one container or for a
 * selection id with the id types to match. The fluent helpers set the event name, the id and extra
 * request fields, and each returns this so calls can be chained.
 */
package de.melletor.camstar.semisuite.service.dto;

import java.util.Arrays;
import java.util.List;

public class WIPMainRequest extends WIPMainRequestDto<WIPMainResponse> {
  public WIPMainRequest() {};
  public WIPMainRequest(final String container){
    InputData inputData = getInputData();
    inputData.setContainer(container);
  }
  public WIPMainRequest(String selectionId, List<String> selectionIdTypes) {
      InputData inputData = getInputData();
      inputData.setSelectionId(selectionId);
      // An empty list adds no types; a null list throws NullPointerException here.
      for (String selectionIdType : selectionIdTypes) {
          inputData.initSelectionIdTypes().addSelectionIdTypesItem().setValue(selectionIdType);
      }
  }
  // Get String containerId from container to insert
public WIPMainRequest createWipMainForInsertion(String containerId) {
    // Sets the "ResolveSelectionId" event and adds six default selection types.
    getPerform().setEventName("ResolveSelectionId");
    getInputData().setSelectionId(containerId);

    // Add default selection types
    List<String> selectionTypes = Arrays.asList("LOT", "WAFER", "CARRIER", "BATCHID", "RESOURCE",
            "WAFERBATCHID");
    for (String selectionType : selectionTypes) {
        getInputData().initSelectionIdTypes().addSelectionIdTypesItem().setValue(selectionType);
    }

    return this;
}
  // Get String containerId from container
  public WIPMainRequest createWipMainForQuery(final String containerId){
      // Unlike createWipMainForInsertion, this first removes the execute part and adds no
      // selection types.
      removeExecute();
      getPerform().setEventName("ResolveSelectionId");
      getInputData().setSelectionId(containerId);
      return this;
  }
  public WIPMainRequest withWIPInstructions (){
    // Each with method sets its request field to an empty string and returns this for chaining.
    getRequestData().setWIPInstruction("");
    return this;
  }
  public WIPMainRequest withRequiredActivities(){
    getRequestData().setRequiredActivities("");
    return this;
  }
  public WIPMainRequest withRequiredRecipe(){
    getRequestData().setRequiredRecipe("");
    return this;
  }

}
