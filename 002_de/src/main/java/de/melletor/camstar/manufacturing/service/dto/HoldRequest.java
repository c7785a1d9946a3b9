/*
 * Hold request bound to HoldResponse; its two-argument constructor fills Container and HoldReason
 * on the inherited InputData.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class HoldRequest extends HoldRequestDto<HoldResponse>  {
    public HoldRequest() {
    }

    public HoldRequest(String container, String holdReason) {
        InputData inputData = getInputData();
        inputData.setContainer(container);
        inputData.setHoldReason(holdReason);
    }
}
