/*
 * Builds WIPData service requests. The constructors fill the inherited InputData with equipment,
 * process type and container, and can also set a service name and an SPC-failure-mail flag.
 * addCalculatedItem appends detail rows marked as calculated data.
 */
package de.melletor.camstar.semisuite.service.dto;

public class WIPDataRequest extends WIPDataRequestDto<WIPDataResponse> {
    public WIPDataRequest() {}

    public WIPDataRequest(String equipment, String processType, String container) {
        InputData inputData = getInputData();
        inputData.setEquipment(equipment);
        inputData.setProcessType(processType);
        inputData.setContainer(container);
    }

    public WIPDataRequest(String equipment, String processType, String container, String serviceName,
            boolean skipSpcFailureMail) {
        this(equipment, processType, container);
        InputData inputData = getInputData();
        inputData.setServiceName(serviceName);
        // The boolean is stored as the string "true" or "false", matching the other text flags set
        // in this class.
        inputData.setSkipSPCFailureEmail(Boolean.toString(skipSpcFailureMail));
        inputData.setProcessType(processType);
        inputData.setContainer(container);
    }

    public InputData.Details.DetailsItem addCalculatedItem(String itemName, boolean processType, String scribeId) {
        InputData.Details.DetailsItem detailsItem = addCalculatedItem(itemName, processType);
        detailsItem.setWaferScribeNumber(scribeId);
        return detailsItem;
    }

    /**
     * Each call takes a new item from addDetailsItem and marks it as calculated. For example,
     * addCalculatedItem("x", false) gives WIPDataName "x", ForProcessType "false" and
     * IsCalculatedData "true".
     */
    public InputData.Details.DetailsItem addCalculatedItem(String itemName, boolean processType) {
        InputData.Details.DetailsItem detailsItem = getInputData().getDetails().addDetailsItem();
        detailsItem.setWIPDataName(itemName);
        detailsItem.setForProcessType(processType ? "true" : "false");
        detailsItem.setIsCalculatedData("true");
        return detailsItem;
    }
}
