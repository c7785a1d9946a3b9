/*
 * Describes the result of a query whose rows carry a lot's identity, routing, WIP state,
 * timestamps and quantity totals, each held as a string-valued named parameter. The outer class
 * binds the generic query response base to the row type, and through createRecordSetRow it returns
 * a fresh empty row each time it is asked. Each row value is a CsParameter created by
 * initChildParameter from a fixed name literal. Its getter and setter only forward to that
 * parameter's getValue and setValue. No value is parsed, validated or derived here, so converting
 * numbers, flags and timestamps is left to callers.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.CamstarOnlineQueryResponseData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;

/**
 * The type argument ties the base's record rows to LotDataRow, so what the base hands back is
 * typed as this row class.
 */
public class GetLotDataResponseDto extends CamstarOnlineQueryResponseData<GetLotDataResponseDto.LotDataRow> {
  public GetLotDataResponseDto() {
    // The fixed name "__query" is handed to the base constructor; the class sets nothing else at
    // construction.
    super("__query");
  }

  @Override
  public LotDataRow createRecordSetRow() {
    return new LotDataRow();
  }

  /**
   * The class is non-static, so a row can only be built through an existing GetLotDataResponseDto,
   * as createRecordSetRow does. The literal "LotDataRow" is passed to CsNode as the row's node
   * name.
   */
  public class LotDataRow extends CsNode {
    public LotDataRow() {
      super("LotDataRow");
    }

    /**
     * Field initializers like this one run right after the super("LotDataRow") call and in the
     * order they are written. Every parameter below therefore exists before the constructor
     * returns, and all are created in this sequence; moving a declaration changes that sequence.
     */
    private CsParameter _no = initChildParameter("No", false);

    /**
     * Like every getter in the row, this returns whatever the parameter currently holds, with no
     * default or conversion added.
     */
    public String getNo() {
      return _no.getValue();
    }

    /**
     * Setters write straight through to the parameter; nothing checks format, length or emptiness.
     */
    public void setNo(String value) {
      _no.setValue(value);
    }

    /**
     * The parameter is named only by the literal passed to initChildParameter. Renaming the Java
     * field or its accessors does not change that name, and editing the literal does not rename
     * the accessors.
     */
    private CsParameter _lotId = initChildParameter("LotId", false);

    public String getLotId() {
      return _lotId.getValue();
    }

    public void setLotId(String value) {
      _lotId.setValue(value);
    }

    /**
     * Quantities stay text, so "12" is returned as "12". Parsing, and handling empty or
     * non-numeric values, is up to the caller.
     */
    private CsParameter _qty = initChildParameter("Qty", false);

    public String getQty() {
      return _qty.getValue();
    }

    public void setQty(String value) {
      _qty.setValue(value);
    }

    /**
     * This is a separate parameter from Qty, and nothing in this class relates the two values.
     */
    private CsParameter _qty2 = initChildParameter("Qty2", false);

    public String getQty2() {
      return _qty2.getValue();
    }

    public void setQty2(String value) {
      _qty2.setValue(value);
    }

    private CsParameter _product = initChildParameter("Product", false);

    public String getProduct() {
      return _product.getValue();
    }

    public void setProduct(String value) {
      _product.setValue(value);
    }

    private CsParameter _processSpec = initChildParameter("ProcessSpec", false);

    public String getProcessSpec() {
      return _processSpec.getValue();
    }

    public void setProcessSpec(String value) {
      _processSpec.setValue(value);
    }

    /**
     * SS is used as given; the field _sS and the accessors getSS and setSS follow the same
     * mechanical naming as the rest of the row.
     */
    private CsParameter _sS = initChildParameter("SS", false);

    public String getSS() {
      return _sS.getValue();
    }

    public void setSS(String value) {
      _sS.setValue(value);
    }

    private CsParameter _insertionNumber = initChildParameter("InsertionNumber", false);

    public String getInsertionNumber() {
      return _insertionNumber.getValue();
    }

    public void setInsertionNumber(String value) {
      _insertionNumber.setValue(value);
    }

    private CsParameter _insertionReason = initChildParameter("InsertionReason", false);

    public String getInsertionReason() {
      return _insertionReason.getValue();
    }

    public void setInsertionReason(String value) {
      _insertionReason.setValue(value);
    }

    /**
     * The flag is carried as text rather than as a boolean, so callers compare the string
     * themselves. For example, Boolean.parseBoolean gives true only for a case-insensitive "true"
     * and false for anything else, including "1".
     */
    private CsParameter _isCompleted = initChildParameter("IsCompleted", false);

    public String getIsCompleted() {
      return _isCompleted.getValue();
    }

    public void setIsCompleted(String value) {
      _isCompleted.setValue(value);
    }

    private CsParameter _isWaferProcessing = initChildParameter("IsWaferProcessing", false);

    public String getIsWaferProcessing() {
      return _isWaferProcessing.getValue();
    }

    public void setIsWaferProcessing(String value) {
      _isWaferProcessing.setValue(value);
    }

    /**
     * The count is also a string. Integer.parseInt on it throws NumberFormatException when the
     * text is empty or not numeric.
     */
    private CsParameter _stepCount = initChildParameter("StepCount", false);

    public String getStepCount() {
      return _stepCount.getValue();
    }

    public void setStepCount(String value) {
      _stepCount.setValue(value);
    }

    private CsParameter _workflow = initChildParameter("Workflow", false);

    public String getWorkflow() {
      return _workflow.getValue();
    }

    public void setWorkflow(String value) {
      _workflow.setValue(value);
    }

    private CsParameter _step = initChildParameter("Step", false);

    public String getStep() {
      return _step.getValue();
    }

    public void setStep(String value) {
      _step.setValue(value);
    }

    private CsParameter _spec = initChildParameter("Spec", false);

    public String getSpec() {
      return _spec.getValue();
    }

    public void setSpec(String value) {
      _spec.setValue(value);
    }

    /**
     * The literal keeps the upper-case WIP prefix while the field reads _wIPStatus. The accessors
     * follow the field's spelling, which is why the method is getWIPStatus.
     */
    private CsParameter _wIPStatus = initChildParameter("WIPStatus", false);

    public String getWIPStatus() {
      return _wIPStatus.getValue();
    }

    public void setWIPStatus(String value) {
      _wIPStatus.setValue(value);
    }

    private CsParameter _wIPType = initChildParameter("WIPType", false);

    public String getWIPType() {
      return _wIPType.getValue();
    }

    public void setWIPType(String value) {
      _wIPType.setValue(value);
    }

    private CsParameter _wIPYieldResult = initChildParameter("WIPYieldResult", false);

    public String getWIPYieldResult() {
      return _wIPYieldResult.getValue();
    }

    public void setWIPYieldResult(String value) {
      _wIPYieldResult.setValue(value);
    }

    /**
     * The failure action is a free string; there is no enum or set of allowed values in this
     * class.
     */
    private CsParameter _failureAction = initChildParameter("FailureAction", false);

    public String getFailureAction() {
      return _failureAction.getValue();
    }

    public void setFailureAction(String value) {
      _failureAction.setValue(value);
    }

    private CsParameter _requireTrackInQty = initChildParameter("RequireTrackInQty", false);

    public String getRequireTrackInQty() {
      return _requireTrackInQty.getValue();
    }

    public void setRequireTrackInQty(String value) {
      _requireTrackInQty.setValue(value);
    }

    /**
     * This is another text flag, handled like IsCompleted, with no boolean conversion.
     */
    private CsParameter _holdLotIfLimitsNotFound = initChildParameter("HoldLotIfLimitsNotFound", false);

    public String getHoldLotIfLimitsNotFound() {
      return _holdLotIfLimitsNotFound.getValue();
    }

    public void setHoldLotIfLimitsNotFound(String value) {
      _holdLotIfLimitsNotFound.setValue(value);
    }

    /**
     * The duration is returned as raw text; no unit or conversion is applied here.
     */
    private CsParameter _holdLocationDuration = initChildParameter("HoldLocationDuration", false);

    public String getHoldLocationDuration() {
      return _holdLocationDuration.getValue();
    }

    public void setHoldLocationDuration(String value) {
      _holdLocationDuration.setValue(value);
    }

    /**
     * This is held independently of HoldLocationDuration; the total is not computed from it.
     */
    private CsParameter _holdLocationTotalDuration = initChildParameter("HoldLocationTotalDuration", false);

    public String getHoldLocationTotalDuration() {
      return _holdLocationTotalDuration.getValue();
    }

    public void setHoldLocationTotalDuration(String value) {
      _holdLocationTotalDuration.setValue(value);
    }

    /**
     * Timestamps are text with no parsing or time-zone handling here. Ordering them with
     * String.compareTo is lexical and matches time order only if the format allows it.
     */
    private CsParameter _creationTimestamp = initChildParameter("CreationTimestamp", false);

    public String getCreationTimestamp() {
      return _creationTimestamp.getValue();
    }

    public void setCreationTimestamp(String value) {
      _creationTimestamp.setValue(value);
    }

    /**
     * The username and the employee name below are separate parameters; no consistency between
     * them is checked.
     */
    private CsParameter _creationUsername = initChildParameter("CreationUsername", false);

    public String getCreationUsername() {
      return _creationUsername.getValue();
    }

    public void setCreationUsername(String value) {
      _creationUsername.setValue(value);
    }

    private CsParameter _creationEmployeeName = initChildParameter("CreationEmployeeName", false);

    public String getCreationEmployeeName() {
      return _creationEmployeeName.getValue();
    }

    public void setCreationEmployeeName(String value) {
      _creationEmployeeName.setValue(value);
    }

    private CsParameter _firstProcessStartTimestamp = initChildParameter("FirstProcessStartTimestamp", false);

    public String getFirstProcessStartTimestamp() {
      return _firstProcessStartTimestamp.getValue();
    }

    public void setFirstProcessStartTimestamp(String value) {
      _firstProcessStartTimestamp.setValue(value);
    }

    private CsParameter _finalProcessStopTimestamp = initChildParameter("FinalProcessStopTimestamp", false);

    public String getFinalProcessStopTimestamp() {
      return _finalProcessStopTimestamp.getValue();
    }

    public void setFinalProcessStopTimestamp(String value) {
      _finalProcessStopTimestamp.setValue(value);
    }

    /**
     * The move-in timestamp follows the same text-only handling as CreationTimestamp.
     */
    private CsParameter _moveInTimestamp = initChildParameter("MoveInTimestamp", false);

    public String getMoveInTimestamp() {
      return _moveInTimestamp.getValue();
    }

    public void setMoveInTimestamp(String value) {
      _moveInTimestamp.setValue(value);
    }

    /**
     * MoveInQty and MoveInQty2 mirror the Qty and Qty2 pair, each as its own unrelated string
     * parameter.
     */
    private CsParameter _moveInQty = initChildParameter("MoveInQty", false);

    public String getMoveInQty() {
      return _moveInQty.getValue();
    }

    public void setMoveInQty(String value) {
      _moveInQty.setValue(value);
    }

    private CsParameter _moveInQty2 = initChildParameter("MoveInQty2", false);

    public String getMoveInQty2() {
      return _moveInQty2.getValue();
    }

    public void setMoveInQty2(String value) {
      _moveInQty2.setValue(value);
    }

    /**
     * Each total is stored as received. TotalRejectQty is not summed from the scrap, valid or
     * invalid reject totals further down, so the row can hold figures that do not add up.
     */
    private CsParameter _totalRejectQty = initChildParameter("TotalRejectQty", false);

    public String getTotalRejectQty() {
      return _totalRejectQty.getValue();
    }

    public void setTotalRejectQty(String value) {
      _totalRejectQty.setValue(value);
    }

    private CsParameter _totalDefectQty = initChildParameter("TotalDefectQty", false);

    public String getTotalDefectQty() {
      return _totalDefectQty.getValue();
    }

    public void setTotalDefectQty(String value) {
      _totalDefectQty.setValue(value);
    }

    private CsParameter _totalReworkableRejectQty = initChildParameter("TotalReworkableRejectQty", false);

    public String getTotalReworkableRejectQty() {
      return _totalReworkableRejectQty.getValue();
    }

    public void setTotalReworkableRejectQty(String value) {
      _totalReworkableRejectQty.setValue(value);
    }

    /**
     * The declaration wraps onto two lines only because of its length; the pattern is unchanged.
     */
    private CsParameter _totalUnidentifiableRejectQty =
        initChildParameter("TotalUnidentifiableRejectQty", false);

    public String getTotalUnidentifiableRejectQty() {
      return _totalUnidentifiableRejectQty.getValue();
    }

    public void setTotalUnidentifiableRejectQty(String value) {
      _totalUnidentifiableRejectQty.setValue(value);
    }

    private CsParameter _totalAcceptableBinsQty = initChildParameter("TotalAcceptableBinsQty", false);

    public String getTotalAcceptableBinsQty() {
      return _totalAcceptableBinsQty.getValue();
    }

    public void setTotalAcceptableBinsQty(String value) {
      _totalAcceptableBinsQty.setValue(value);
    }

    private CsParameter _totalNotRequiredBinsQty = initChildParameter("TotalNotRequiredBinsQty", false);

    public String getTotalNotRequiredBinsQty() {
      return _totalNotRequiredBinsQty.getValue();
    }

    public void setTotalNotRequiredBinsQty(String value) {
      _totalNotRequiredBinsQty.setValue(value);
    }

    private CsParameter _totalRejectBinsQty = initChildParameter("TotalRejectBinsQty", false);

    public String getTotalRejectBinsQty() {
      return _totalRejectBinsQty.getValue();
    }

    public void setTotalRejectBinsQty(String value) {
      _totalRejectBinsQty.setValue(value);
    }

    /**
     * The combined and split in-process totals are two independent parameters.
     */
    private CsParameter _totalInProcessCombinedQty = initChildParameter("TotalInProcessCombinedQty", false);

    public String getTotalInProcessCombinedQty() {
      return _totalInProcessCombinedQty.getValue();
    }

    public void setTotalInProcessCombinedQty(String value) {
      _totalInProcessCombinedQty.setValue(value);
    }

    private CsParameter _totalInProcessSplitQty = initChildParameter("TotalInProcessSplitQty", false);

    public String getTotalInProcessSplitQty() {
      return _totalInProcessSplitQty.getValue();
    }

    public void setTotalInProcessSplitQty(String value) {
      _totalInProcessSplitQty.setValue(value);
    }

    /**
     * TotalTrackOutQty is not checked against TotalTrackOutQtyCombined plus TotalTrackOutQtySplit;
     * all three come back exactly as set.
     */
    private CsParameter _totalTrackOutQty = initChildParameter("TotalTrackOutQty", false);

    public String getTotalTrackOutQty() {
      return _totalTrackOutQty.getValue();
    }

    public void setTotalTrackOutQty(String value) {
      _totalTrackOutQty.setValue(value);
    }

    private CsParameter _totalTrackOutQtyCombined = initChildParameter("TotalTrackOutQtyCombined", false);

    public String getTotalTrackOutQtyCombined() {
      return _totalTrackOutQtyCombined.getValue();
    }

    public void setTotalTrackOutQtyCombined(String value) {
      _totalTrackOutQtyCombined.setValue(value);
    }

    private CsParameter _totalTrackOutQtySplit = initChildParameter("TotalTrackOutQtySplit", false);

    public String getTotalTrackOutQtySplit() {
      return _totalTrackOutQtySplit.getValue();
    }

    public void setTotalTrackOutQtySplit(String value) {
      _totalTrackOutQtySplit.setValue(value);
    }

    private CsParameter _totalDummyQty = initChildParameter("TotalDummyQty", false);

    public String getTotalDummyQty() {
      return _totalDummyQty.getValue();
    }

    public void setTotalDummyQty(String value) {
      _totalDummyQty.setValue(value);
    }

    /**
     * The strip count is text like every other count in the row.
     */
    private CsParameter _totalNumberOfStrips = initChildParameter("TotalNumberOfStrips", false);

    public String getTotalNumberOfStrips() {
      return _totalNumberOfStrips.getValue();
    }

    public void setTotalNumberOfStrips(String value) {
      _totalNumberOfStrips.setValue(value);
    }

    private CsParameter _totalConsumedOutQty = initChildParameter("TotalConsumedOutQty", false);

    public String getTotalConsumedOutQty() {
      return _totalConsumedOutQty.getValue();
    }

    public void setTotalConsumedOutQty(String value) {
      _totalConsumedOutQty.setValue(value);
    }

    private CsParameter _totalBonusQty = initChildParameter("TotalBonusQty", false);

    public String getTotalBonusQty() {
      return _totalBonusQty.getValue();
    }

    public void setTotalBonusQty(String value) {
      _totalBonusQty.setValue(value);
    }

    private CsParameter _totalScrapRejectQty = initChildParameter("TotalScrapRejectQty", false);

    public String getTotalScrapRejectQty() {
      return _totalScrapRejectQty.getValue();
    }

    public void setTotalScrapRejectQty(String value) {
      _totalScrapRejectQty.setValue(value);
    }

    private CsParameter _totalValidRejectQty = initChildParameter("TotalValidRejectQty", false);

    public String getTotalValidRejectQty() {
      return _totalValidRejectQty.getValue();
    }

    public void setTotalValidRejectQty(String value) {
      _totalValidRejectQty.setValue(value);
    }

    private CsParameter _totalInvalidRejectQty = initChildParameter("TotalInvalidRejectQty", false);

    public String getTotalInvalidRejectQty() {
      return _totalInvalidRejectQty.getValue();
    }

    public void setTotalInvalidRejectQty(String value) {
      _totalInvalidRejectQty.setValue(value);
    }

    /**
     * To add a value, follow this same pattern: a CsParameter field from initChildParameter with
     * its literal name, and a forwarding getter and setter.
     */
    private CsParameter _totalBonusBackRejectQty = initChildParameter("TotalBonusBackRejectQty", false);

    public String getTotalBonusBackRejectQty() {
      return _totalBonusBackRejectQty.getValue();
    }

    public void setTotalBonusBackRejectQty(String value) {
      _totalBonusBackRejectQty.setValue(value);
    }
  }
}
