/*
 * Concrete request bound to LoadMaterialListFromMfgOrderResponse; the one-argument constructor
 * stores the order as ObjectToChange, and setEmployee forwards to the inherited input data.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class LoadMaterialListFromMfgOrderRequest extends LoadMaterialListFromMfgOrderRequestDto<LoadMaterialListFromMfgOrderResponse> {
    public LoadMaterialListFromMfgOrderRequest() {
    }

    public LoadMaterialListFromMfgOrderRequest(String mfgOrder) {
        InputData inputData = getInputData();
        inputData.setObjectToChange(mfgOrder);
    }

    public void setEmployee(String employee) {
        getInputData().setEmployee(employee);
    }
}
