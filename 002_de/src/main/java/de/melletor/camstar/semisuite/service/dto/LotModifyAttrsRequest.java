/*
 * Concrete lot-attribute modification request whose constructors set the lot ID and the
 * apply-to-child-lots flag on the input data.
 */
package de.melletor.camstar.semisuite.service.dto;

public class LotModifyAttrsRequest extends LotModifyAttrsRequestDto<LotModifyAttrsResponse> {


    public LotModifyAttrsRequest() {
    }


    public LotModifyAttrsRequest(String lotId) {
        // Defaults to not applying the change to child lots.
        this(lotId, false);
    }


    public LotModifyAttrsRequest(String lotId, boolean applyToChildLots) {
        InputData inputData = getInputData();
        inputData.setContainer(lotId);
        removePerform();

        // The flag is stored as the capitalized string "True" or "False".
        if (applyToChildLots) {
            inputData.setApplyToChildLots("True");
        } else {
            inputData.setApplyToChildLots("False");
        }
    }


}
