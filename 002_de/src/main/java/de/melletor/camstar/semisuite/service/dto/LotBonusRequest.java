/*
 * LotBonus request that stores the lot id as the input Container and adds one details item per
 * wafer bonus.
 */
package de.melletor.camstar.semisuite.service.dto;

public class LotBonusRequest extends LotBonusRequestDto<LotBonusResponse> {

  public LotBonusRequest(String lotId) {
    getInputData().setContainer(lotId);
  }

  /**
   * Each call appends a new item and never merges items. The int is turned into text, so 3 becomes
   * "3" and -3 becomes "-3", and is stored as StandbyQty.
   */
  public LotBonusRequestDto.InputData.Details.DetailsItem addBonus(String waferScribeId, String bonusReason, int bonusQty) {
    LotBonusRequestDto.InputData.Details.DetailsItem item = getInputData().getDetails().addDetailsItem();
    item.setBonusReason(bonusReason);
    item.setStandbyQty("" + bonusQty);
    item.setWaferScribeNumber(waferScribeId);
    return item;
  }

}
