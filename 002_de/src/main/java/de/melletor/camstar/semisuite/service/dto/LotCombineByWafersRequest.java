/*
 * Builds a LotCombineByWafers request from lot ids. The target lot goes into Container, and each
 * source lot becomes one Details item. Wafers are added one at a time as Wafers items.
 */
package de.melletor.camstar.semisuite.service.dto;

public class LotCombineByWafersRequest extends LotCombineByWafersRequestDto<LotCombineByWafersResponse> {

    /**
     * The implicit super() call creates the input data first. Source lots are then added in
     * argument order. With no source lots the Details list stays empty, and duplicates are not
     * filtered.
     */
    public LotCombineByWafersRequest(String targetLot, String... fromContainer) {
        LotCombineByWafersRequestDto.InputData inputData = getInputData();
        inputData.setContainer(targetLot);
        for (int i = 0; i < fromContainer.length; i++) {
            addFromContainer(fromContainer[i]);
        }
    }

    public void addFromContainer(String lotId) {
        LotCombineByWafersRequestDto.InputData inputData = getInputData();
        LotCombineByWafersRequestDto.InputData.Details.DetailsItem addDetailsItem = inputData.getDetails()
                .addDetailsItem();
        addDetailsItem.setFromContainer(lotId);
    }

    /**
     * Only the scribe number is set on each new Wafers item; the item's other parameters keep
     * their initial values.
     */
    public void addWafer(String scribeId) {
        LotCombineByWafersRequestDto.InputData.Wafers.WafersItem waferItem = getInputData().getWafers()
                .addWafersItem();
        waferItem.setWaferScribeNumber(scribeId);
    }
}
