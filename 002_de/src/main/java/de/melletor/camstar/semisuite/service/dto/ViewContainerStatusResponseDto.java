/*
 * Models the response of a ViewContainerStatus service as a tree of CsNode children. The root
 * CsResponse, named "__service", holds one ResponseData node. ResponseData holds flat string
 * parameters and four nested nodes, two of which contain further nested nodes. Each typed field
 * wraps a CsParameter or a child node that instance initializers create and attach while the
 * object is built, so the parameter getters and setters only read or write values on nodes already
 * in the tree. The buildDom and parseDom overrides hand the XML document's root element to the
 * inherited overloads, and setExceptionData places an error node inside ResponseData.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;

public abstract class ViewContainerStatusResponseDto extends de.melletor.camstar.dto.base.CsResponse {

    /**
     * Field initializers run after the CsResponse constructor and before the constructor body, so
     * this node is already a child of the response when setServiceType runs. The node is created
     * once per response object; replacing it later goes through setResponseData.
     */
    private ViewContainerStatusResponseDto.ResponseData _responseData = (ViewContainerStatusResponseDto.ResponseData) addCsNode(new ViewContainerStatusResponseDto.ResponseData());
    /**
     * Returns the node that is actually attached to the tree, which setExceptionData also uses as
     * the parent for a new exception node.
     */
    public ViewContainerStatusResponseDto.ResponseData getResponseData() { return _responseData; }
    /**
     * Removes the child named "__responseData" before attaching the new value, so the old and new
     * data nodes do not sit side by side under the response. The field then points at whatever
     * addCsNode returns, not necessarily the argument itself.
     */
    public void setResponseData(ViewContainerStatusResponseDto.ResponseData value) { removeChildNode("__responseData"); _responseData = addCsNode(value); }
    /**
     * Fields declared without initializers are filled by the instance initializer blocks at the
     * end of this class. Java runs those blocks in textual order after the superclass constructor,
     * so children are created in that order: all string parameters first, then
     * ContainerStatusDetails, Factory, LotAttributes and Container.
     */
    public static class ResponseData extends de.melletor.camstar.dto.base.CsNode {
        /**
         * "__responseData" is the name setResponseData searches for when it removes the previous
         * node, so this name and that call must stay in step.
         */
        public ResponseData() { super("__responseData"); }
        /**
         * The initializer blocks also run for this constructor, so a node built from an existing
         * CsNode still gets every parameter field and nested node set up through
         * initChildParameter and addCsNode.
         */
        public ResponseData(de.melletor.camstar.dto.base.CsNode node ) { super(node); }
        
        /**
         * Null until its initializer block near the end of the class runs. Since the field is
         * private and has no setter, after construction it keeps referring to the parameter
         * registered as "CompletionMsg".
         */
        private de.melletor.camstar.dto.base.CsParameter _completionMsg;
        /**
         * Like every parameter getter in this file, this returns the wrapped CsParameter's value
         * and depends on the initializer having already assigned the field.
         */
        public String getCompletionMsg() { return _completionMsg.getValue(); }
        /**
         * Writes straight into the CsParameter created for "CompletionMsg"; this class keeps no
         * separate copy of the value.
         */
        public void setCompletionMsg(String value) { _completionMsg.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _location;
        public String getLocation() { return _location.getValue(); }
        public void setLocation(String value) { _location.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _lotStatus;
        public String getLotStatus() { return _lotStatus.getValue(); }
        public void setLotStatus(String value) { _lotStatus.setValue(value); }
        
        /**
         * Quantities are carried as strings, like every other parameter here. No number parsing or
         * range check happens in this class, so a value such as "25", "abc" or "" passes through
         * unchanged, and the same holds for Qty and Qty2.
         */
        private de.melletor.camstar.dto.base.CsParameter _mainQty;
        public String getMainQty() { return _mainQty.getValue(); }
        public void setMainQty(String value) { _mainQty.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _nextStep;
        public String getNextStep() { return _nextStep.getValue(); }
        public void setNextStep(String value) { _nextStep.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _processSpec;
        public String getProcessSpec() { return _processSpec.getValue(); }
        public void setProcessSpec(String value) { _processSpec.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _processSpecObjectCategory;
        public String getProcessSpecObjectCategory() { return _processSpecObjectCategory.getValue(); }
        public void setProcessSpecObjectCategory(String value) { _processSpecObjectCategory.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _processSpecObjectType;
        public String getProcessSpecObjectType() { return _processSpecObjectType.getValue(); }
        public void setProcessSpecObjectType(String value) { _processSpecObjectType.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _processSpecRevision;
        public String getProcessSpecRevision() { return _processSpecRevision.getValue(); }
        public void setProcessSpecRevision(String value) { _processSpecRevision.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _product;
        public String getProduct() { return _product.getValue(); }
        public void setProduct(String value) { _product.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _productLine;
        public String getProductLine() { return _productLine.getValue(); }
        public void setProductLine(String value) { _productLine.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _productRevision;
        public String getProductRevision() { return _productRevision.getValue(); }
        public void setProductRevision(String value) { _productRevision.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _qty;
        public String getQty() { return _qty.getValue(); }
        public void setQty(String value) { _qty.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _qty2;
        public String getQty2() { return _qty2.getValue(); }
        public void setQty2(String value) { _qty2.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _sS;
        public String getSS() { return _sS.getValue(); }
        public void setSS(String value) { _sS.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _sSObjectCategory;
        public String getSSObjectCategory() { return _sSObjectCategory.getValue(); }
        public void setSSObjectCategory(String value) { _sSObjectCategory.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _sSObjectType;
        public String getSSObjectType() { return _sSObjectType.getValue(); }
        public void setSSObjectType(String value) { _sSObjectType.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _sSRevision;
        public String getSSRevision() { return _sSRevision.getValue(); }
        public void setSSRevision(String value) { _sSRevision.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _startReason;
        public String getStartReason() { return _startReason.getValue(); }
        public void setStartReason(String value) { _startReason.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _step;
        public String getStep() { return _step.getValue(); }
        public void setStep(String value) { _step.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _wIPStatus;
        public String getWIPStatus() { return _wIPStatus.getValue(); }
        public void setWIPStatus(String value) { _wIPStatus.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _wIPType;
        public String getWIPType() { return _wIPType.getValue(); }
        public void setWIPType(String value) { _wIPType.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _wIPYieldResult;
        public String getWIPYieldResult() { return _wIPYieldResult.getValue(); }
        public void setWIPYieldResult(String value) { _wIPYieldResult.setValue(value); }
        
        private de.melletor.camstar.dto.base.CsParameter _workflow;
        public String getWorkflow() { return _workflow.getValue(); }
        public void setWorkflow(String value) { _workflow.setValue(value); }
        
        /**
         * Points at the ContainerStatusDetails child that the initializer adds. Unlike
         * setResponseData, setContainerStatusDetails only reassigns this reference and neither
         * removes nor adds a child node.
         */
        private ViewContainerStatusResponseDto.ResponseData.ContainerStatusDetails _containerStatusDetails;
        public ViewContainerStatusResponseDto.ResponseData.ContainerStatusDetails getContainerStatusDetails() { return _containerStatusDetails; }
        public void setContainerStatusDetails(ViewContainerStatusResponseDto.ResponseData.ContainerStatusDetails value) { _containerStatusDetails = value; }
        /**
         * Its four parameters use "__Id" for the identifier and plain names for MfgOrder,
         * ReworkReason and WorkflowRev. Its four nested nodes are attached after those parameters
         * by the initializer blocks at the end of this class.
         */
        public static class ContainerStatusDetails extends de.melletor.camstar.dto.base.CsNode {
            public ContainerStatusDetails() { super("ContainerStatusDetails"); }
            public ContainerStatusDetails(de.melletor.camstar.dto.base.CsNode node ) { super(node); }
            
            private de.melletor.camstar.dto.base.CsParameter _id;
            public String getId() { return _id.getValue(); }
            public void setId(String value) { _id.setValue(value); }
            
            private de.melletor.camstar.dto.base.CsParameter _mfgOrder;
            public String getMfgOrder() { return _mfgOrder.getValue(); }
            public void setMfgOrder(String value) { _mfgOrder.setValue(value); }
            
            private de.melletor.camstar.dto.base.CsParameter _reworkReason;
            public String getReworkReason() { return _reworkReason.getValue(); }
            public void setReworkReason(String value) { _reworkReason.setValue(value); }
            
            private de.melletor.camstar.dto.base.CsParameter _workflowRev;
            public String getWorkflowRev() { return _workflowRev.getValue(); }
            public void setWorkflowRev(String value) { _workflowRev.setValue(value); }
            
            /**
             * Set during construction to the Parent child created with addCsNode; setParent
             * replaces only this reference.
             */
            private ViewContainerStatusResponseDto.ResponseData.ContainerStatusDetails.Parent _parent;
            public ViewContainerStatusResponseDto.ResponseData.ContainerStatusDetails.Parent getParent() { return _parent; }
            public void setParent(ViewContainerStatusResponseDto.ResponseData.ContainerStatusDetails.Parent value) { _parent = value; }
            /**
             * This Parent carries only an "__Id" parameter, unlike LotAttributes.Parent, which
             * also has level and name. Both classes register their node under the name "__parent".
             */
            public static class Parent extends de.melletor.camstar.dto.base.CsNode {
                public Parent() { super("__parent"); }
                public Parent(de.melletor.camstar.dto.base.CsNode node ) { super(node); }
                
                private de.melletor.camstar.dto.base.CsParameter _id;
                public String getId() { return _id.getValue(); }
                public void setId(String value) { _id.setValue(value); }
                
                { { _id = initChildParameter("__Id", false); } }
            }
            
            private ViewContainerStatusResponseDto.ResponseData.ContainerStatusDetails.HoldReason _holdReason;
            public ViewContainerStatusResponseDto.ResponseData.ContainerStatusDetails.HoldReason getHoldReason() { return _holdReason; }
            public void setHoldReason(ViewContainerStatusResponseDto.ResponseData.ContainerStatusDetails.HoldReason value) { _holdReason = value; }
            /**
             * HoldReason, Owner and PriorityCode share one shape: a "__name" and an "__Id"
             * parameter, created in that order by initChildParameter, under the node names
             * "HoldReason", "Owner" and "PriorityCode".
             */
            public static class HoldReason extends de.melletor.camstar.dto.base.CsNode {
                public HoldReason() { super("HoldReason"); }
                public HoldReason(de.melletor.camstar.dto.base.CsNode node ) { super(node); }
                
                private de.melletor.camstar.dto.base.CsParameter _name;
                public String getName() { return _name.getValue(); }
                public void setName(String value) { _name.setValue(value); }
                
                private de.melletor.camstar.dto.base.CsParameter _id;
                public String getId() { return _id.getValue(); }
                public void setId(String value) { _id.setValue(value); }
                
                { { _name = initChildParameter("__name", false); } }
                { { _id = initChildParameter("__Id", false); } }
            }
            
            /**
             * Holds the Owner child added during construction; setOwner swaps only this reference.
             */
            private ViewContainerStatusResponseDto.ResponseData.ContainerStatusDetails.Owner _owner;
            public ViewContainerStatusResponseDto.ResponseData.ContainerStatusDetails.Owner getOwner() { return _owner; }
            public void setOwner(ViewContainerStatusResponseDto.ResponseData.ContainerStatusDetails.Owner value) { _owner = value; }
            public static class Owner extends de.melletor.camstar.dto.base.CsNode {
                public Owner() { super("Owner"); }
                public Owner(de.melletor.camstar.dto.base.CsNode node ) { super(node); }
                
                private de.melletor.camstar.dto.base.CsParameter _name;
                public String getName() { return _name.getValue(); }
                public void setName(String value) { _name.setValue(value); }
                
                private de.melletor.camstar.dto.base.CsParameter _id;
                public String getId() { return _id.getValue(); }
                public void setId(String value) { _id.setValue(value); }
                
                { { _name = initChildParameter("__name", false); } }
                { { _id = initChildParameter("__Id", false); } }
            }
            
            /**
             * Holds the PriorityCode child, which is the last node the ContainerStatusDetails
             * initializers add.
             */
            private ViewContainerStatusResponseDto.ResponseData.ContainerStatusDetails.PriorityCode _priorityCode;
            public ViewContainerStatusResponseDto.ResponseData.ContainerStatusDetails.PriorityCode getPriorityCode() { return _priorityCode; }
            public void setPriorityCode(ViewContainerStatusResponseDto.ResponseData.ContainerStatusDetails.PriorityCode value) { _priorityCode = value; }
            public static class PriorityCode extends de.melletor.camstar.dto.base.CsNode {
                public PriorityCode() { super("PriorityCode"); }
                public PriorityCode(de.melletor.camstar.dto.base.CsNode node ) { super(node); }
                
                private de.melletor.camstar.dto.base.CsParameter _name;
                public String getName() { return _name.getValue(); }
                public void setName(String value) { _name.setValue(value); }
                
                private de.melletor.camstar.dto.base.CsParameter _id;
                public String getId() { return _id.getValue(); }
                public void setId(String value) { _id.setValue(value); }
                
                { { _name = initChildParameter("__name", false); } }
                { { _id = initChildParameter("__Id", false); } }
            }
            
            { { _id = initChildParameter("__Id", false); } }
            { { _mfgOrder = initChildParameter("MfgOrder", false); } }
            { { _reworkReason = initChildParameter("ReworkReason", false); } }
            { { _workflowRev = initChildParameter("WorkflowRev", false); } }
            { { _parent = (Parent) addCsNode(new Parent()); } }
            { { _holdReason = (HoldReason) addCsNode(new HoldReason()); } }
            { { _owner = (Owner) addCsNode(new Owner()); } }
            { { _priorityCode = (PriorityCode) addCsNode(new PriorityCode()); } }
        }
        
        /**
         * Points at the Factory child added by the initializer; setFactory changes only this
         * field.
         */
        private ViewContainerStatusResponseDto.ResponseData.Factory _factory;
        public ViewContainerStatusResponseDto.ResponseData.Factory getFactory() { return _factory; }
        public void setFactory(ViewContainerStatusResponseDto.ResponseData.Factory value) { _factory = value; }
        /**
         * Follows the same "__name" plus "__Id" pattern as HoldReason, but is registered as
         * "Factory" directly under ResponseData.
         */
        public static class Factory extends de.melletor.camstar.dto.base.CsNode {
            public Factory() { super("Factory"); }
            public Factory(de.melletor.camstar.dto.base.CsNode node ) { super(node); }
            
            private de.melletor.camstar.dto.base.CsParameter _name;
            public String getName() { return _name.getValue(); }
            public void setName(String value) { _name.setValue(value); }
            
            private de.melletor.camstar.dto.base.CsParameter _id;
            public String getId() { return _id.getValue(); }
            public void setId(String value) { _id.setValue(value); }
            
            { { _name = initChildParameter("__name", false); } }
            { { _id = initChildParameter("__Id", false); } }
        }
        
        /**
         * Like the other node fields, this refers to the child created during construction, so
         * getLotAttributes returns null only if setLotAttributes was called with null.
         */
        private ViewContainerStatusResponseDto.ResponseData.LotAttributes _lotAttributes;
        public ViewContainerStatusResponseDto.ResponseData.LotAttributes getLotAttributes() { return _lotAttributes; }
        public void setLotAttributes(ViewContainerStatusResponseDto.ResponseData.LotAttributes value) { _lotAttributes = value; }
        /**
         * Holds three parameters and one nested Parent node. The Parent is attached after the
         * three parameters because its initializer block comes last.
         */
        public static class LotAttributes extends de.melletor.camstar.dto.base.CsNode {
            public LotAttributes() { super("LotAttributes"); }
            public LotAttributes(de.melletor.camstar.dto.base.CsNode node ) { super(node); }
            
            /**
             * Unlike the other two parameters of LotAttributes, this one is created through
             * initNameChildParameter rather than initChildParameter.
             */
            private de.melletor.camstar.dto.base.CsParameter _shipFromFactory;
            public String getShipFromFactory() { return _shipFromFactory.getValue(); }
            public void setShipFromFactory(String value) { _shipFromFactory.setValue(value); }
            
            private de.melletor.camstar.dto.base.CsParameter _id;
            public String getId() { return _id.getValue(); }
            public void setId(String value) { _id.setValue(value); }
            
            private de.melletor.camstar.dto.base.CsParameter _shelfLocation;
            public String getShelfLocation() { return _shelfLocation.getValue(); }
            public void setShelfLocation(String value) { _shelfLocation.setValue(value); }
            
            private ViewContainerStatusResponseDto.ResponseData.LotAttributes.Parent _parent;
            public ViewContainerStatusResponseDto.ResponseData.LotAttributes.Parent getParent() { return _parent; }
            public void setParent(ViewContainerStatusResponseDto.ResponseData.LotAttributes.Parent value) { _parent = value; }
            /**
             * Its "__level" parameter is created through initNameChildParameter, while "__name"
             * and "__Id" use initChildParameter. The Container node below repeats this same
             * three-parameter layout.
             */
            public static class Parent extends de.melletor.camstar.dto.base.CsNode {
                public Parent() { super("__parent"); }
                public Parent(de.melletor.camstar.dto.base.CsNode node ) { super(node); }
                
                private de.melletor.camstar.dto.base.CsParameter _level;
                public String getLevel() { return _level.getValue(); }
                public void setLevel(String value) { _level.setValue(value); }
                
                private de.melletor.camstar.dto.base.CsParameter _name;
                public String getName() { return _name.getValue(); }
                public void setName(String value) { _name.setValue(value); }
                
                private de.melletor.camstar.dto.base.CsParameter _id;
                public String getId() { return _id.getValue(); }
                public void setId(String value) { _id.setValue(value); }
                
                { { _level = initNameChildParameter("__level", false); } }
                { { _name = initChildParameter("__name", false); } }
                { { _id = initChildParameter("__Id", false); } }
            }
            
            { { _shipFromFactory = initNameChildParameter("ShipFromFactory", false); } }
            { { _id = initChildParameter("__Id", false); } }
            { { _shelfLocation = initChildParameter("ShelfLocation", false); } }
            { { _parent = (Parent) addCsNode(new Parent()); } }
        }
        
        /**
         * Container sits directly under ResponseData and is the last child the ResponseData
         * initializer blocks add.
         */
        private ViewContainerStatusResponseDto.ResponseData.Container _container;
        public ViewContainerStatusResponseDto.ResponseData.Container getContainer() { return _container; }
        public void setContainer(ViewContainerStatusResponseDto.ResponseData.Container value) { _container = value; }
        public static class Container extends de.melletor.camstar.dto.base.CsNode {
            public Container() { super("Container"); }
            public Container(de.melletor.camstar.dto.base.CsNode node ) { super(node); }
            
            /**
             * Built with initNameChildParameter like LotAttributes.Parent's level, while name and
             * id use initChildParameter.
             */
            private de.melletor.camstar.dto.base.CsParameter _level;
            public String getLevel() { return _level.getValue(); }
            public void setLevel(String value) { _level.setValue(value); }
            
            private de.melletor.camstar.dto.base.CsParameter _name;
            public String getName() { return _name.getValue(); }
            public void setName(String value) { _name.setValue(value); }
            
            private de.melletor.camstar.dto.base.CsParameter _id;
            public String getId() { return _id.getValue(); }
            public void setId(String value) { _id.setValue(value); }
            
            { { _level = initNameChildParameter("__level", false); } }
            { { _name = initChildParameter("__name", false); } }
            { { _id = initChildParameter("__Id", false); } }
        }
        
        { { _completionMsg = initChildParameter("CompletionMsg", false); } }
        { { _location = initChildParameter("Location", false); } }
        { { _lotStatus = initChildParameter("LotStatus", false); } }
        { { _mainQty = initChildParameter("MainQty", false); } }
        { { _nextStep = initChildParameter("NextStep", false); } }
        { { _processSpec = initChildParameter("ProcessSpec", false); } }
        { { _processSpecObjectCategory = initChildParameter("ProcessSpecObjectCategory", false); } }
        { { _processSpecObjectType = initChildParameter("ProcessSpecObjectType", false); } }
        { { _processSpecRevision = initChildParameter("ProcessSpecRevision", false); } }
        { { _product = initChildParameter("Product", false); } }
        { { _productLine = initChildParameter("ProductLine", false); } }
        { { _productRevision = initChildParameter("ProductRevision", false); } }
        { { _qty = initChildParameter("Qty", false); } }
        { { _qty2 = initChildParameter("Qty2", false); } }
        { { _sS = initChildParameter("SS", false); } }
        { { _sSObjectCategory = initChildParameter("SSObjectCategory", false); } }
        { { _sSObjectType = initChildParameter("SSObjectType", false); } }
        { { _sSRevision = initChildParameter("SSRevision", false); } }
        { { _startReason = initChildParameter("StartReason", false); } }
        { { _step = initChildParameter("Step", false); } }
        { { _wIPStatus = initChildParameter("WIPStatus", false); } }
        { { _wIPType = initChildParameter("WIPType", false); } }
        { { _wIPYieldResult = initChildParameter("WIPYieldResult", false); } }
        { { _workflow = initChildParameter("Workflow", false); } }
        { { _containerStatusDetails = (ContainerStatusDetails) addCsNode(new ContainerStatusDetails()); } }
        { { _factory = (Factory) addCsNode(new Factory()); } }
        { { _lotAttributes = (LotAttributes) addCsNode(new LotAttributes()); } }
        { { _container = (Container) addCsNode(new Container()); } }
    }
    
    //#region Constructor
    public ViewContainerStatusResponseDto() {
        // Names the root node "__service". The ResponseData child has already been attached by the
        // field initializer when the next line runs.
        super("__service");
        // Every instance, including those of subclasses, gets the service type
        // "ViewContainerStatus" through this constructor.
        setServiceType("ViewContainerStatus");
    }
    //#endregion
        
    protected void buildDom(org.w3c.dom.Document xmlDoc) {
        // getDocumentElement returns null for a document without a root element, and that null
        // would then be passed on unchanged.
        org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
        
        // Delegates to the two-argument overload, giving it both the document and its root
        // element.
        buildDom(xmlDoc, xmlRoot);
    }
    
    /**
     * Reads the same way buildDom writes, starting from the document element, but hands it to the
     * single-argument parseDom, which takes an Element rather than the Document.
     */
    protected void parseDom(org.w3c.dom.Document xmlDoc) {
        // get service element
        org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
        
        // extract subnodes
        parseDom(xmlRoot);
    }
    
    /**
     * Declared final, so subclasses cannot change where the exception node is placed.
     */
    public final de.melletor.camstar.dto.base.CsExceptionData setExceptionData(String errorCode, String description) {
    	// This read must come before setException, because the check below concerns whether
    	// exception data existed before this call, and setException can change what
    	// getExceptionData returns.
    	CsExceptionData origExceptionData = getExceptionData();
    	CsExceptionData exceptionData = setException(errorCode, description);
    	
    	// The returned node is attached under ResponseData only when there was no exception data
    	// before the call. Example: a first call with none attaches the node; a later call made
    	// while getExceptionData returns non-null attaches nothing more there.
    	if(origExceptionData == null) {
    		getResponseData().addCsNode(exceptionData);
    	}
    	
    	// Returns the object from setException whether or not this method attached it.
    	return exceptionData; 
    }
}
