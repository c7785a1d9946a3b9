/*
 * Models the response of a ViewContainerStatus service call as a tree of CsNode objects that can
 * be written to and read from a W3C DOM document. The root passes the node name "__service" with
 * service type "ViewContainerStatus" and owns one ResponseData node. That node holds two string
 * parameters and a ContainerStatusDetails node, which in turn carries many string parameters,
 * several nested reference nodes and one repeating DocumentEntries list. Every node hands its
 * children to initChildParameter, addCsNode or addCsNodeList while its instance fields are
 * initialized, so they are in place as soon as the object is constructed. The document-level
 * buildDom and parseDom start from the document element, DocumentEntries writes and reads its own
 * element and items by hand, and setExceptionData attaches exception data under the response data
 * node on the first exception only.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;
import de.melletor.camstar.dto.base.CsSerializeable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Declared abstract, so only subclasses can be instantiated, although the shown body declares no
 * abstract methods. A new instance already has its ResponseData child attached and exposes
 * serialization through the protected document-level overloads at the end of the class.
 */
public abstract class ViewContainerStatusResponseDto extends CsResponse {


    /**
     * Instance field initializers run right after the super constructor returns and before the
     * rest of the constructor body, so this ResponseData child is handed to addCsNode before
     * setServiceType runs. The cast keeps the concrete type for getResponseData.
     */
    private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData());

    /**
     * Returns the node that setResponseData keeps in step with the registered child;
     * setExceptionData goes through this getter to find where exception data is attached.
     */
    public ResponseData getResponseData() {
        return _responseData;
    }

    /**
     * Replacement is two steps: removeChildNode drops the child by the name "__responseData",
     * which is the name ResponseData's no-arg constructor uses, then addCsNode takes the new node
     * and its result becomes the field. Exception data that setExceptionData attached earlier was
     * added to the previous ResponseData object and is not moved by this method.
     */
    public void setResponseData(ResponseData value) {
        removeChildNode("__responseData");
        _responseData = addCsNode(value);
    }

    /**
     * Node named "__responseData" holding the completion message, the parent container and the
     * container status details, and the node under which setExceptionData places exception data.
     * Its CsNode constructor passes the node to the base class unchanged; field initializers still
     * run after it, so both constructors end up registering the same children.
     */
    public static class ResponseData extends CsNode {

        public ResponseData() {
            super("__responseData");
        }
        public ResponseData(CsNode node){
            super(node);
        }

        /**
         * Each string value in this tree is held by a CsParameter created through
         * initChildParameter with the child's element name, and every such call in this class
         * passes false as the second argument. Getters and setters only read or write that
         * parameter's value, so no parsing, trimming or validation happens in this class.
         */
        private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

        public String getCompletionMsg() {
            return _completionMsg.getValue();
        }

        public void setCompletionMsg(String value) {
            _completionMsg.setValue(value);
        }


        /**
         * The parent container is a plain string here, separate from the nested Parent node inside
         * ContainerStatusDetails, which carries only an "__Id" parameter.
         */
        private CsParameter _parentContainer = initChildParameter("ParentContainer", false);

        public String getParentContainer() {
            return _parentContainer.getValue();
        }

        public void setParentContainer(String value) {
            _parentContainer.setValue(value);
        }


        /**
         * Registered while ResponseData is constructed, so getContainerStatusDetails returns a
         * usable node from the start; it returns null only if setContainerStatusDetails has been
         * given null.
         */
        private ContainerStatusDetails _containerStatusDetails = (ContainerStatusDetails)addCsNode(new ContainerStatusDetails());

        public ContainerStatusDetails getContainerStatusDetails() {
            return _containerStatusDetails;
        }

        /**
         * This reassigns only the field and does not call addCsNode.
         */
        public void setContainerStatusDetails(ContainerStatusDetails value) {
            _containerStatusDetails = value;
        }

        /**
         * Node named "ContainerStatusDetails" with the container's status values: flat string
         * parameters first, then reference nodes, each with its own nested class and element name,
         * then the DocumentEntries list. Since field initializers run in declaration order,
         * children are registered in the order written. Many values come in pairs, a plain field
         * and a companion ending in "Name" such as Location and LocationName or HoldReason and
         * HoldReasonName; the class keeps them as independent parameters and never copies one into
         * the other.
         */
        public static class ContainerStatusDetails extends CsNode {

            public ContainerStatusDetails() {
                super("ContainerStatusDetails");
            }
            public ContainerStatusDetails(CsNode node){
                super(node);
            }

            /**
             * Workflow, spec and product each appear twice: as flat parameters at this level, such
             * as WorkflowRev and WorkflowIsRevOfRcd, and as nested nodes further down with
             * "__name", "__rev" and "__useROR". The two are stored separately, so setting one
             * leaves the other untouched.
             */
            private CsParameter _workflowRev = initChildParameter("WorkflowRev", false);

            public String getWorkflowRev() {
                return _workflowRev.getValue();
            }

            public void setWorkflowRev(String value) {
                _workflowRev.setValue(value);
            }


            private CsParameter _workflowIsRevOfRcd = initChildParameter("WorkflowIsRevOfRcd", false);

            public String getWorkflowIsRevOfRcd() {
                return _workflowIsRevOfRcd.getValue();
            }

            public void setWorkflowIsRevOfRcd(String value) {
                _workflowIsRevOfRcd.setValue(value);
            }


            /**
             * UOM2 is a flat string, while UOM is a nested node further down; UOMName and UOM2Name
             * are further independent strings.
             */
            private CsParameter _uOM2 = initChildParameter("UOM2", false);

            public String getUOM2() {
                return _uOM2.getValue();
            }

            public void setUOM2(String value) {
                _uOM2.setValue(value);
            }


            /**
             * StepName is independent of the nested Step node's "__name"; the same holds for
             * Specification and the Spec node, ProductName and the Product node, and OperationName
             * and the Operation node.
             */
            private CsParameter _stepName = initChildParameter("StepName", false);

            public String getStepName() {
                return _stepName.getValue();
            }

            public void setStepName(String value) {
                _stepName.setValue(value);
            }


            private CsParameter _specRevision = initChildParameter("SpecRevision", false);

            public String getSpecRevision() {
                return _specRevision.getValue();
            }

            public void setSpecRevision(String value) {
                _specRevision.setValue(value);
            }


            private CsParameter _specIsRevOfRcd = initChildParameter("SpecIsRevOfRcd", false);

            public String getSpecIsRevOfRcd() {
                return _specIsRevOfRcd.getValue();
            }

            public void setSpecIsRevOfRcd(String value) {
                _specIsRevOfRcd.setValue(value);
            }


            private CsParameter _specification = initChildParameter("Specification", false);

            public String getSpecification() {
                return _specification.getValue();
            }

            public void setSpecification(String value) {
                _specification.setValue(value);
            }


            /**
             * SalesOrder and SalesOrderName, like MfgOrder and MfgOrderName and Customer and
             * CustomerName, are separate parameters with nothing in this class tying them
             * together.
             */
            private CsParameter _salesOrder = initChildParameter("SalesOrder", false);

            public String getSalesOrder() {
                return _salesOrder.getValue();
            }

            public void setSalesOrder(String value) {
                _salesOrder.setValue(value);
            }


            private CsParameter _reworkReason = initChildParameter("ReworkReason", false);

            public String getReworkReason() {
                return _reworkReason.getValue();
            }

            public void setReworkReason(String value) {
                _reworkReason.setValue(value);
            }


            private CsParameter _resourceName = initChildParameter("ResourceName", false);

            public String getResourceName() {
                return _resourceName.getValue();
            }

            public void setResourceName(String value) {
                _resourceName.setValue(value);
            }


            private CsParameter _resource = initChildParameter("Resource", false);

            public String getResource() {
                return _resource.getValue();
            }

            public void setResource(String value) {
                _resource.setValue(value);
            }


            /**
             * Quantities are strings, so a numeric value has to be formatted by the caller; for
             * example setQty("12.5") passes those characters to the parameter with no conversion
             * in this class.
             */
            private CsParameter _qty2 = initChildParameter("Qty2", false);

            public String getQty2() {
                return _qty2.getValue();
            }

            public void setQty2(String value) {
                _qty2.setValue(value);
            }


            /**
             * Qty and Qty2 are separate values, as are CurrentThruputQty and CurrentThruputQty2
             * and the planned quantities; nothing here computes one from another.
             */
            private CsParameter _qty = initChildParameter("Qty", false);

            public String getQty() {
                return _qty.getValue();
            }

            public void setQty(String value) {
                _qty.setValue(value);
            }


            /**
             * ProjectedDate, OriginalStartDate, LastMoveDate, LastActivityDate and DueDate are all
             * plain strings; their format is whatever the caller or the parsed document supplies,
             * with no date parsing here.
             */
            private CsParameter _projectedDate = initChildParameter("ProjectedDate", false);

            public String getProjectedDate() {
                return _projectedDate.getValue();
            }

            public void setProjectedDate(String value) {
                _projectedDate.setValue(value);
            }


            private CsParameter _productName = initChildParameter("ProductName", false);

            public String getProductName() {
                return _productName.getValue();
            }

            public void setProductName(String value) {
                _productName.setValue(value);
            }


            private CsParameter _productRev = initChildParameter("ProductRev", false);

            public String getProductRev() {
                return _productRev.getValue();
            }

            public void setProductRev(String value) {
                _productRev.setValue(value);
            }


            private CsParameter _productIsRevOfRcd = initChildParameter("ProductIsRevOfRcd", false);

            public String getProductIsRevOfRcd() {
                return _productIsRevOfRcd.getValue();
            }

            public void setProductIsRevOfRcd(String value) {
                _productIsRevOfRcd.setValue(value);
            }


            private CsParameter _productDescription = initChildParameter("ProductDescription", false);

            public String getProductDescription() {
                return _productDescription.getValue();
            }

            public void setProductDescription(String value) {
                _productDescription.setValue(value);
            }


            private CsParameter _priorityCode = initChildParameter("PriorityCode", false);

            public String getPriorityCode() {
                return _priorityCode.getValue();
            }

            public void setPriorityCode(String value) {
                _priorityCode.setValue(value);
            }


            /**
             * PlannedUOM, PlannedUOM2, PlannedQty, PlannedQty2 and PlannedProduct are held apart
             * from UOM, UOM2, Qty, Qty2 and Product; this class never relates planned values to
             * current ones.
             */
            private CsParameter _plannedUOM2 = initChildParameter("PlannedUOM2", false);

            public String getPlannedUOM2() {
                return _plannedUOM2.getValue();
            }

            public void setPlannedUOM2(String value) {
                _plannedUOM2.setValue(value);
            }


            private CsParameter _plannedUOM = initChildParameter("PlannedUOM", false);

            public String getPlannedUOM() {
                return _plannedUOM.getValue();
            }

            public void setPlannedUOM(String value) {
                _plannedUOM.setValue(value);
            }


            private CsParameter _plannedQty2 = initChildParameter("PlannedQty2", false);

            public String getPlannedQty2() {
                return _plannedQty2.getValue();
            }

            public void setPlannedQty2(String value) {
                _plannedQty2.setValue(value);
            }


            private CsParameter _plannedQty = initChildParameter("PlannedQty", false);

            public String getPlannedQty() {
                return _plannedQty.getValue();
            }

            public void setPlannedQty(String value) {
                _plannedQty.setValue(value);
            }


            private CsParameter _plannedProduct = initChildParameter("PlannedProduct", false);

            public String getPlannedProduct() {
                return _plannedProduct.getValue();
            }

            public void setPlannedProduct(String value) {
                _plannedProduct.setValue(value);
            }


            private CsParameter _originalStartDate = initChildParameter("OriginalStartDate", false);

            public String getOriginalStartDate() {
                return _originalStartDate.getValue();
            }

            public void setOriginalStartDate(String value) {
                _originalStartDate.setValue(value);
            }


            private CsParameter _nextOperation = initChildParameter("NextOperation", false);

            public String getNextOperation() {
                return _nextOperation.getValue();
            }

            public void setNextOperation(String value) {
                _nextOperation.setValue(value);
            }


            private CsParameter _mfgOrder = initChildParameter("MfgOrder", false);

            public String getMfgOrder() {
                return _mfgOrder.getValue();
            }

            public void setMfgOrder(String value) {
                _mfgOrder.setValue(value);
            }


            private CsParameter _location = initChildParameter("Location", false);

            public String getLocation() {
                return _location.getValue();
            }

            public void setLocation(String value) {
                _location.setValue(value);
            }


            private CsParameter _lastMoveDate = initChildParameter("LastMoveDate", false);

            public String getLastMoveDate() {
                return _lastMoveDate.getValue();
            }

            public void setLastMoveDate(String value) {
                _lastMoveDate.setValue(value);
            }


            private CsParameter _lastActivityDate = initChildParameter("LastActivityDate", false);

            public String getLastActivityDate() {
                return _lastActivityDate.getValue();
            }

            public void setLastActivityDate(String value) {
                _lastActivityDate.setValue(value);
            }


            /**
             * InProcess is a string, not a boolean, and no conversion happens in this class.
             */
            private CsParameter _inProcess = initChildParameter("InProcess", false);

            public String getInProcess() {
                return _inProcess.getValue();
            }

            public void setInProcess(String value) {
                _inProcess.setValue(value);
            }


            private CsParameter _holdReason = initChildParameter("HoldReason", false);

            public String getHoldReason() {
                return _holdReason.getValue();
            }

            public void setHoldReason(String value) {
                _holdReason.setValue(value);
            }


            private CsParameter _dueDate = initChildParameter("DueDate", false);

            public String getDueDate() {
                return _dueDate.getValue();
            }

            public void setDueDate(String value) {
                _dueDate.setValue(value);
            }


            private CsParameter _customer = initChildParameter("Customer", false);

            public String getCustomer() {
                return _customer.getValue();
            }

            public void setCustomer(String value) {
                _customer.setValue(value);
            }


            private CsParameter _containerName = initChildParameter("ContainerName", false);

            public String getContainerName() {
                return _containerName.getValue();
            }

            public void setContainerName(String value) {
                _containerName.setValue(value);
            }


            /**
             * ContainerLevelName is a flat string, separate from the nested ContainerLevel node
             * and from the "__level" node inside Container.
             */
            private CsParameter _containerLevelName = initChildParameter("ContainerLevelName", false);

            public String getContainerLevelName() {
                return _containerLevelName.getValue();
            }

            public void setContainerLevelName(String value) {
                _containerLevelName.setValue(value);
            }


            private CsParameter _containerComments = initChildParameter("ContainerComments", false);

            public String getContainerComments() {
                return _containerComments.getValue();
            }

            public void setContainerComments(String value) {
                _containerComments.setValue(value);
            }


            private CsParameter _operationName = initChildParameter("OperationName", false);

            public String getOperationName() {
                return _operationName.getValue();
            }

            public void setOperationName(String value) {
                _operationName.setValue(value);
            }


            private CsParameter _uOMName = initChildParameter("UOMName", false);

            public String getUOMName() {
                return _uOMName.getValue();
            }

            public void setUOMName(String value) {
                _uOMName.setValue(value);
            }


            private CsParameter _uOM2Name = initChildParameter("UOM2Name", false);

            public String getUOM2Name() {
                return _uOM2Name.getValue();
            }

            public void setUOM2Name(String value) {
                _uOM2Name.setValue(value);
            }


            private CsParameter _customerName = initChildParameter("CustomerName", false);

            public String getCustomerName() {
                return _customerName.getValue();
            }

            public void setCustomerName(String value) {
                _customerName.setValue(value);
            }


            private CsParameter _mfgOrderName = initChildParameter("MfgOrderName", false);

            public String getMfgOrderName() {
                return _mfgOrderName.getValue();
            }

            public void setMfgOrderName(String value) {
                _mfgOrderName.setValue(value);
            }


            private CsParameter _salesOrderName = initChildParameter("SalesOrderName", false);

            public String getSalesOrderName() {
                return _salesOrderName.getValue();
            }

            public void setSalesOrderName(String value) {
                _salesOrderName.setValue(value);
            }


            private CsParameter _ownerName = initChildParameter("OwnerName", false);

            public String getOwnerName() {
                return _ownerName.getValue();
            }

            public void setOwnerName(String value) {
                _ownerName.setValue(value);
            }


            private CsParameter _locationName = initChildParameter("LocationName", false);

            public String getLocationName() {
                return _locationName.getValue();
            }

            public void setLocationName(String value) {
                _locationName.setValue(value);
            }


            private CsParameter _priorityCodeName = initChildParameter("PriorityCodeName", false);

            public String getPriorityCodeName() {
                return _priorityCodeName.getValue();
            }

            public void setPriorityCodeName(String value) {
                _priorityCodeName.setValue(value);
            }


            private CsParameter _startReasonName = initChildParameter("StartReasonName", false);

            public String getStartReasonName() {
                return _startReasonName.getValue();
            }

            public void setStartReasonName(String value) {
                _startReasonName.setValue(value);
            }


            private CsParameter _holdReasonName = initChildParameter("HoldReasonName", false);

            public String getHoldReasonName() {
                return _holdReasonName.getValue();
            }

            public void setHoldReasonName(String value) {
                _holdReasonName.setValue(value);
            }


            private CsParameter _currentThruputQty = initChildParameter("CurrentThruputQty", false);

            public String getCurrentThruputQty() {
                return _currentThruputQty.getValue();
            }

            public void setCurrentThruputQty(String value) {
                _currentThruputQty.setValue(value);
            }


            private CsParameter _currentThruputQty2 = initChildParameter("CurrentThruputQty2", false);

            public String getCurrentThruputQty2() {
                return _currentThruputQty2.getValue();
            }

            public void setCurrentThruputQty2(String value) {
                _currentThruputQty2.setValue(value);
            }


            /**
             * Status, ContainerStatus and StatusName are three independent parameters.
             */
            private CsParameter _status = initChildParameter("Status", false);

            public String getStatus() {
                return _status.getValue();
            }

            public void setStatus(String value) {
                _status.setValue(value);
            }


            /**
             * The element name CDOTypeId also occurs on each DocumentEntriesItem, as does
             * ExportImportKey; those live on separate node objects with their own CsParameter
             * fields, so the values do not interfere.
             */
            private CsParameter _cDOTypeId = initChildParameter("CDOTypeId", false);

            public String getCDOTypeId() {
                return _cDOTypeId.getValue();
            }

            public void setCDOTypeId(String value) {
                _cDOTypeId.setValue(value);
            }


            private CsParameter _containerStatus = initChildParameter("ContainerStatus", false);

            public String getContainerStatus() {
                return _containerStatus.getValue();
            }

            public void setContainerStatus(String value) {
                _containerStatus.setValue(value);
            }


            private CsParameter _qtyOperator = initChildParameter("QtyOperator", false);

            public String getQtyOperator() {
                return _qtyOperator.getValue();
            }

            public void setQtyOperator(String value) {
                _qtyOperator.setValue(value);
            }


            private CsParameter _statusName = initChildParameter("StatusName", false);

            public String getStatusName() {
                return _statusName.getValue();
            }

            public void setStatusName(String value) {
                _statusName.setValue(value);
            }


            private CsParameter _exportImportKey = initChildParameter("ExportImportKey", false);

            public String getExportImportKey() {
                return _exportImportKey.getValue();
            }

            public void setExportImportKey(String value) {
                _exportImportKey.setValue(value);
            }


            /**
             * This Parent is ContainerStatusDetails.Parent, which carries only "__Id"; Step and
             * DocumentEntriesItem each declare their own class with the same simple name and more
             * parameters.
             */
            private Parent _parent = (Parent)addCsNode(new Parent());

            public Parent getParent() {
                return _parent;
            }

            /**
             * Like setContainerStatusDetails and each sub-node setter below, this only reassigns
             * the Java field and calls neither removeChildNode nor addCsNode, the pair
             * setResponseData uses.
             */
            public void setParent(Parent value) {
                _parent = value;
            }

            /**
             * Node named "__parent" holding a single id parameter "__Id". As with every node class
             * here, field initializers run after either constructor, so "__Id" is registered even
             * when an existing CsNode is passed in.
             */
            public static class Parent extends CsNode {

                public Parent() {
                    super("__parent");
                }
                public Parent(CsNode node){
                    super(node);
                }

                private CsParameter _id = initChildParameter("__Id", false);

                public String getId() {
                    return _id.getValue();
                }

                public void setId(String value) {
                    _id.setValue(value);
                }

            }

            private Workflow _workflow = (Workflow)addCsNode(new Workflow());

            public Workflow getWorkflow() {
                return _workflow;
            }

            public void setWorkflow(Workflow value) {
                _workflow = value;
            }

            /**
             * Reference node named "Workflow" with four parameters, "__name", "__rev", "__useROR"
             * and "__Id"; Spec, Product and Step.Parent carry the same four under their own
             * element names.
             */
            public static class Workflow extends CsNode {

                public Workflow() {
                    super("Workflow");
                }
                public Workflow(CsNode node){
                    super(node);
                }

                private CsParameter _name = initChildParameter("__name", false);

                public String getName() {
                    return _name.getValue();
                }

                public void setName(String value) {
                    _name.setValue(value);
                }


                private CsParameter _rev = initChildParameter("__rev", false);

                public String getRev() {
                    return _rev.getValue();
                }

                public void setRev(String value) {
                    _rev.setValue(value);
                }


                private CsParameter _useROR = initChildParameter("__useROR", false);

                public String getUseROR() {
                    return _useROR.getValue();
                }

                public void setUseROR(String value) {
                    _useROR.setValue(value);
                }


                private CsParameter _id = initChildParameter("__Id", false);

                public String getId() {
                    return _id.getValue();
                }

                public void setId(String value) {
                    _id.setValue(value);
                }

            }

            private UOM _uOM = (UOM)addCsNode(new UOM());

            public UOM getUOM() {
                return _uOM;
            }

            public void setUOM(UOM value) {
                _uOM = value;
            }

            /**
             * Carries only "__name" and "__Id", without the revision parameters Workflow has.
             */
            public static class UOM extends CsNode {

                public UOM() {
                    super("UOM");
                }
                public UOM(CsNode node){
                    super(node);
                }

                private CsParameter _name = initChildParameter("__name", false);

                public String getName() {
                    return _name.getValue();
                }

                public void setName(String value) {
                    _name.setValue(value);
                }


                private CsParameter _id = initChildParameter("__Id", false);

                public String getId() {
                    return _id.getValue();
                }

                public void setId(String value) {
                    _id.setValue(value);
                }

            }

            private Step _step = (Step)addCsNode(new Step());

            public Step getStep() {
                return _step;
            }

            public void setStep(Step value) {
                _step = value;
            }

            /**
             * Step is one of two reference nodes at this level with a nested node of its own: a
             * Parent named "__parent" carrying name, rev, useROR and id. Container, with its
             * Level, is the other.
             */
            public static class Step extends CsNode {

                public Step() {
                    super("Step");
                }
                public Step(CsNode node){
                    super(node);
                }

                private CsParameter _name = initChildParameter("__name", false);

                public String getName() {
                    return _name.getValue();
                }

                public void setName(String value) {
                    _name.setValue(value);
                }


                private CsParameter _id = initChildParameter("__Id", false);

                public String getId() {
                    return _id.getValue();
                }

                public void setId(String value) {
                    _id.setValue(value);
                }

                /**
                 * Inside Step the simple name Parent resolves to the innermost declaration,
                 * Step.Parent, not ContainerStatusDetails.Parent. Both pass "__parent" to the base
                 * constructor but hold different parameters, so code outside must name the type in
                 * full, such as ContainerStatusDetails.Step.Parent.
                 */
                private Parent _parent = (Parent)addCsNode(new Parent());

                public Parent getParent() {
                    return _parent;
                }

                public void setParent(Parent value) {
                    _parent = value;
                }

                public static class Parent extends CsNode {

                    public Parent() {
                        super("__parent");
                    }
                    public Parent(CsNode node){
                        super(node);
                    }

                    private CsParameter _name = initChildParameter("__name", false);

                    public String getName() {
                        return _name.getValue();
                    }

                    public void setName(String value) {
                        _name.setValue(value);
                    }


                    private CsParameter _rev = initChildParameter("__rev", false);

                    public String getRev() {
                        return _rev.getValue();
                    }

                    public void setRev(String value) {
                        _rev.setValue(value);
                    }


                    private CsParameter _useROR = initChildParameter("__useROR", false);

                    public String getUseROR() {
                        return _useROR.getValue();
                    }

                    public void setUseROR(String value) {
                        _useROR.setValue(value);
                    }


                    private CsParameter _id = initChildParameter("__Id", false);

                    public String getId() {
                        return _id.getValue();
                    }

                    public void setId(String value) {
                        _id.setValue(value);
                    }

                }

            }

            private StartReason _startReason = (StartReason)addCsNode(new StartReason());

            public StartReason getStartReason() {
                return _startReason;
            }

            public void setStartReason(StartReason value) {
                _startReason = value;
            }

            /**
             * StartReasonName at the flat level and this node's "__name" are separate values.
             */
            public static class StartReason extends CsNode {

                public StartReason() {
                    super("StartReason");
                }
                public StartReason(CsNode node){
                    super(node);
                }

                private CsParameter _name = initChildParameter("__name", false);

                public String getName() {
                    return _name.getValue();
                }

                public void setName(String value) {
                    _name.setValue(value);
                }


                private CsParameter _id = initChildParameter("__Id", false);

                public String getId() {
                    return _id.getValue();
                }

                public void setId(String value) {
                    _id.setValue(value);
                }

            }

            private Spec _spec = (Spec)addCsNode(new Spec());

            public Spec getSpec() {
                return _spec;
            }

            public void setSpec(Spec value) {
                _spec = value;
            }

            public static class Spec extends CsNode {

                public Spec() {
                    super("Spec");
                }
                public Spec(CsNode node){
                    super(node);
                }

                private CsParameter _name = initChildParameter("__name", false);

                public String getName() {
                    return _name.getValue();
                }

                public void setName(String value) {
                    _name.setValue(value);
                }


                private CsParameter _rev = initChildParameter("__rev", false);

                public String getRev() {
                    return _rev.getValue();
                }

                public void setRev(String value) {
                    _rev.setValue(value);
                }


                private CsParameter _useROR = initChildParameter("__useROR", false);

                public String getUseROR() {
                    return _useROR.getValue();
                }

                public void setUseROR(String value) {
                    _useROR.setValue(value);
                }


                private CsParameter _id = initChildParameter("__Id", false);

                public String getId() {
                    return _id.getValue();
                }

                public void setId(String value) {
                    _id.setValue(value);
                }

            }

            /**
             * Product, like Spec and Workflow, has "__rev" and "__useROR" in addition to name and
             * id, matching the flat ProductRev and ProductIsRevOfRcd parameters only by name.
             */
            private Product _product = (Product)addCsNode(new Product());

            public Product getProduct() {
                return _product;
            }

            public void setProduct(Product value) {
                _product = value;
            }

            public static class Product extends CsNode {

                public Product() {
                    super("Product");
                }
                public Product(CsNode node){
                    super(node);
                }

                private CsParameter _name = initChildParameter("__name", false);

                public String getName() {
                    return _name.getValue();
                }

                public void setName(String value) {
                    _name.setValue(value);
                }


                private CsParameter _rev = initChildParameter("__rev", false);

                public String getRev() {
                    return _rev.getValue();
                }

                public void setRev(String value) {
                    _rev.setValue(value);
                }


                private CsParameter _useROR = initChildParameter("__useROR", false);

                public String getUseROR() {
                    return _useROR.getValue();
                }

                public void setUseROR(String value) {
                    _useROR.setValue(value);
                }


                private CsParameter _id = initChildParameter("__Id", false);

                public String getId() {
                    return _id.getValue();
                }

                public void setId(String value) {
                    _id.setValue(value);
                }

            }

            private Owner _owner = (Owner)addCsNode(new Owner());

            public Owner getOwner() {
                return _owner;
            }

            public void setOwner(Owner value) {
                _owner = value;
            }

            /**
             * Owner, ContainerLevel, Operation and Factory carry only "__name" and "__Id".
             */
            public static class Owner extends CsNode {

                public Owner() {
                    super("Owner");
                }
                public Owner(CsNode node){
                    super(node);
                }

                private CsParameter _name = initChildParameter("__name", false);

                public String getName() {
                    return _name.getValue();
                }

                public void setName(String value) {
                    _name.setValue(value);
                }


                private CsParameter _id = initChildParameter("__Id", false);

                public String getId() {
                    return _id.getValue();
                }

                public void setId(String value) {
                    _id.setValue(value);
                }

            }

            private ContainerLevel _containerLevel = (ContainerLevel)addCsNode(new ContainerLevel());

            public ContainerLevel getContainerLevel() {
                return _containerLevel;
            }

            public void setContainerLevel(ContainerLevel value) {
                _containerLevel = value;
            }

            public static class ContainerLevel extends CsNode {

                public ContainerLevel() {
                    super("ContainerLevel");
                }
                public ContainerLevel(CsNode node){
                    super(node);
                }

                private CsParameter _name = initChildParameter("__name", false);

                public String getName() {
                    return _name.getValue();
                }

                public void setName(String value) {
                    _name.setValue(value);
                }


                private CsParameter _id = initChildParameter("__Id", false);

                public String getId() {
                    return _id.getValue();
                }

                public void setId(String value) {
                    _id.setValue(value);
                }

            }

            private Operation _operation = (Operation)addCsNode(new Operation());

            public Operation getOperation() {
                return _operation;
            }

            public void setOperation(Operation value) {
                _operation = value;
            }

            public static class Operation extends CsNode {

                public Operation() {
                    super("Operation");
                }
                public Operation(CsNode node){
                    super(node);
                }

                private CsParameter _name = initChildParameter("__name", false);

                public String getName() {
                    return _name.getValue();
                }

                public void setName(String value) {
                    _name.setValue(value);
                }


                private CsParameter _id = initChildParameter("__Id", false);

                public String getId() {
                    return _id.getValue();
                }

                public void setId(String value) {
                    _id.setValue(value);
                }

            }

            private Factory _factory = (Factory)addCsNode(new Factory());

            public Factory getFactory() {
                return _factory;
            }

            public void setFactory(Factory value) {
                _factory = value;
            }

            /**
             * Factory has no flat string counterpart at this level; its name and id are reachable
             * only through this node.
             */
            public static class Factory extends CsNode {

                public Factory() {
                    super("Factory");
                }
                public Factory(CsNode node){
                    super(node);
                }

                private CsParameter _name = initChildParameter("__name", false);

                public String getName() {
                    return _name.getValue();
                }

                public void setName(String value) {
                    _name.setValue(value);
                }


                private CsParameter _id = initChildParameter("__Id", false);

                public String getId() {
                    return _id.getValue();
                }

                public void setId(String value) {
                    _id.setValue(value);
                }

            }

            private Container _container = (Container)addCsNode(new Container());

            public Container getContainer() {
                return _container;
            }

            public void setContainer(Container value) {
                _container = value;
            }

            public static class Container extends CsNode {

                public Container() {
                    super("Container");
                }
                public Container(CsNode node){
                    super(node);
                }

                private CsParameter _name = initChildParameter("__name", false);

                public String getName() {
                    return _name.getValue();
                }

                public void setName(String value) {
                    _name.setValue(value);
                }


                private CsParameter _id = initChildParameter("__Id", false);

                public String getId() {
                    return _id.getValue();
                }

                public void setId(String value) {
                    _id.setValue(value);
                }

                /**
                 * Inside Container this is Container.Level, registered under "__level", which
                 * holds just "__name" and no id.
                 */
                private Level _level = (Level)addCsNode(new Level());

                public Level getLevel() {
                    return _level;
                }

                public void setLevel(Level value) {
                    _level = value;
                }

                public static class Level extends CsNode {

                    public Level() {
                        super("__level");
                    }
                    public Level(CsNode node){
                        super(node);
                    }

                    private CsParameter _name = initChildParameter("__name", false);

                    public String getName() {
                        return _name.getValue();
                    }

                    public void setName(String value) {
                        _name.setValue(value);
                    }

                }

            }

            /**
             * Registered through addCsNodeList rather than addCsNode because DocumentEntries
             * implements CsSerializeable instead of extending CsNode. There is no setter, so the
             * list object created here stays for the life of the details node, and entries are
             * added through addDocumentEntriesItem.
             */
            private DocumentEntries _documentEntries = (DocumentEntries)addCsNodeList(new DocumentEntries());

            public DocumentEntries getDocumentEntries() {
                return _documentEntries;
            }

            /**
             * Repeating list that writes and reads its own XML. buildDom emits one
             * "DocumentEntries" element with each item built below it, and parseDom turns each
             * child element into a new item. Items are kept in an ArrayList in insertion order,
             * which is also the order buildDom writes them.
             */
            public static class DocumentEntries  implements CsSerializeable {

                /**
                 * Never null and starts empty; an empty list still yields a "DocumentEntries"
                 * element with no children from buildDom.
                 */
                private List<DocumentEntriesItem> _documentEntriesItems = new ArrayList<DocumentEntriesItem>();

                /**
                 * Returns an iterator over the live list, not a copy: its remove takes the item
                 * out of the list, and adding an item while iterating makes the next call on that
                 * iterator throw ConcurrentModificationException.
                 */
                public Iterator<DocumentEntriesItem> getDocumentEntriesItems() {
                    return _documentEntriesItems.iterator();
                }

                /**
                 * Creates the item with its no-arg constructor, appends it and returns it so the
                 * caller fills it in place. parseDom uses this same path, so parsed and hand-built
                 * items are stored alike.
                 */
                public DocumentEntriesItem addDocumentEntriesItem() {
                    DocumentEntriesItem item = new DocumentEntriesItem();
                    _documentEntriesItems.add(item);
                    return item;
                }

                /**
                 * Element name for the list itself; items use the name "DocumentEntry" passed in
                 * their own constructor.
                 */
                public String getElementId() {
                    return "DocumentEntries";
                }

                public Element buildDom( org.w3c.dom.Document xmlDoc, Element parentNode ) {
                    // The list element is appended to parentNode before any item is written, so
                    // each item nests under it. Example: two items give one "DocumentEntries"
                    // element with two children in list order; no items give an empty
                    // "DocumentEntries" element.
                    Element thisNode = xmlDoc.createElement(getElementId());
                    parentNode.appendChild(thisNode);

                    Iterator<DocumentEntriesItem> listIterator = getDocumentEntriesItems();

                    // Each item's buildDom receives thisNode as its parent, so entries end up
                    // under the list element rather than directly under parentNode.
                    while ( listIterator.hasNext()) {
                        listIterator.next().buildDom(xmlDoc, thisNode);
                    }
                    return thisNode;
                }


                /**
                 * Does not clear the list first, so parsed items are appended after any already
                 * present; parsing the same element twice doubles the entries.
                 */
                public void parseDom( Element parentNode ) {

                    NodeList childNodes = parentNode.getChildNodes();
                    int length = childNodes.getLength();

                    // Walks only direct children. getChildNodes also returns text and comment
                    // nodes, so the instanceof Element check is what keeps whitespace between tags
                    // from creating empty items. Example: children of whitespace, entry,
                    // whitespace, entry, whitespace give a length of 5 and two items.
                    for ( int index = 0; index < length; index++ ) {
                        Node item = childNodes.item(index);
                        // The tag name is not checked, so any child element, whatever it is
                        // called, becomes a DocumentEntriesItem.
                        if ( item instanceof Element) {
                            DocumentEntriesItem dataItem = addDocumentEntriesItem();
                            dataItem.parseDom((Element)item);
                        }
                    }
                }


                /**
                 * Unlike the other node classes here it has only the no-arg constructor, which
                 * passes "DocumentEntry"; there is no constructor taking an existing CsNode.
                 */
                public static class DocumentEntriesItem extends CsNode {

                    public DocumentEntriesItem() {
                        super("DocumentEntry");
                    }

                    /**
                     * The entry's name uses "__name" like the reference nodes, while Description,
                     * DisplayName, IsFrozen and the rest use plain element names; IsFrozen stays a
                     * string with no boolean conversion.
                     */
                    private CsParameter _name = initChildParameter("__name", false);

                    public String getName() {
                        return _name.getValue();
                    }

                    public void setName(String value) {
                        _name.setValue(value);
                    }


                    private CsParameter _description = initChildParameter("Description", false);

                    public String getDescription() {
                        return _description.getValue();
                    }

                    public void setDescription(String value) {
                        _description.setValue(value);
                    }


                    private CsParameter _displayName = initChildParameter("DisplayName", false);

                    public String getDisplayName() {
                        return _displayName.getValue();
                    }

                    public void setDisplayName(String value) {
                        _displayName.setValue(value);
                    }


                    private CsParameter _isFrozen = initChildParameter("IsFrozen", false);

                    public String getIsFrozen() {
                        return _isFrozen.getValue();
                    }

                    public void setIsFrozen(String value) {
                        _isFrozen.setValue(value);
                    }


                    private CsParameter _cDOTypeId = initChildParameter("CDOTypeId", false);

                    public String getCDOTypeId() {
                        return _cDOTypeId.getValue();
                    }

                    public void setCDOTypeId(String value) {
                        _cDOTypeId.setValue(value);
                    }


                    private CsParameter _documentIdentifier = initChildParameter("DocumentIdentifier", false);

                    public String getDocumentIdentifier() {
                        return _documentIdentifier.getValue();
                    }

                    public void setDocumentIdentifier(String value) {
                        _documentIdentifier.setValue(value);
                    }


                    private CsParameter _fileName = initChildParameter("FileName", false);

                    public String getFileName() {
                        return _fileName.getValue();
                    }

                    public void setFileName(String value) {
                        _fileName.setValue(value);
                    }


                    private CsParameter _attachment = initChildParameter("Attachment", false);

                    public String getAttachment() {
                        return _attachment.getValue();
                    }

                    public void setAttachment(String value) {
                        _attachment.setValue(value);
                    }


                    private CsParameter _exportImportKey = initChildParameter("ExportImportKey", false);

                    public String getExportImportKey() {
                        return _exportImportKey.getValue();
                    }

                    public void setExportImportKey(String value) {
                        _exportImportKey.setValue(value);
                    }


                    /**
                     * Inside DocumentEntriesItem, Parent resolves to DocumentEntriesItem.Parent,
                     * holding "__name" and "__Id": a third class with that simple name, next to
                     * ContainerStatusDetails.Parent and Step.Parent.
                     */
                    private Parent _parent = (Parent)addCsNode(new Parent());

                    public Parent getParent() {
                        return _parent;
                    }

                    public void setParent(Parent value) {
                        _parent = value;
                    }

                    public static class Parent extends CsNode {

                        public Parent() {
                            super("__parent");
                        }
                        public Parent(CsNode node){
                            super(node);
                        }

                        private CsParameter _name = initChildParameter("__name", false);

                        public String getName() {
                            return _name.getValue();
                        }

                        public void setName(String value) {
                            _name.setValue(value);
                        }


                        private CsParameter _id = initChildParameter("__Id", false);

                        public String getId() {
                            return _id.getValue();
                        }

                        public void setId(String value) {
                            _id.setValue(value);
                        }

                    }

                    /**
                     * DocumentSet and Document are two separate reference nodes on each entry;
                     * nothing in this class ties the document to the set.
                     */
                    private DocumentSet _documentSet = (DocumentSet)addCsNode(new DocumentSet());

                    public DocumentSet getDocumentSet() {
                        return _documentSet;
                    }

                    public void setDocumentSet(DocumentSet value) {
                        _documentSet = value;
                    }

                    public static class DocumentSet extends CsNode {

                        public DocumentSet() {
                            super("DocumentSet");
                        }
                        public DocumentSet(CsNode node){
                            super(node);
                        }

                        private CsParameter _name = initChildParameter("__name", false);

                        public String getName() {
                            return _name.getValue();
                        }

                        public void setName(String value) {
                            _name.setValue(value);
                        }


                        private CsParameter _id = initChildParameter("__Id", false);

                        public String getId() {
                            return _id.getValue();
                        }

                        public void setId(String value) {
                            _id.setValue(value);
                        }

                    }

                    private Document _document = (Document)addCsNode(new Document());

                    public Document getDocument() {
                        return _document;
                    }

                    public void setDocument(Document value) {
                        _document = value;
                    }

                    /**
                     * Within DocumentEntriesItem the simple name Document means this nested class,
                     * so code there that needs a DOM document has to write org.w3c.dom.Document in
                     * full.
                     */
                    public static class Document extends CsNode {

                        public Document() {
                            super("Document");
                        }
                        public Document(CsNode node){
                            super(node);
                        }

                        /**
                         * Document has "__name", "__useROR" and "__Id" but no "__rev", unlike Spec
                         * and Product.
                         */
                        private CsParameter _name = initChildParameter("__name", false);

                        public String getName() {
                            return _name.getValue();
                        }

                        public void setName(String value) {
                            _name.setValue(value);
                        }


                        private CsParameter _useROR = initChildParameter("__useROR", false);

                        public String getUseROR() {
                            return _useROR.getValue();
                        }

                        public void setUseROR(String value) {
                            _useROR.setValue(value);
                        }


                        private CsParameter _id = initChildParameter("__Id", false);

                        public String getId() {
                            return _id.getValue();
                        }

                        public void setId(String value) {
                            _id.setValue(value);
                        }

                    }

                }

            }

        }

    }

    /**
     * Reads the existing exception data before setException runs, so the null check sees the state
     * from before this call. Only when there was none is the returned object added under
     * getResponseData(); on later calls the addCsNode step is skipped. Example: on the first call
     * the original is null and the data is attached; a second call finds it non-null and just
     * returns setException's result. Declared final, so subclasses cannot change this order.
     */
    public final CsExceptionData setExceptionData( String errorCode, String description ) {
        CsExceptionData origExceptionData = getExceptionData();

        CsExceptionData exceptionData = setException(errorCode, description);

        if(origExceptionData == null){
            getResponseData().addCsNode(exceptionData);
        }

        return exceptionData;
    }

    /**
     * Passes "__service" as the root node name, then sets the service type. The ResponseData field
     * initializer runs between super and setServiceType, so the child is in place before the
     * service type is set.
     */
    public ViewContainerStatusResponseDto() {
        super("__service");
        setServiceType("ViewContainerStatus");
    }

    /**
     * Starts from the document element, so xmlDoc must already have a root: getDocumentElement
     * returns null for a document without one, and that null would be passed on as the parent. The
     * two-argument buildDom it calls is not declared in this class and so comes from a superclass.
     */
    protected void buildDom(org.w3c.dom.Document xmlDoc ) {

        Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }

    /**
     * Reading mirrors writing: the root element goes to the single-argument parseDom, which is
     * likewise not declared here and comes from a superclass. A document without a root element
     * passes null.
     */
    protected void parseDom(org.w3c.dom.Document xmlDoc ) {

        Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }

}
