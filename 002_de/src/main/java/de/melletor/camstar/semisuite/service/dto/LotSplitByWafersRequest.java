/*
 * Fills the lot-split request. The source lot goes into the Container parameter, each split lot
 * becomes a Details item, and each wafer becomes a Wafers item.
 */
package de.melletor.camstar.semisuite.service.dto;

public class LotSplitByWafersRequest
             extends LotSplitByWafersRequestDto< LotSplitByWafersResponse >
{
    public LotSplitByWafersRequest()
    {
    }


    public LotSplitByWafersRequest(String sourceLot, String... splitLots)
    {
	InputData inputData = getInputData();
	inputData.setContainer(sourceLot);
	
	// One Details item is appended per split lot, in argument order; if none are given, only the
	// source lot is set.
	for (int i = 0; i < splitLots.length; i++)
	{
	    addSplitLot(splitLots[i]);
	}
    }
    
    
    public InputData.Details.DetailsItem addSplitLot(String splitLotId)
    {
	InputData inputData = getInputData();
        InputData.Details targetLots = inputData.initDetails();
        InputData.Details.DetailsItem targetLot = targetLots.addDetailsItem();
        targetLot.setToContainerName(splitLotId);
        
        return targetLot;
    }
    
    
    public InputData.Wafers.WafersItem addSplitWafer(String waferScribeId,
                                                     String targetLotId)
    {
	// Delegates to the one-argument form, then sets the target lot on the wafer item it returned.
	InputData.Wafers.WafersItem wafer = addSplitWafer(waferScribeId);
	wafer.setToContainerName(targetLotId);
	
	return wafer;
    }
    
    
    public InputData.Wafers.WafersItem addSplitWafer(String waferScribeId)
    {
	InputData inputData = getInputData();
	InputData.Wafers wafersToSplit = inputData.initWafers();
	
	InputData.Wafers.WafersItem wafer = wafersToSplit.addWafersItem();
	wafer.setWaferScribeNumber(waferScribeId);
	
	return wafer;
    }
}
