/*
 * Concrete lot-wafers request typed to GetLotWafersResponse, with a helper that writes a lot id
 * into SelectionId.
 */
package de.melletor.camstar.semisuite.service.dto;

public class GetLotWafersRequest extends GetLotWafersRequestDto<GetLotWafersResponse>
{
   public GetLotWafersRequest()
   {
   }
   
   public GetLotWafersRequest(String lotId)
   {
      // Runs the no-argument constructor first so the inherited nodes exist before setLot writes
      // into them.
      this();
      setLot(lotId);
   }
   
   public void setLot(String lotId)
   {
      InputData inputData = getInputData();
      inputData.setSelectionId(lotId);
   }
   
}
