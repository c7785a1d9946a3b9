package de.melletor.camstar.semisuite.service.dto;

/**
 * Dieser Request dient zum Setzen von Reject/Scrap für ein Los (Service "LotReject").
 */
public class LotRejectRequest extends LotRejectRequestDto<LotRejectResponse> {


    /**
     * Erzeugt den Request für das angegebene Los.
     *
     * @param lotId
     *            the service id of the lot
     */
    public LotRejectRequest(String lotId) {
        // The superclass field initializers have already run, so getInputData returns the node
        // registered there. A null lotId is passed on to setContainer as is.
        InputData inputData = getInputData();
        inputData.setContainer(lotId);
    }


    /**
     * Setze einen Reject für Los.
     * 
     * @param waferScribeId
     *            the waferId to reject
     * @param lossReason
     *            the loss reason
     * @param defectsQty
     *            the number of defects to be set
     * @return the details node
     */
    public LotRejectRequestDto.InputData.Details.DetailsItem addReject(String waferScribeId, String lossReason,
            int defectsQty) {
        // Each call appends a new item, so two calls for the same wafer give two items.
        LotRejectRequestDto.InputData.Details.DetailsItem item = getInputData().getDetails().addDetailsItem();
        item.setWaferScribeNumber(waferScribeId);
        item.setLossReason(lossReason);
        // Decimal text of the count, e.g. 3 becomes "3" and -2 becomes "-2". Zero and negative
        // counts are not rejected here.
        item.setWaferRejectsQty("" + defectsQty);
        return item;
    }
}
