package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Request to <b>ViewContainerStatus</b> service.
 */
public abstract class ViewContainerStatusRequestDto<T extends ViewContainerStatusResponseDto>
        extends CsRequest<T> {

    /**
     * Field initializers run in textual order. They start after super("__service") returns and
     * finish before the constructor body, so addCsNode sees __inputData, then __execute, then
     * __requestData. Moving these three fields changes that call order. The cast assumes addCsNode
     * returns a node of the type passed in; any other type makes construction fail with a
     * ClassCastException.
     */
    private InputData _inputData = (InputData) this.addCsNode(new InputData());

    /** Returns the <i>__inputData</i> element. */
    public InputData getInputData() {return _inputData;}

    /** Sets the <i>__inputData</i> element. */
    public void setInputData(InputData value) {_inputData = value;}

    /**
     * The <i>__inputData</i> element.
     */
    public static class InputData extends CsNode {

        /** Creates a new <i>__inputData</i> element. */
        public InputData() { super( "__inputData" ); }

        /** Wraps the given <i>__inputData</i> element. */
        public InputData(CsNode node) { super(node); }

        /**
         * Container alone is set up through initNameChildParameter, while every other parameter
         * uses initChildParameter. Keep the two calls distinct when copying this pattern.
         */
        private CsParameter _container = this.initNameChildParameter("Container", false);

        /**
         * Returns the value of child parameter <i>Container</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getContainer() { return _container.getValue(); }

        /** Sets the value of child parameter <i>Container</i>. */
        public void setContainer(String value) { _container.setValue(value); }

        /**
         * ContainerStatusDetails and LotAttributes are the only parameters in this file created
         * with true as the second argument. RequestData declares nested nodes under the same two
         * names. These InputData entries are plain String parameters, and setting one does not
         * touch its RequestData namesake.
         */
        private CsParameter _containerStatusDetails = this.initChildParameter("ContainerStatusDetails", true);

        /**
         * Returns the value of child parameter <i>ContainerStatusDetails</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getContainerStatusDetails() { return _containerStatusDetails.getValue(); }

        /** Sets the value of child parameter <i>ContainerStatusDetails</i>. */
        public void setContainerStatusDetails(String value) { _containerStatusDetails.setValue(value); }

        /**
         * This uses the same true flag as ContainerStatusDetails above. getLotAttributes here
         * returns a String, whereas RequestData.getLotAttributes returns a node.
         */
        private CsParameter _lotAttributes = this.initChildParameter("LotAttributes", true);

        /**
         * Returns the value of child parameter <i>LotAttributes</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getLotAttributes() { return _lotAttributes.getValue(); }

        /** Sets the value of child parameter <i>LotAttributes</i>. */
        public void setLotAttributes(String value) { _lotAttributes.setValue(value); }
    }

    /**
     * Execute declares no parameters of its own. This field exists so that an __execute node is
     * added between __inputData and __requestData.
     */
    private Execute _execute = (Execute) this.addCsNode(new Execute());

    /** Returns the <i>__execute</i> element. */
    public Execute getExecute() {return _execute;}

    /** Sets the <i>__execute</i> element. */
    public void setExecute(Execute value) {_execute = value;}

    /**
     * The <i>__execute</i> element.
     */
    public static class Execute extends CsNode {

        /** Creates a new <i>__execute</i> element. */
        public Execute() { super( "__execute" ); }

        /** Wraps the given <i>__execute</i> element. */
        public Execute(CsNode node) { super(node); }
    }

    /**
     * This is added last of the three service children. Its twenty-five parameters are initialized
     * first, in declaration order, and its two nested nodes follow them.
     */
    private RequestData _requestData = (RequestData) this.addCsNode(new RequestData());

    /** Returns the <i>__requestData</i> element. */
    public RequestData getRequestData() {return _requestData;}

    /** Sets the <i>__requestData</i> element. */
    public void setRequestData(RequestData value) {_requestData = value;}

    /**
     * The <i>__requestData</i> element.
     */
    public static class RequestData extends CsNode {

        /** Creates a new <i>__requestData</i> element. */
        public RequestData() { super( "__requestData" ); }

        /** Wraps the given <i>__requestData</i> element. */
        public RequestData(CsNode node) { super(node); }

        /**
         * Every RequestData parameter, and every parameter of its nested nodes, passes false as
         * the second argument, unlike the two flagged InputData entries.
         */
        private CsParameter _completionMsg = this.initChildParameter("CompletionMsg", false);

        /**
         * Returns the value of child parameter <i>CompletionMsg</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getCompletionMsg() { return _completionMsg.getValue(); }

        /** Sets the value of child parameter <i>CompletionMsg</i>. */
        public void setCompletionMsg(String value) { _completionMsg.setValue(value); }

        private CsParameter _factory = this.initChildParameter("Factory", false);

        /**
         * Returns the value of child parameter <i>Factory</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getFactory() { return _factory.getValue(); }

        /** Sets the value of child parameter <i>Factory</i>. */
        public void setFactory(String value) { _factory.setValue(value); }

        private CsParameter _location = this.initChildParameter("Location", false);

        /**
         * Returns the value of child parameter <i>Location</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getLocation() { return _location.getValue(); }

        /** Sets the value of child parameter <i>Location</i>. */
        public void setLocation(String value) { _location.setValue(value); }

        private CsParameter _lotStatus = this.initChildParameter("LotStatus", false);

        /**
         * Returns the value of child parameter <i>LotStatus</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getLotStatus() { return _lotStatus.getValue(); }

        /** Sets the value of child parameter <i>LotStatus</i>. */
        public void setLotStatus(String value) { _lotStatus.setValue(value); }

        private CsParameter _mainQty = this.initChildParameter("MainQty", false);

        /**
         * Returns the value of child parameter <i>MainQty</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getMainQty() { return _mainQty.getValue(); }

        /** Sets the value of child parameter <i>MainQty</i>. */
        public void setMainQty(String value) { _mainQty.setValue(value); }

        private CsParameter _nextStep = this.initChildParameter("NextStep", false);

        /**
         * Returns the value of child parameter <i>NextStep</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getNextStep() { return _nextStep.getValue(); }

        /** Sets the value of child parameter <i>NextStep</i>. */
        public void setNextStep(String value) { _nextStep.setValue(value); }

        /**
         * ProcessSpec, ProcessSpecObjectCategory, ProcessSpecObjectType and ProcessSpecRevision
         * are four independent parameters. setProcessSpec fills none of the other three, so a
         * caller sets each one it needs.
         */
        private CsParameter _processSpec = this.initChildParameter("ProcessSpec", false);

        /**
         * Returns the value of child parameter <i>ProcessSpec</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getProcessSpec() { return _processSpec.getValue(); }

        /** Sets the value of child parameter <i>ProcessSpec</i>. */
        public void setProcessSpec(String value) { _processSpec.setValue(value); }

        private CsParameter _processSpecObjectCategory = this.initChildParameter("ProcessSpecObjectCategory", false);

        /**
         * Returns the value of child parameter <i>ProcessSpecObjectCategory</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getProcessSpecObjectCategory() { return _processSpecObjectCategory.getValue(); }

        /** Sets the value of child parameter <i>ProcessSpecObjectCategory</i>. */
        public void setProcessSpecObjectCategory(String value) { _processSpecObjectCategory.setValue(value); }

        private CsParameter _processSpecObjectType = this.initChildParameter("ProcessSpecObjectType", false);

        /**
         * Returns the value of child parameter <i>ProcessSpecObjectType</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getProcessSpecObjectType() { return _processSpecObjectType.getValue(); }

        /** Sets the value of child parameter <i>ProcessSpecObjectType</i>. */
        public void setProcessSpecObjectType(String value) { _processSpecObjectType.setValue(value); }

        private CsParameter _processSpecRevision = this.initChildParameter("ProcessSpecRevision", false);

        /**
         * Returns the value of child parameter <i>ProcessSpecRevision</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getProcessSpecRevision() { return _processSpecRevision.getValue(); }

        /** Sets the value of child parameter <i>ProcessSpecRevision</i>. */
        public void setProcessSpecRevision(String value) { _processSpecRevision.setValue(value); }

        /**
         * Product, ProductLine and ProductRevision follow the same rule: each setter writes only
         * its own parameter.
         */
        private CsParameter _product = this.initChildParameter("Product", false);

        /**
         * Returns the value of child parameter <i>Product</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getProduct() { return _product.getValue(); }

        /** Sets the value of child parameter <i>Product</i>. */
        public void setProduct(String value) { _product.setValue(value); }

        private CsParameter _productLine = this.initChildParameter("ProductLine", false);

        /**
         * Returns the value of child parameter <i>ProductLine</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getProductLine() { return _productLine.getValue(); }

        /** Sets the value of child parameter <i>ProductLine</i>. */
        public void setProductLine(String value) { _productLine.setValue(value); }

        private CsParameter _productRevision = this.initChildParameter("ProductRevision", false);

        /**
         * Returns the value of child parameter <i>ProductRevision</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getProductRevision() { return _productRevision.getValue(); }

        /** Sets the value of child parameter <i>ProductRevision</i>. */
        public void setProductRevision(String value) { _productRevision.setValue(value); }

        /**
         * Qty, Qty2 and MainQty are carried as String, and each setter writes only its own
         * parameter. This class does no numeric check or conversion, so formatting and parsing
         * stay with the caller.
         */
        private CsParameter _qty = this.initChildParameter("Qty", false);

        /**
         * Returns the value of child parameter <i>Qty</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getQty() { return _qty.getValue(); }

        /** Sets the value of child parameter <i>Qty</i>. */
        public void setQty(String value) { _qty.setValue(value); }

        private CsParameter _qty2 = this.initChildParameter("Qty2", false);

        /**
         * Returns the value of child parameter <i>Qty2</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getQty2() { return _qty2.getValue(); }

        /** Sets the value of child parameter <i>Qty2</i>. */
        public void setQty2(String value) { _qty2.setValue(value); }

        /**
         * Field names lowercase only the first letter of the XML name: "SS" gives _sS and
         * "WIPStatus" gives _wIPStatus. Lookups go by the string argument, so renaming a field
         * does not change the name passed to initChildParameter.
         */
        private CsParameter _sS = this.initChildParameter("SS", false);

        /**
         * Returns the value of child parameter <i>SS</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getSS() { return _sS.getValue(); }

        /** Sets the value of child parameter <i>SS</i>. */
        public void setSS(String value) { _sS.setValue(value); }

        /**
         * The SS group repeats the ProcessSpec layout of name, category, type and revision, and
         * each of its four parameters is likewise set separately.
         */
        private CsParameter _sSObjectCategory = this.initChildParameter("SSObjectCategory", false);

        /**
         * Returns the value of child parameter <i>SSObjectCategory</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getSSObjectCategory() { return _sSObjectCategory.getValue(); }

        /** Sets the value of child parameter <i>SSObjectCategory</i>. */
        public void setSSObjectCategory(String value) { _sSObjectCategory.setValue(value); }

        private CsParameter _sSObjectType = this.initChildParameter("SSObjectType", false);

        /**
         * Returns the value of child parameter <i>SSObjectType</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getSSObjectType() { return _sSObjectType.getValue(); }

        /** Sets the value of child parameter <i>SSObjectType</i>. */
        public void setSSObjectType(String value) { _sSObjectType.setValue(value); }

        private CsParameter _sSRevision = this.initChildParameter("SSRevision", false);

        /**
         * Returns the value of child parameter <i>SSRevision</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getSSRevision() { return _sSRevision.getValue(); }

        /** Sets the value of child parameter <i>SSRevision</i>. */
        public void setSSRevision(String value) { _sSRevision.setValue(value); }

        private CsParameter _startReason = this.initChildParameter("StartReason", false);

        /**
         * Returns the value of child parameter <i>StartReason</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getStartReason() { return _startReason.getValue(); }

        /** Sets the value of child parameter <i>StartReason</i>. */
        public void setStartReason(String value) { _startReason.setValue(value); }

        private CsParameter _step = this.initChildParameter("Step", false);

        /**
         * Returns the value of child parameter <i>Step</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getStep() { return _step.getValue(); }

        /** Sets the value of child parameter <i>Step</i>. */
        public void setStep(String value) { _step.setValue(value); }

        private CsParameter _wIPStatus = this.initChildParameter("WIPStatus", false);

        /**
         * Returns the value of child parameter <i>WIPStatus</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getWIPStatus() { return _wIPStatus.getValue(); }

        /** Sets the value of child parameter <i>WIPStatus</i>. */
        public void setWIPStatus(String value) { _wIPStatus.setValue(value); }

        private CsParameter _wIPType = this.initChildParameter("WIPType", false);

        /**
         * Returns the value of child parameter <i>WIPType</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getWIPType() { return _wIPType.getValue(); }

        /** Sets the value of child parameter <i>WIPType</i>. */
        public void setWIPType(String value) { _wIPType.setValue(value); }

        private CsParameter _wIPYieldResult = this.initChildParameter("WIPYieldResult", false);

        /**
         * Returns the value of child parameter <i>WIPYieldResult</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getWIPYieldResult() { return _wIPYieldResult.getValue(); }

        /** Sets the value of child parameter <i>WIPYieldResult</i>. */
        public void setWIPYieldResult(String value) { _wIPYieldResult.setValue(value); }

        /**
         * Workflow is a RequestData parameter, while WorkflowRev lives in the nested
         * ContainerStatusDetails node, so setting one never sets the other.
         */
        private CsParameter _workflow = this.initChildParameter("Workflow", false);

        /**
         * Returns the value of child parameter <i>Workflow</i>.
         * <p>
         * If the parameter is not available in the underlying
         * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
         * </p>
         */
        public String getWorkflow() { return _workflow.getValue(); }

        /** Sets the value of child parameter <i>Workflow</i>. */
        public void setWorkflow(String value) { _workflow.setValue(value); }

        /**
         * This is declared after all parameters, so the node is added only once the twenty-five
         * parameters above exist. The cast relies on the same addCsNode return type as the
         * service-level fields.
         */
        private ContainerStatusDetails _containerStatusDetails = (ContainerStatusDetails) this.addCsNode(new ContainerStatusDetails());

        /** Returns the <i>ContainerStatusDetails</i> element. */
        public ContainerStatusDetails getContainerStatusDetails() {return _containerStatusDetails;}

        /** Sets the <i>ContainerStatusDetails</i> element. */
        public void setContainerStatusDetails(ContainerStatusDetails value) {_containerStatusDetails = value;}

        /**
         * The <i>ContainerStatusDetails</i> element.
         */
        public static class ContainerStatusDetails extends CsNode {

            /** Creates a new <i>ContainerStatusDetails</i> element. */
            public ContainerStatusDetails() { super( "ContainerStatusDetails" ); }

            /** Wraps the given <i>ContainerStatusDetails</i> element. */
            public ContainerStatusDetails(CsNode node) { super(node); }

            /**
             * These six parameters belong to the ContainerStatusDetails node. Their getters and
             * setters act only on that node, never on RequestData parameters.
             */
            private CsParameter _holdReason = this.initChildParameter("HoldReason", false);

            /**
             * Returns the value of child parameter <i>HoldReason</i>.
             * <p>
             * If the parameter is not available in the underlying
             * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
             * </p>
             */
            public String getHoldReason() { return _holdReason.getValue(); }

            /** Sets the value of child parameter <i>HoldReason</i>. */
            public void setHoldReason(String value) { _holdReason.setValue(value); }

            private CsParameter _mfgOrder = this.initChildParameter("MfgOrder", false);

            /**
             * Returns the value of child parameter <i>MfgOrder</i>.
             * <p>
             * If the parameter is not available in the underlying
             * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
             * </p>
             */
            public String getMfgOrder() { return _mfgOrder.getValue(); }

            /** Sets the value of child parameter <i>MfgOrder</i>. */
            public void setMfgOrder(String value) { _mfgOrder.setValue(value); }

            private CsParameter _owner = this.initChildParameter("Owner", false);

            /**
             * Returns the value of child parameter <i>Owner</i>.
             * <p>
             * If the parameter is not available in the underlying
             * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
             * </p>
             */
            public String getOwner() { return _owner.getValue(); }

            /** Sets the value of child parameter <i>Owner</i>. */
            public void setOwner(String value) { _owner.setValue(value); }

            private CsParameter _priorityCode = this.initChildParameter("PriorityCode", false);

            /**
             * Returns the value of child parameter <i>PriorityCode</i>.
             * <p>
             * If the parameter is not available in the underlying
             * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
             * </p>
             */
            public String getPriorityCode() { return _priorityCode.getValue(); }

            /** Sets the value of child parameter <i>PriorityCode</i>. */
            public void setPriorityCode(String value) { _priorityCode.setValue(value); }

            private CsParameter _reworkReason = this.initChildParameter("ReworkReason", false);

            /**
             * Returns the value of child parameter <i>ReworkReason</i>.
             * <p>
             * If the parameter is not available in the underlying
             * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
             * </p>
             */
            public String getReworkReason() { return _reworkReason.getValue(); }

            /** Sets the value of child parameter <i>ReworkReason</i>. */
            public void setReworkReason(String value) { _reworkReason.setValue(value); }

            private CsParameter _workflowRev = this.initChildParameter("WorkflowRev", false);

            /**
             * Returns the value of child parameter <i>WorkflowRev</i>.
             * <p>
             * If the parameter is not available in the underlying
             * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
             * </p>
             */
            public String getWorkflowRev() { return _workflowRev.getValue(); }

            /** Sets the value of child parameter <i>WorkflowRev</i>. */
            public void setWorkflowRev(String value) { _workflowRev.setValue(value); }
        }


        /**
         * This is added last within RequestData. Only ShelfLocation and ShipFromFactory are
         * declared on it, and ShipFromFactory is separate from the RequestData Factory parameter.
         */
        private LotAttributes _lotAttributes = (LotAttributes) this.addCsNode(new LotAttributes());

        /** Returns the <i>LotAttributes</i> element. */
        public LotAttributes getLotAttributes() {return _lotAttributes;}

        /** Sets the <i>LotAttributes</i> element. */
        public void setLotAttributes(LotAttributes value) {_lotAttributes = value;}

        /**
         * The <i>LotAttributes</i> element.
         */
        public static class LotAttributes extends CsNode {

            /** Creates a new <i>LotAttributes</i> element. */
            public LotAttributes() { super( "LotAttributes" ); }

            /** Wraps the given <i>LotAttributes</i> element. */
            public LotAttributes(CsNode node) { super(node); }

            private CsParameter _shelfLocation = this.initChildParameter("ShelfLocation", false);

            /**
             * Returns the value of child parameter <i>ShelfLocation</i>.
             * <p>
             * If the parameter is not available in the underlying
             * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
             * </p>
             */
            public String getShelfLocation() { return _shelfLocation.getValue(); }

            /** Sets the value of child parameter <i>ShelfLocation</i>. */
            public void setShelfLocation(String value) { _shelfLocation.setValue(value); }

            private CsParameter _shipFromFactory = this.initChildParameter("ShipFromFactory", false);

            /**
             * Returns the value of child parameter <i>ShipFromFactory</i>.
             * <p>
             * If the parameter is not available in the underlying
             * {@linkplain de.melletor.camstar.dto.xml.XmlElement XML} <code>null</code> is returned.
             * </p>
             */
            public String getShipFromFactory() { return _shipFromFactory.getValue(); }

            /** Sets the value of child parameter <i>ShipFromFactory</i>. */
            public void setShipFromFactory(String value) { _shipFromFactory.setValue(value); }
        }
    }

    /** Creates new <b>ViewContainerStatus</b> request. */
    public ViewContainerStatusRequestDto() {
        // This must stay the first statement of the constructor. Every addCsNode and
        // initChildParameter call in this class's field initializers runs after it, so those calls
        // act on a node already created with the name __service.
        super("__service");
        // When this runs, the three child nodes have already been added, because field
        // initializers run before the constructor body.
        this.setServiceType("ViewContainerStatus");
    }

    /* *******************************************************************************************
     * CsRequest implementation
     * *******************************************************************************************
     */


    @Override
    protected void buildDom(Document xmlDoc) {
        // getDocumentElement returns null for a Document without a root element, and that null is
        // passed on unchanged. Callers therefore hand in a document whose root already exists.
        Element xmlRoot = xmlDoc.getDocumentElement();
        // This delegates to the two-argument overload with the root as the starting element and
        // the document passed along with it.
        buildDom(xmlDoc, xmlRoot);
    }


    @Override
    protected void parseDom(Document xmlDoc) {
        // The same rule as in buildDom applies: a document with no root element yields null here,
        // and it is passed on unchanged.
        Element xmlRoot = xmlDoc.getDocumentElement();
        // Unlike building, parsing hands only the root element to the overload, not the document.
        parseDom(xmlRoot);
    }


}
