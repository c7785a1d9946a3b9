/*
 * Adds convenience methods on top of the S14F9 control job create message that write plain values
 * into its nested Data tree. Each setter reaches down from getData() through the attribute list to
 * one attribute and sets its data. The add methods append a new entry on every call, so calling
 * one twice yields two entries. The reply type argument is S14F10ControlJobCreateAcknowledge.
 */
package de.melletor.services.secs.dto;

public class S14F9ControlJobCreateRequest extends S14F9ControlJobCreateRequestDto<S14F10ControlJobCreateAcknowledge> {

    public S14F9ControlJobCreateRequest(Data data) {
        super(data);
    }

    public S14F9ControlJobCreateRequest() {
        super();
    }

    /**
     * The implicit no-arg superclass constructor runs first, then parseMessage replaces its
     * defaults with the message content; a wrong stream or function propagates as
     * ServiceException.
     */
    public S14F9ControlJobCreateRequest(de.melletor.zsecs.SecsMessage streamFunction) throws de.melletor.services.base.ServiceException {
        parseMessage(streamFunction);
    }

    /**
     * Starts from the default Data and sets only the object id attribute to the given name.
     */
    public S14F9ControlJobCreateRequest(String controlJobName) {
        this.setObjID(controlJobName);
    }

    public void setObjSpec(String value) {
        this.getData().setOBJSPEC(value);
    }

    public void setObjID(String value) {
        this.getData().getAttributeList().getObjID().setATTRDATA(value);
    }

    public void addInputCarrierId(String carrierId) {
        this.getData().getAttributeList().getCarrierInputSpec().getATTRDATA().addCarrierId(carrierId);
    }

    public void setDataCollectionPlan(String dataCollectionPlan) {
        this.getData().getAttributeList().initDataCollectionPlan().setATTRDATA(dataCollectionPlan);
    }

    public void setStartMethod(boolean immediateStart) {
        this.getData().getAttributeList().getStartMethod().setATTRDATA(immediateStart);

    }

    public void setProcessOrderMgmt(short processOrderMgmt) {
        this.getData().getAttributeList().getProcessOrderMgmt().setATTRDATA(processOrderMgmt);
    }

    /**
     * Each call adds one new PrJobSpec. The given rules are not stored; only their name and value,
     * or material status and output value, are copied in list order into rules created inside the
     * spec. A null list throws NullPointerException in its loop.
     */
    public void addProcessingControlSpec(String prJobId, java.util.List<Data.AttributeList.ProcessingCtrlSpec.ATTRDATA.PrJobSpec.ControlRuleList.ControlRule> controlRules,
                                         java.util.List<Data.AttributeList.ProcessingCtrlSpec.ATTRDATA.PrJobSpec.OutputRuleList.OutputRule> outputRules) {
        Data.AttributeList.ProcessingCtrlSpec processingCtrlSpec = getData().getAttributeList().getProcessingCtrlSpec();
        Data.AttributeList.ProcessingCtrlSpec.ATTRDATA.PrJobSpec prJobSpec = processingCtrlSpec.getATTRDATA().addPrJobSpec();
        prJobSpec.setPrJobID(prJobId);
        for (Data.AttributeList.ProcessingCtrlSpec.ATTRDATA.PrJobSpec.ControlRuleList.ControlRule controlRule : controlRules) {
            Data.AttributeList.ProcessingCtrlSpec.ATTRDATA.PrJobSpec.ControlRuleList.ControlRule rule = prJobSpec.getControlRuleList().addControlRule();
            rule.setRuleName(controlRule.getRuleName());
            rule.setRuleValue(controlRule.getRuleValue());
        }
        for (Data.AttributeList.ProcessingCtrlSpec.ATTRDATA.PrJobSpec.OutputRuleList.OutputRule outputRule : outputRules) {
            Data.AttributeList.ProcessingCtrlSpec.ATTRDATA.PrJobSpec.OutputRuleList.OutputRule rule = prJobSpec.getOutputRuleList().addOutputRule();
            rule.setMaterialStatus(outputRule.getMaterialStatus());
            rule.setOutputRuleValue(outputRule.getOutputRuleValue());
        }
    }

    /**
     * Each call appends one OutputMapping. Slots are added in list order to the source and
     * destination maps, and the two lists are not checked against each other for length.
     */
    public void addMtrlOutSpec(String sourceCarrierId, java.util.List<Short> sourceSlots, String destinationCarrier, java.util.List<Short> destinationSlots) {
        Data.AttributeList.MtrlOutSpec.ATTRDATA.OutputMapping mapping = getData().getAttributeList().getMtrlOutSpec().getATTRDATA().addOutputMapping();
        Data.AttributeList.MtrlOutSpec.ATTRDATA.OutputMapping.SourceMap sourceMap = mapping.getSourceMap();
        sourceMap.setCarrierID(sourceCarrierId);
        for (Short slot : sourceSlots) {
            sourceMap.getSlotIdList().addSlotID(slot);
        }
        Data.AttributeList.MtrlOutSpec.ATTRDATA.OutputMapping.DestinationMap destinationMap = mapping.getDestinationMap();
        destinationMap.setCarrierID(destinationCarrier);
        for (Short slot : destinationSlots) {
            destinationMap.getSlotIdList().addSlotID(slot);
        }
    }
}
