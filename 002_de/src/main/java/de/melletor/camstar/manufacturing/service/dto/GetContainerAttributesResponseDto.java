/*
 * Models the reply of a container-attribute service call as a tree of nested nodes that is written
 * to and read from an XML DOM. Construction builds the whole tree at once: each field initializer
 * creates a child parameter or node and passes it to initChildParameter, addCsNode, addCsNodeList
 * or a similar method of its enclosing node. The two list types, Attributes and ServiceDetails,
 * handle their own XML. Each creates or reads one wrapper element and delegates every element
 * child to an item's own buildDom or parseDom. The document-level buildDom and parseDom hand the
 * root element to overloads taking an Element, and setExceptionData attaches error data beneath
 * the response data node.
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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Abstract, so it is used only through a subclass. The constructor passes "__service" to the base
 * class and sets the service type "ContainerAttrMaint". Java runs the _responseData initializer
 * after the base constructor returns and before setServiceType, so the response data node exists
 * before the service type is set.
 */
public abstract class GetContainerAttributesResponseDto extends CsResponse {

    ////////////////////////////////////////////
    // __responseData     
    ////////////////////////////////////////////
    private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData());

    /**
     * Returns the node held in _responseData, which is created during construction by passing a
     * new ResponseData to addCsNode. setExceptionData below goes through this getter, so it always
     * targets whatever node is current here.
     */
    public ResponseData getResponseData() {
        return _responseData;
    }

    /**
     * Calls removeChildNode with "__responseData", the same literal that ResponseData's
     * no-argument constructor passes to CsNode, and then registers the replacement through
     * addCsNode. Renaming the node in one place without the other would make the removal look up a
     * different name than the node carries.
     */
    public void setResponseData(ResponseData value) {
        removeChildNode("__responseData");
        _responseData = addCsNode(value);
    }

    /**
     * Holds the scalar reply fields as CsParameter children, plus the Container,
     * CurrentContainerStatus, Factory and ServiceDetails subtrees. Java runs field initializers in
     * declaration order right after the CsNode constructor returns, so the registration calls
     * happen in the order the fields appear in this class. Moving a field moves its call.
     */
    public static class ResponseData extends CsNode {
        /**
         * Names the node "__responseData". The outer setResponseData removes the old child by this
         * literal, so the two strings must stay equal.
         */
        public ResponseData() {
            super("__responseData");
        }
        
        /**
         * Hands an existing CsNode to the base constructor. The field initializers still run
         * afterward for this constructor too, so the parameters and subnodes are created for this
         * instance as well.
         */
        public ResponseData(CsNode node) {
            super(node);
        }
        
        ////////////////////////////////////////////
        // CompletionMsg     
        ////////////////////////////////////////////
        private CsParameter _completionMsg = this.initChildParameter("CompletionMsg", false);

        /**
         * In this class each getter returns the String from its CsParameter's getValue, and each
         * setter passes a String to setValue. No parsing or validation happens here.
         */
        public String getCompletionMsg() {
            return _completionMsg.getValue();
        }

        public void setCompletionMsg(String value) {
            _completionMsg.setValue(value);
        }

        ////////////////////////////////////////////
        // CalledByTransactionTask     
        ////////////////////////////////////////////
        private CsParameter _calledByTransactionTask = this.initChildParameter("CalledByTransactionTask", false);

        /**
         * Backed by the child parameter "CalledByTransactionTask". Like the other parameters of
         * ResponseData, it is created with false as the second argument to initChildParameter.
         */
        public String getCalledByTransactionTask() {
            return _calledByTransactionTask.getValue();
        }

        public void setCalledByTransactionTask(String value) {
            _calledByTransactionTask.setValue(value);
        }

        ////////////////////////////////////////////
        // Comments     
        ////////////////////////////////////////////
        private CsParameter _comments = this.initChildParameter("Comments", false);

        /**
         * Reads the "Comments" parameter of the response data. CurrentContainerStatus has its own
         * "ContainerComments", and the two are not linked.
         */
        public String getComments() {
            return _comments.getValue();
        }

        public void setComments(String value) {
            _comments.setValue(value);
        }

        ////////////////////////////////////////////
        // ComputationDetail     
        ////////////////////////////////////////////
        private CsParameter _computationDetail = this.initChildParameter("ComputationDetail", false);

        /**
         * Reads "ComputationDetail" as an unconverted string, without interpretation.
         */
        public String getComputationDetail() {
            return _computationDetail.getValue();
        }

        public void setComputationDetail(String value) {
            _computationDetail.setValue(value);
        }

        ////////////////////////////////////////////
        // DataCollectionDef     
        ////////////////////////////////////////////
        private CsParameter _dataCollectionDef = this.initChildParameter("DataCollectionDef", false);

        /**
         * Reads "DataCollectionDef". Nothing in this class ties it to HasDataCollection or
         * ParametricData. Each is an independent parameter.
         */
        public String getDataCollectionDef() {
            return _dataCollectionDef.getValue();
        }

        public void setDataCollectionDef(String value) {
            _dataCollectionDef.setValue(value);
        }

        ////////////////////////////////////////////
        // HasDataCollection     
        ////////////////////////////////////////////
        private CsParameter _hasDataCollection = this.initChildParameter("HasDataCollection", false);

        /**
         * Returned as the raw string. A caller that needs a boolean has to convert it, because
         * this class performs no conversion.
         */
        public String getHasDataCollection() {
            return _hasDataCollection.getValue();
        }

        public void setHasDataCollection(String value) {
            _hasDataCollection.setValue(value);
        }

        ////////////////////////////////////////////
        // ParametricData     
        ////////////////////////////////////////////
        private CsParameter _parametricData = this.initChildParameter("ParametricData", false);

        /**
         * Reads "ParametricData". ParametricDataDefType is a separate parameter read by its own
         * getter.
         */
        public String getParametricData() {
            return _parametricData.getValue();
        }

        public void setParametricData(String value) {
            _parametricData.setValue(value);
        }

        ////////////////////////////////////////////
        // ParametricDataDefType     
        ////////////////////////////////////////////
        private CsParameter _parametricDataDefType = this.initChildParameter("ParametricDataDefType", false);

        public String getParametricDataDefType() {
            return _parametricDataDefType.getValue();
        }

        public void setParametricDataDefType(String value) {
            _parametricDataDefType.setValue(value);
        }

        ////////////////////////////////////////////
        // TaskContainer     
        ////////////////////////////////////////////
        private CsParameter _taskContainer = this.initChildParameter("TaskContainer", false);

        /**
         * Reads "TaskContainer" as a plain string. It is independent of the Container subnode
         * further down.
         */
        public String getTaskContainer() {
            return _taskContainer.getValue();
        }

        public void setTaskContainer(String value) {
            _taskContainer.setValue(value);
        }

        ////////////////////////////////////////////
        // WebPart     
        ////////////////////////////////////////////
        private CsParameter _webPart = this.initChildParameter("WebPart", false);

        /**
         * Reads "WebPart", the last scalar parameter of ResponseData before the subnode fields
         * begin.
         */
        public String getWebPart() {
            return _webPart.getValue();
        }

        public void setWebPart(String value) {
            _webPart.setValue(value);
        }

        ////////////////////////////////////////////
        // Container     
        ////////////////////////////////////////////
        private Container _container = (Container)addCsNode(new Container());

        /**
         * Returns the Container created during ResponseData construction and passed to addCsNode,
         * unless setContainer has since assigned a different object.
         */
        public Container getContainer() {
            return _container;
        }

        /**
         * Only reassigns the field. Unlike the outer setResponseData, it makes no removeChildNode
         * or addCsNode call, so getContainer returns the new object and nothing else is changed
         * here.
         */
        public void setContainer(Container value) {
            _container = value;
        }

        /**
         * Identifies the container by level, name and Id. Only "__level" is created through
         * initNameChildParameter, and the other two use initChildParameter. Container-like nodes
         * elsewhere in this file repeat that split.
         */
        public static class Container extends CsNode {
            public Container() {
                super("Container");
            }
            
            /**
             * Builds the node from an existing CsNode. The three field initializers still run
             * afterward, so each parameter is created for the new instance.
             */
            public Container(CsNode node) {
                super(node);
            }
            
            ////////////////////////////////////////////
            // level     
            ////////////////////////////////////////////
            private CsParameter _level = this.initNameChildParameter("__level", false);

            /**
             * Reads "__level", the one parameter of Container created with initNameChildParameter
             * rather than initChildParameter.
             */
            public String getLevel() {
                return _level.getValue();
            }

            public void setLevel(String value) {
                _level.setValue(value);
            }

            ////////////////////////////////////////////
            // name     
            ////////////////////////////////////////////
            private CsParameter _name = this.initChildParameter("__name", false);

            /**
             * Backed by "__name". Parameters that identify a referenced object use
             * double-underscore names, while plain reply fields such as "CompletionMsg" do not.
             */
            public String getName() {
                return _name.getValue();
            }

            public void setName(String value) {
                _name.setValue(value);
            }

            ////////////////////////////////////////////
            // Id     
            ////////////////////////////////////////////
            private CsParameter _id = this.initChildParameter("__Id", false);

            /**
             * Backed by "__Id", with a capital I. Every Id parameter in this file uses this same
             * literal.
             */
            public String getId() {
                return _id.getValue();
            }

            public void setId(String value) {
                _id.setValue(value);
            }

        }
        ////////////////////////////////////////////
        // CurrentContainerStatus     
        ////////////////////////////////////////////
        private CurrentContainerStatus _currentContainerStatus = (CurrentContainerStatus)addCsNode(new CurrentContainerStatus());

        /**
         * Returns the status subtree, which is the largest node in the reply. It holds scalar
         * parameters plus Operation, Product, Step, Workflow and the Attributes list.
         */
        public CurrentContainerStatus getCurrentContainerStatus() {
            return _currentContainerStatus;
        }

        /**
         * Reassigns the field only, in the same way as setContainer.
         */
        public void setCurrentContainerStatus(CurrentContainerStatus value) {
            _currentContainerStatus = value;
        }

        /**
         * Carries the container's current state. Besides its String parameters, it owns four
         * single subnodes registered through addCsNode and one list, Attributes, registered
         * through addCsNodeList. All of them are created in field order during construction.
         */
        public static class CurrentContainerStatus extends CsNode {
            public CurrentContainerStatus() {
                super("CurrentContainerStatus");
            }
            
            public CurrentContainerStatus(CsNode node) {
                super(node);
            }
            
            ////////////////////////////////////////////
            // parent     
            ////////////////////////////////////////////
            private CsParameter _parent = this.initIdChildParameter("__parent", false);

            /**
             * Reads "__parent", which is created with initIdChildParameter. It is the only field
             * in this class built that way. Step and AttributesItem instead model their "__parent"
             * as a whole Parent node.
             */
            public String getParent() {
                return _parent.getValue();
            }

            public void setParent(String value) {
                _parent.setValue(value);
            }

            ////////////////////////////////////////////
            // Id     
            ////////////////////////////////////////////
            private CsParameter _id = this.initChildParameter("__Id", false);

            /**
             * Reads this node's own "__Id". It is distinct from the Id of each nested Operation,
             * Product, Step or Workflow.
             */
            public String getId() {
                return _id.getValue();
            }

            public void setId(String value) {
                _id.setValue(value);
            }

            ////////////////////////////////////////////
            // ContainerComments     
            ////////////////////////////////////////////
            private CsParameter _containerComments = this.initChildParameter("ContainerComments", false);

            /**
             * Reads "ContainerComments", which is separate from ResponseData's "Comments".
             */
            public String getContainerComments() {
                return _containerComments.getValue();
            }

            public void setContainerComments(String value) {
                _containerComments.setValue(value);
            }

            ////////////////////////////////////////////
            // ContainerLevelName     
            ////////////////////////////////////////////
            private CsParameter _containerLevelName = this.initChildParameter("ContainerLevelName", false);

            /**
             * Reads "ContainerLevelName" as a plain string. Nothing here compares it with
             * Container's "__level".
             */
            public String getContainerLevelName() {
                return _containerLevelName.getValue();
            }

            public void setContainerLevelName(String value) {
                _containerLevelName.setValue(value);
            }

            ////////////////////////////////////////////
            // ExpirationDate     
            ////////////////////////////////////////////
            private CsParameter _expirationDate = this.initChildParameter("ExpirationDate", false);

            /**
             * Returned exactly as stored in the parameter. No date parsing or format check happens
             * here, so a malformed value surfaces only where a caller converts it.
             */
            public String getExpirationDate() {
                return _expirationDate.getValue();
            }

            public void setExpirationDate(String value) {
                _expirationDate.setValue(value);
            }

            ////////////////////////////////////////////
            // DocumentSets     
            ////////////////////////////////////////////
            private CsParameter _documentSets = this.initChildParameter("DocumentSets", false);

            /**
             * Reads "DocumentSets" as one string. Although the name is plural, this class exposes
             * no list for it.
             */
            public String getDocumentSets() {
                return _documentSets.getValue();
            }

            public void setDocumentSets(String value) {
                _documentSets.setValue(value);
            }

            ////////////////////////////////////////////
            // IsOnHold     
            ////////////////////////////////////////////
            private CsParameter _isOnHold = this.initChildParameter("IsOnHold", false);

            /**
             * Raw string for "IsOnHold". Turning it into a boolean is left to the caller.
             */
            public String getIsOnHold() {
                return _isOnHold.getValue();
            }

            public void setIsOnHold(String value) {
                _isOnHold.setValue(value);
            }

            ////////////////////////////////////////////
            // MfgOrderName     
            ////////////////////////////////////////////
            private CsParameter _mfgOrderName = this.initChildParameter("MfgOrderName", false);

            /**
             * Reads "MfgOrderName". There is no order subnode in this class, so the name is the
             * only order data here.
             */
            public String getMfgOrderName() {
                return _mfgOrderName.getValue();
            }

            public void setMfgOrderName(String value) {
                _mfgOrderName.setValue(value);
            }

            ////////////////////////////////////////////
            // NextOperationName     
            ////////////////////////////////////////////
            private CsParameter _nextOperationName = this.initChildParameter("NextOperationName", false);

            /**
             * Reads "NextOperationName". It is separate from both OperationName and the Operation
             * subnode.
             */
            public String getNextOperationName() {
                return _nextOperationName.getValue();
            }

            public void setNextOperationName(String value) {
                _nextOperationName.setValue(value);
            }

            ////////////////////////////////////////////
            // OperationName     
            ////////////////////////////////////////////
            private CsParameter _operationName = this.initChildParameter("OperationName", false);

            /**
             * Reads the "OperationName" string. The Operation subnode below is a different object,
             * and the two are never synchronized, so they can hold different names.
             */
            public String getOperationName() {
                return _operationName.getValue();
            }

            public void setOperationName(String value) {
                _operationName.setValue(value);
            }

            ////////////////////////////////////////////
            // ProductDescription     
            ////////////////////////////////////////////
            private CsParameter _productDescription = this.initChildParameter("ProductDescription", false);

            /**
             * Reads "ProductDescription" as plain text.
             */
            public String getProductDescription() {
                return _productDescription.getValue();
            }

            public void setProductDescription(String value) {
                _productDescription.setValue(value);
            }

            ////////////////////////////////////////////
            // ProductName     
            ////////////////////////////////////////////
            private CsParameter _productName = this.initChildParameter("ProductName", false);

            /**
             * Reads the "ProductName" string. It is independent of the Product subnode's "__name".
             */
            public String getProductName() {
                return _productName.getValue();
            }

            public void setProductName(String value) {
                _productName.setValue(value);
            }

            ////////////////////////////////////////////
            // Qty     
            ////////////////////////////////////////////
            private CsParameter _qty = this.initChildParameter("Qty", false);

            /**
             * The quantity comes back as a String. Converting it is left to the caller, so a
             * non-numeric value fails there rather than here.
             */
            public String getQty() {
                return _qty.getValue();
            }

            public void setQty(String value) {
                _qty.setValue(value);
            }

            ////////////////////////////////////////////
            // Qty2     
            ////////////////////////////////////////////
            private CsParameter _qty2 = this.initChildParameter("Qty2", false);

            /**
             * Separate parameter "Qty2". Nothing in this class relates it to Qty.
             */
            public String getQty2() {
                return _qty2.getValue();
            }

            public void setQty2(String value) {
                _qty2.setValue(value);
            }

            ////////////////////////////////////////////
            // ResourceName     
            ////////////////////////////////////////////
            private CsParameter _resourceName = this.initChildParameter("ResourceName", false);

            /**
             * Reads "ResourceName" as a plain string.
             */
            public String getResourceName() {
                return _resourceName.getValue();
            }

            public void setResourceName(String value) {
                _resourceName.setValue(value);
            }

            ////////////////////////////////////////////
            // SpecName     
            ////////////////////////////////////////////
            private CsParameter _specName = this.initChildParameter("SpecName", false);

            /**
             * Reads "SpecName". The revision is held apart in "SpecRevision".
             */
            public String getSpecName() {
                return _specName.getValue();
            }

            public void setSpecName(String value) {
                _specName.setValue(value);
            }

            ////////////////////////////////////////////
            // SpecRevision     
            ////////////////////////////////////////////
            private CsParameter _specRevision = this.initChildParameter("SpecRevision", false);

            /**
             * Reads "SpecRevision", which is stored separately from SpecName.
             */
            public String getSpecRevision() {
                return _specRevision.getValue();
            }

            public void setSpecRevision(String value) {
                _specRevision.setValue(value);
            }

            ////////////////////////////////////////////
            // StatusName     
            ////////////////////////////////////////////
            private CsParameter _statusName = this.initChildParameter("StatusName", false);

            /**
             * Reads "StatusName" as a plain string.
             */
            public String getStatusName() {
                return _statusName.getValue();
            }

            public void setStatusName(String value) {
                _statusName.setValue(value);
            }

            ////////////////////////////////////////////
            // Timers     
            ////////////////////////////////////////////
            private CsParameter _timers = this.initChildParameter("Timers", false);

            /**
             * Reads "Timers" as one string. No list structure is exposed for it.
             */
            public String getTimers() {
                return _timers.getValue();
            }

            public void setTimers(String value) {
                _timers.setValue(value);
            }

            ////////////////////////////////////////////
            // UOMName     
            ////////////////////////////////////////////
            private CsParameter _uOMName = this.initChildParameter("UOMName", false);

            /**
             * Reads "UOMName". The Java field is _uOMName because it keeps the capital letters of
             * the element name.
             */
            public String getUOMName() {
                return _uOMName.getValue();
            }

            public void setUOMName(String value) {
                _uOMName.setValue(value);
            }

            ////////////////////////////////////////////
            // UOM2Name     
            ////////////////////////////////////////////
            private CsParameter _uOM2Name = this.initChildParameter("UOM2Name", false);

            /**
             * Reads "UOM2Name", a parameter separate from UOMName.
             */
            public String getUOM2Name() {
                return _uOM2Name.getValue();
            }

            public void setUOM2Name(String value) {
                _uOM2Name.setValue(value);
            }

            ////////////////////////////////////////////
            // Operation     
            ////////////////////////////////////////////
            private Operation _operation = (Operation)addCsNode(new Operation());

            /**
             * Returns the Operation node, created during construction and passed to addCsNode,
             * unless setOperation has replaced it.
             */
            public Operation getOperation() {
                return _operation;
            }

            /**
             * Reassigns the field only. The OperationName string parameter of this class is not
             * updated with it.
             */
            public void setOperation(Operation value) {
                _operation = value;
            }

            /**
             * References an operation by "__name" and "__Id" only.
             */
            public static class Operation extends CsNode {
                public Operation() {
                    super("Operation");
                }
                
                public Operation(CsNode node) {
                    super(node);
                }
                
                ////////////////////////////////////////////
                // name     
                ////////////////////////////////////////////
                private CsParameter _name = this.initChildParameter("__name", false);

                /**
                 * Reads the operation's "__name".
                 */
                public String getName() {
                    return _name.getValue();
                }

                public void setName(String value) {
                    _name.setValue(value);
                }

                ////////////////////////////////////////////
                // Id     
                ////////////////////////////////////////////
                private CsParameter _id = this.initChildParameter("__Id", false);

                public String getId() {
                    return _id.getValue();
                }

                public void setId(String value) {
                    _id.setValue(value);
                }

            }
            ////////////////////////////////////////////
            // Product     
            ////////////////////////////////////////////
            private Product _product = (Product)addCsNode(new Product());

            /**
             * Returns the Product node. ProductName above is a separate String parameter, not read
             * from this node.
             */
            public Product getProduct() {
                return _product;
            }

            public void setProduct(Product value) {
                _product = value;
            }

            /**
             * Adds "__rev" and "__useROR" to name and Id. Workflow and Step.Parent repeat these
             * four parameters with the same literals.
             */
            public static class Product extends CsNode {
                public Product() {
                    super("Product");
                }
                
                public Product(CsNode node) {
                    super(node);
                }
                
                ////////////////////////////////////////////
                // name     
                ////////////////////////////////////////////
                private CsParameter _name = this.initChildParameter("__name", false);

                public String getName() {
                    return _name.getValue();
                }

                public void setName(String value) {
                    _name.setValue(value);
                }

                ////////////////////////////////////////////
                // rev     
                ////////////////////////////////////////////
                private CsParameter _rev = this.initChildParameter("__rev", false);

                /**
                 * Reads "__rev" as a raw string. Nothing here combines it with the name.
                 */
                public String getRev() {
                    return _rev.getValue();
                }

                public void setRev(String value) {
                    _rev.setValue(value);
                }

                ////////////////////////////////////////////
                // useROR     
                ////////////////////////////////////////////
                private CsParameter _useROR = this.initChildParameter("__useROR", false);

                /**
                 * Returned as the raw string under "__useROR". This class does not interpret its
                 * value.
                 */
                public String getUseROR() {
                    return _useROR.getValue();
                }

                public void setUseROR(String value) {
                    _useROR.setValue(value);
                }

                ////////////////////////////////////////////
                // Id     
                ////////////////////////////////////////////
                private CsParameter _id = this.initChildParameter("__Id", false);

                public String getId() {
                    return _id.getValue();
                }

                public void setId(String value) {
                    _id.setValue(value);
                }

            }
            ////////////////////////////////////////////
            // Step     
            ////////////////////////////////////////////
            private Step _step = (Step)addCsNode(new Step());

            /**
             * Returns the Step node, created during construction and passed to addCsNode.
             */
            public Step getStep() {
                return _step;
            }

            public void setStep(Step value) {
                _step = value;
            }

            /**
             * Unlike Operation, Step nests a full Parent node registered under "__parent", so its
             * parent reference carries name, rev, useROR and Id.
             */
            public static class Step extends CsNode {
                public Step() {
                    super("Step");
                }
                
                public Step(CsNode node) {
                    super(node);
                }
                
                ////////////////////////////////////////////
                // name     
                ////////////////////////////////////////////
                private CsParameter _name = this.initChildParameter("__name", false);

                /**
                 * Reads the step's own "__name", not its parent's.
                 */
                public String getName() {
                    return _name.getValue();
                }

                public void setName(String value) {
                    _name.setValue(value);
                }

                ////////////////////////////////////////////
                // Id     
                ////////////////////////////////////////////
                private CsParameter _id = this.initChildParameter("__Id", false);

                public String getId() {
                    return _id.getValue();
                }

                public void setId(String value) {
                    _id.setValue(value);
                }

                ////////////////////////////////////////////
                // Parent     
                ////////////////////////////////////////////
                private Parent _parent = (Parent)addCsNode(new Parent());

                /**
                 * Returns Step.Parent. This is a different class from the Parent types nested in
                 * AttributesItem and Attribute, even though all three register under "__parent".
                 */
                public Parent getParent() {
                    return _parent;
                }

                public void setParent(Parent value) {
                    _parent = value;
                }

                /**
                 * Uses the same four parameters as Product and Workflow, but the node is
                 * registered under "__parent" instead of a type name.
                 */
                public static class Parent extends CsNode {
                    public Parent() {
                        super("__parent");
                    }
                    
                    public Parent(CsNode node) {
                        super(node);
                    }
                    
                    ////////////////////////////////////////////
                    // name     
                    ////////////////////////////////////////////
                    private CsParameter _name = this.initChildParameter("__name", false);

                    public String getName() {
                        return _name.getValue();
                    }

                    public void setName(String value) {
                        _name.setValue(value);
                    }

                    ////////////////////////////////////////////
                    // rev     
                    ////////////////////////////////////////////
                    private CsParameter _rev = this.initChildParameter("__rev", false);

                    /**
                     * Reads the parent's "__rev" as a raw string.
                     */
                    public String getRev() {
                        return _rev.getValue();
                    }

                    public void setRev(String value) {
                        _rev.setValue(value);
                    }

                    ////////////////////////////////////////////
                    // useROR     
                    ////////////////////////////////////////////
                    private CsParameter _useROR = this.initChildParameter("__useROR", false);

                    public String getUseROR() {
                        return _useROR.getValue();
                    }

                    public void setUseROR(String value) {
                        _useROR.setValue(value);
                    }

                    ////////////////////////////////////////////
                    // Id     
                    ////////////////////////////////////////////
                    private CsParameter _id = this.initChildParameter("__Id", false);

                    public String getId() {
                        return _id.getValue();
                    }

                    public void setId(String value) {
                        _id.setValue(value);
                    }

                }
            }
            ////////////////////////////////////////////
            // Workflow     
            ////////////////////////////////////////////
            private Workflow _workflow = (Workflow)addCsNode(new Workflow());

            /**
             * Returns the Workflow node created during construction.
             */
            public Workflow getWorkflow() {
                return _workflow;
            }

            public void setWorkflow(Workflow value) {
                _workflow = value;
            }

            /**
             * Holds name, rev, useROR and Id, with the same literals as Product.
             */
            public static class Workflow extends CsNode {
                public Workflow() {
                    super("Workflow");
                }
                
                public Workflow(CsNode node) {
                    super(node);
                }
                
                ////////////////////////////////////////////
                // name     
                ////////////////////////////////////////////
                private CsParameter _name = this.initChildParameter("__name", false);

                /**
                 * Reads the workflow's "__name". Its revision is read separately through getRev.
                 */
                public String getName() {
                    return _name.getValue();
                }

                public void setName(String value) {
                    _name.setValue(value);
                }

                ////////////////////////////////////////////
                // rev     
                ////////////////////////////////////////////
                private CsParameter _rev = this.initChildParameter("__rev", false);

                public String getRev() {
                    return _rev.getValue();
                }

                public void setRev(String value) {
                    _rev.setValue(value);
                }

                ////////////////////////////////////////////
                // useROR     
                ////////////////////////////////////////////
                private CsParameter _useROR = this.initChildParameter("__useROR", false);

                public String getUseROR() {
                    return _useROR.getValue();
                }

                public void setUseROR(String value) {
                    _useROR.setValue(value);
                }

                ////////////////////////////////////////////
                // Id     
                ////////////////////////////////////////////
                private CsParameter _id = this.initChildParameter("__Id", false);

                public String getId() {
                    return _id.getValue();
                }

                public void setId(String value) {
                    _id.setValue(value);
                }

            }
            ////////////////////////////////////////////
            // Attributes     
            ////////////////////////////////////////////
            private Attributes _attributes = (Attributes)addCsNodeList(new Attributes());

            /**
             * Returns the list object created during construction and passed to addCsNodeList.
             * There is no setter, so callers add entries through addAttributesItem on this object.
             */
            public Attributes getAttributes() {
                return _attributes;
            }

            /**
             * Implements CsSerializeable directly instead of extending CsNode. Its XML is
             * therefore written and read by the buildDom and parseDom below, which wrap the items
             * in one element named "Attributes".
             */
            public static class Attributes implements CsSerializeable {
                /**
                 * Keeps items in insertion order. buildDom writes them in this order, and parseDom
                 * appends them in document order, so a parse followed by a build keeps the element
                 * order.
                 */
                private List<AttributesItem> _attributesItems = new ArrayList<AttributesItem>();

                /**
                 * Returns an iterator over the internal ArrayList itself. Calling remove on it
                 * deletes the item, and adding an item while iterating makes the next call to next
                 * throw ConcurrentModificationException.
                 */
                public Iterator<AttributesItem> getAttributesItems() {
                    return _attributesItems.iterator();
                }

                /**
                 * Creates, appends and returns a fresh item so the caller can fill it in place.
                 * There is no duplicate check, so two calls yield two entries.
                 */
                public AttributesItem addAttributesItem() {
                    AttributesItem item = new AttributesItem();
                    _attributesItems.add(item);
                    return item;
                }

                @Override
                public String getElementId() {
                    return "Attributes";
                }

                @Override
                public Element buildDom(Document xmlDoc, Element parentNode) {
                    Element thisNode = xmlDoc.createElement(getElementId());
                    // The wrapper is attached before the items are built. If an item's buildDom
                    // throws, the partly filled element stays attached to parentNode.
                    parentNode.appendChild(thisNode);
                    Iterator<AttributesItem> listIterator = getAttributesItems();
                    while (listIterator.hasNext()) {
                        listIterator.next().buildDom(xmlDoc, thisNode);
                    }
                    return thisNode;
                }

                @Override
                public void parseDom(Element parentNode) {
                    NodeList childNodes = parentNode.getChildNodes();
                    // The length is read once. The loop only reads the NodeList and never changes
                    // parentNode's children, so the count stays valid throughout.
                    int length = childNodes.getLength();
                    for (int index = 0; index < length; index++) {
                        Node item = childNodes.item(index);
                        // Skips text, comment and other non-element nodes, such as whitespace
                        // between tags. Without this check, the cast below would throw
                        // ClassCastException on the first text node.
                        if (item instanceof Element) {
                            addAttributesItem().parseDom((Element)item);
                        }
                    }
                }

                /**
                 * One list entry, named "__listItem". It has only the no-argument constructor, so
                 * entries are created through addAttributesItem. "__name" and "Name" are two
                 * separate parameters here.
                 */
                public static class AttributesItem extends CsNode {
                    public AttributesItem() {
                        super("__listItem");
                    }
                    
                    ////////////////////////////////////////////
                    // name     
                    ////////////////////////////////////////////
                    private CsParameter _name = this.initChildParameter("__name", false);

                    /**
                     * Reads "__name". This differs from getAttributeName, which reads the child
                     * "Name".
                     */
                    public String getName() {
                        return _name.getValue();
                    }

                    public void setName(String value) {
                        _name.setValue(value);
                    }

                    ////////////////////////////////////////////
                    // Id     
                    ////////////////////////////////////////////
                    private CsParameter _id = this.initChildParameter("__Id", false);

                    /**
                     * Reads the entry's own "__Id". It is unrelated to the Id inside its Parent
                     * node.
                     */
                    public String getId() {
                        return _id.getValue();
                    }

                    public void setId(String value) {
                        _id.setValue(value);
                    }

                    ////////////////////////////////////////////
                    // Name     
                    ////////////////////////////////////////////
                    private CsParameter _attributeName = this.initChildParameter("Name", false);

                    /**
                     * Reads the child "Name". The Java name differs from the element name because
                     * getName already reads "__name".
                     */
                    public String getAttributeName() {
                        return _attributeName.getValue();
                    }

                    public void setAttributeName(String value) {
                        _attributeName.setValue(value);
                    }

                    ////////////////////////////////////////////
                    // DisplayName     
                    ////////////////////////////////////////////
                    private CsParameter _displayName = this.initChildParameter("DisplayName", false);

                    /**
                     * Reads "DisplayName" as plain text. It is independent of both name
                     * parameters.
                     */
                    public String getDisplayName() {
                        return _displayName.getValue();
                    }

                    public void setDisplayName(String value) {
                        _displayName.setValue(value);
                    }

                    ////////////////////////////////////////////
                    // IsFrozen     
                    ////////////////////////////////////////////
                    private CsParameter _isFrozen = this.initChildParameter("IsFrozen", false);

                    /**
                     * Raw string for "IsFrozen". No boolean conversion is done.
                     */
                    public String getIsFrozen() {
                        return _isFrozen.getValue();
                    }

                    public void setIsFrozen(String value) {
                        _isFrozen.setValue(value);
                    }

                    ////////////////////////////////////////////
                    // CDOTypeId     
                    ////////////////////////////////////////////
                    private CsParameter _cDOTypeId = this.initChildParameter("CDOTypeId", false);

                    /**
                     * Reads "CDOTypeId" as an unconverted string.
                     */
                    public String getCDOTypeId() {
                        return _cDOTypeId.getValue();
                    }

                    public void setCDOTypeId(String value) {
                        _cDOTypeId.setValue(value);
                    }

                    ////////////////////////////////////////////
                    // AttributeValue     
                    ////////////////////////////////////////////
                    private CsParameter _attributeValue = this.initChildParameter("AttributeValue", false);

                    /**
                     * The value is a String. DataType below is a separate String, and nothing here
                     * converts AttributeValue according to it.
                     */
                    public String getAttributeValue() {
                        return _attributeValue.getValue();
                    }

                    public void setAttributeValue(String value) {
                        _attributeValue.setValue(value);
                    }

                    ////////////////////////////////////////////
                    // DataType     
                    ////////////////////////////////////////////
                    private CsParameter _dataType = this.initChildParameter("DataType", false);

                    /**
                     * Reads "DataType" as a raw string. Nothing in this class uses it to interpret
                     * other fields.
                     */
                    public String getDataType() {
                        return _dataType.getValue();
                    }

                    public void setDataType(String value) {
                        _dataType.setValue(value);
                    }

                    ////////////////////////////////////////////
                    // IsExpression     
                    ////////////////////////////////////////////
                    private CsParameter _isExpression = this.initChildParameter("IsExpression", false);

                    /**
                     * Raw string for "IsExpression". The class itself never evaluates it.
                     */
                    public String getIsExpression() {
                        return _isExpression.getValue();
                    }

                    public void setIsExpression(String value) {
                        _isExpression.setValue(value);
                    }

                    ////////////////////////////////////////////
                    // ExportImportKey     
                    ////////////////////////////////////////////
                    private CsParameter _exportImportKey = this.initChildParameter("ExportImportKey", false);

                    /**
                     * Reads "ExportImportKey" as an unconverted string.
                     */
                    public String getExportImportKey() {
                        return _exportImportKey.getValue();
                    }

                    public void setExportImportKey(String value) {
                        _exportImportKey.setValue(value);
                    }

                    ////////////////////////////////////////////
                    // Parent     
                    ////////////////////////////////////////////
                    private Parent _parent = (Parent)addCsNode(new Parent());

                    /**
                     * Returns AttributesItem.Parent, which carries level, name and Id. Step.Parent
                     * instead carries rev and useROR.
                     */
                    public Parent getParent() {
                        return _parent;
                    }

                    public void setParent(Parent value) {
                        _parent = value;
                    }

                    /**
                     * Uses the same three parameters as Container, with "__level" again created
                     * through initNameChildParameter.
                     */
                    public static class Parent extends CsNode {
                        public Parent() {
                            super("__parent");
                        }
                        
                        public Parent(CsNode node) {
                            super(node);
                        }
                        
                        ////////////////////////////////////////////
                        // level     
                        ////////////////////////////////////////////
                        private CsParameter _level = this.initNameChildParameter("__level", false);

                        /**
                         * Reads "__level", created with initNameChildParameter as in Container.
                         */
                        public String getLevel() {
                            return _level.getValue();
                        }

                        public void setLevel(String value) {
                            _level.setValue(value);
                        }

                        ////////////////////////////////////////////
                        // name     
                        ////////////////////////////////////////////
                        private CsParameter _name = this.initChildParameter("__name", false);

                        public String getName() {
                            return _name.getValue();
                        }

                        public void setName(String value) {
                            _name.setValue(value);
                        }

                        ////////////////////////////////////////////
                        // Id     
                        ////////////////////////////////////////////
                        private CsParameter _id = this.initChildParameter("__Id", false);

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
        ////////////////////////////////////////////
        // Factory     
        ////////////////////////////////////////////
        private Factory _factory = (Factory)addCsNode(new Factory());

        /**
         * Returns the Factory node created during ResponseData construction. setFactory below only
         * reassigns the field.
         */
        public Factory getFactory() {
            return _factory;
        }

        public void setFactory(Factory value) {
            _factory = value;
        }

        /**
         * References a factory by "__name" and "__Id".
         */
        public static class Factory extends CsNode {
            public Factory() {
                super("Factory");
            }
            
            public Factory(CsNode node) {
                super(node);
            }
            
            ////////////////////////////////////////////
            // name     
            ////////////////////////////////////////////
            private CsParameter _name = this.initChildParameter("__name", false);

            /**
             * Reads the factory's "__name".
             */
            public String getName() {
                return _name.getValue();
            }

            public void setName(String value) {
                _name.setValue(value);
            }

            ////////////////////////////////////////////
            // Id     
            ////////////////////////////////////////////
            private CsParameter _id = this.initChildParameter("__Id", false);

            public String getId() {
                return _id.getValue();
            }

            public void setId(String value) {
                _id.setValue(value);
            }

        }
        ////////////////////////////////////////////
        // ServiceDetails     
        ////////////////////////////////////////////
        private ServiceDetails _serviceDetails = (ServiceDetails)addCsNodeList(new ServiceDetails());

        /**
         * Returns the list node passed to addCsNodeList. There is no setter, so entries come from
         * addServiceDetailsItem.
         */
        public ServiceDetails getServiceDetails() {
            return _serviceDetails;
        }

        /**
         * Follows the same hand-written list pattern as Attributes, with the wrapper element named
         * "ServiceDetails". The two lists share no code, so a change to one list's buildDom or
         * parseDom has to be repeated in the other for them to keep behaving alike.
         */
        public static class ServiceDetails implements CsSerializeable {
            /**
             * Keeps entries in insertion order, which buildDom preserves and parseDom extends.
             */
            private List<ServiceDetailsItem> _serviceDetailsItems = new ArrayList<ServiceDetailsItem>();

            /**
             * Returns an iterator over the internal list itself. Its remove deletes entries, and
             * adding during iteration makes next throw ConcurrentModificationException.
             */
            public Iterator<ServiceDetailsItem> getServiceDetailsItems() {
                return _serviceDetailsItems.iterator();
            }

            /**
             * Appends and returns a new empty entry. Nothing is deduplicated.
             */
            public ServiceDetailsItem addServiceDetailsItem() {
                ServiceDetailsItem item = new ServiceDetailsItem();
                _serviceDetailsItems.add(item);
                return item;
            }

            @Override
            public String getElementId() {
                return "ServiceDetails";
            }

            @Override
            public Element buildDom(Document xmlDoc, Element parentNode) {
                Element thisNode = xmlDoc.createElement(getElementId());
                parentNode.appendChild(thisNode);
                Iterator<ServiceDetailsItem> listIterator = getServiceDetailsItems();
                while (listIterator.hasNext()) {
                    listIterator.next().buildDom(xmlDoc, thisNode);
                }
                return thisNode;
            }

            @Override
            public void parseDom(Element parentNode) {
                NodeList childNodes = parentNode.getChildNodes();
                int length = childNodes.getLength();
                for (int index = 0; index < length; index++) {
                    Node item = childNodes.item(index);
                    // Without this filter, the cast below would fail on whitespace text nodes
                    // between the child elements.
                    if (item instanceof Element) {
                        addServiceDetailsItem().parseDom((Element)item);
                    }
                }
            }

            /**
             * An entry that holds current values next to "_Before" counterparts. The Java getters
             * drop the underscore, so "AttributeValue_Before" is read by getAttributeValueBefore.
             */
            public static class ServiceDetailsItem extends CsNode {
                public ServiceDetailsItem() {
                    super("__listItem");
                }
                
                ////////////////////////////////////////////
                // parent     
                ////////////////////////////////////////////
                private CsParameter _parent = this.initIdChildParameter("__parent", false);

                /**
                 * A String parameter "__parent" created through initIdChildParameter. The
                 * Attribute node below has its own full Parent subnode.
                 */
                public String getParent() {
                    return _parent.getValue();
                }

                public void setParent(String value) {
                    _parent.setValue(value);
                }

                ////////////////////////////////////////////
                // name     
                ////////////////////////////////////////////
                private CsParameter _name = this.initChildParameter("__name", false);

                /**
                 * Reads "__name". It is not the same as getAttributeName, which reads "Name".
                 */
                public String getName() {
                    return _name.getValue();
                }

                public void setName(String value) {
                    _name.setValue(value);
                }

                ////////////////////////////////////////////
                // Id     
                ////////////////////////////////////////////
                private CsParameter _id = this.initChildParameter("__Id", false);

                public String getId() {
                    return _id.getValue();
                }

                public void setId(String value) {
                    _id.setValue(value);
                }

                ////////////////////////////////////////////
                // CDOTypeId     
                ////////////////////////////////////////////
                private CsParameter _cDOTypeId = this.initChildParameter("CDOTypeId", false);

                /**
                 * Reads "CDOTypeId" as a raw string.
                 */
                public String getCDOTypeId() {
                    return _cDOTypeId.getValue();
                }

                public void setCDOTypeId(String value) {
                    _cDOTypeId.setValue(value);
                }

                ////////////////////////////////////////////
                // Name     
                ////////////////////////////////////////////
                private CsParameter _attributeName = this.initChildParameter("Name", false);

                /**
                 * Reads "Name". The earlier value sits in "Name_Before" and is read by
                 * getNameBefore.
                 */
                public String getAttributeName() {
                    return _attributeName.getValue();
                }

                public void setAttributeName(String value) {
                    _attributeName.setValue(value);
                }

                ////////////////////////////////////////////
                // DataType     
                ////////////////////////////////////////////
                private CsParameter _dataType = this.initChildParameter("DataType", false);

                /**
                 * Reads "DataType". DataType_Before is held in a separate parameter.
                 */
                public String getDataType() {
                    return _dataType.getValue();
                }

                public void setDataType(String value) {
                    _dataType.setValue(value);
                }

                ////////////////////////////////////////////
                // AttributeValue     
                ////////////////////////////////////////////
                private CsParameter _attributeValue = this.initChildParameter("AttributeValue", false);

                /**
                 * Reads the current "AttributeValue". Nothing here compares it with the value
                 * before.
                 */
                public String getAttributeValue() {
                    return _attributeValue.getValue();
                }

                public void setAttributeValue(String value) {
                    _attributeValue.setValue(value);
                }

                ////////////////////////////////////////////
                // AttributeValue_Before     
                ////////////////////////////////////////////
                private CsParameter _attributeValueBefore = this.initChildParameter("AttributeValue_Before", false);

                /**
                 * Reads "AttributeValue_Before". It is a separate parameter and is never derived
                 * from AttributeValue.
                 */
                public String getAttributeValueBefore() {
                    return _attributeValueBefore.getValue();
                }

                public void setAttributeValueBefore(String value) {
                    _attributeValueBefore.setValue(value);
                }

                ////////////////////////////////////////////
                // DataType_Before     
                ////////////////////////////////////////////
                private CsParameter _dataTypeBefore = this.initChildParameter("DataType_Before", false);

                /**
                 * Reads "DataType_Before", which is stored apart from DataType.
                 */
                public String getDataTypeBefore() {
                    return _dataTypeBefore.getValue();
                }

                public void setDataTypeBefore(String value) {
                    _dataTypeBefore.setValue(value);
                }

                ////////////////////////////////////////////
                // Name_Before     
                ////////////////////////////////////////////
                private CsParameter _nameBefore = this.initChildParameter("Name_Before", false);

                /**
                 * Reads "Name_Before", which is stored apart from "Name".
                 */
                public String getNameBefore() {
                    return _nameBefore.getValue();
                }

                public void setNameBefore(String value) {
                    _nameBefore.setValue(value);
                }

                ////////////////////////////////////////////
                // IsExpression     
                ////////////////////////////////////////////
                private CsParameter _isExpression = this.initChildParameter("IsExpression", false);

                /**
                 * Raw string for "IsExpression". It is not evaluated here.
                 */
                public String getIsExpression() {
                    return _isExpression.getValue();
                }

                public void setIsExpression(String value) {
                    _isExpression.setValue(value);
                }

                ////////////////////////////////////////////
                // ExportImportKey     
                ////////////////////////////////////////////
                private CsParameter _exportImportKey = this.initChildParameter("ExportImportKey", false);

                /**
                 * Reads "ExportImportKey" as an unconverted string.
                 */
                public String getExportImportKey() {
                    return _exportImportKey.getValue();
                }

                public void setExportImportKey(String value) {
                    _exportImportKey.setValue(value);
                }

                ////////////////////////////////////////////
                // Attribute     
                ////////////////////////////////////////////
                private Attribute _attribute = (Attribute)addCsNode(new Attribute());

                /**
                 * Returns the Attribute node, created during construction and passed to addCsNode.
                 */
                public Attribute getAttribute() {
                    return _attribute;
                }

                public void setAttribute(Attribute value) {
                    _attribute = value;
                }

                /**
                 * References an attribute by name and Id and nests a Parent node that carries
                 * level, name and Id.
                 */
                public static class Attribute extends CsNode {
                    public Attribute() {
                        super("Attribute");
                    }
                    
                    public Attribute(CsNode node) {
                        super(node);
                    }
                    
                    ////////////////////////////////////////////
                    // name     
                    ////////////////////////////////////////////
                    private CsParameter _name = this.initChildParameter("__name", false);

                    /**
                     * Reads the attribute's "__name". It is distinct from this entry's "Name"
                     * parameter.
                     */
                    public String getName() {
                        return _name.getValue();
                    }

                    public void setName(String value) {
                        _name.setValue(value);
                    }

                    ////////////////////////////////////////////
                    // Id     
                    ////////////////////////////////////////////
                    private CsParameter _id = this.initChildParameter("__Id", false);

                    public String getId() {
                        return _id.getValue();
                    }

                    public void setId(String value) {
                        _id.setValue(value);
                    }

                    ////////////////////////////////////////////
                    // Parent     
                    ////////////////////////////////////////////
                    private Parent _parent = (Parent)addCsNode(new Parent());

                    /**
                     * Returns Attribute.Parent, which is yet another class registered under
                     * "__parent".
                     */
                    public Parent getParent() {
                        return _parent;
                    }

                    public void setParent(Parent value) {
                        _parent = value;
                    }

                    /**
                     * Has the same shape as AttributesItem.Parent, with "__level" created by
                     * initNameChildParameter.
                     */
                    public static class Parent extends CsNode {
                        public Parent() {
                            super("__parent");
                        }
                        
                        public Parent(CsNode node) {
                            super(node);
                        }
                        
                        ////////////////////////////////////////////
                        // level     
                        ////////////////////////////////////////////
                        private CsParameter _level = this.initNameChildParameter("__level", false);

                        /**
                         * Reads "__level" as a raw string.
                         */
                        public String getLevel() {
                            return _level.getValue();
                        }

                        public void setLevel(String value) {
                            _level.setValue(value);
                        }

                        ////////////////////////////////////////////
                        // name     
                        ////////////////////////////////////////////
                        private CsParameter _name = this.initChildParameter("__name", false);

                        public String getName() {
                            return _name.getValue();
                        }

                        public void setName(String value) {
                            _name.setValue(value);
                        }

                        ////////////////////////////////////////////
                        // Id     
                        ////////////////////////////////////////////
                        private CsParameter _id = this.initChildParameter("__Id", false);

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
     * Records an error through setException and attaches the result under the response data node
     * only when no exception data existed before the call. For example, on a first call
     * getExceptionData returns null, so the new data is added to ResponseData. A second call finds
     * non-null data and skips the add. The method is final, so subclasses cannot change this rule.
     */
    public final CsExceptionData setExceptionData(String errorCode, String description) {
        // Read before setException runs, so the null check below reflects the state before this
        // call rather than what setException leaves behind.
        CsExceptionData origExceptionData = getExceptionData();
        CsExceptionData exceptionData = setException(errorCode, description);
        if (origExceptionData == null) {
            // Goes through getResponseData, so if setResponseData replaced the node earlier, the
            // replacement is the node that receives the exception data.
            getResponseData().addCsNode(exceptionData);
        }
        return exceptionData;
    }

    /**
     * The base node is named "__service". The _responseData initializer runs after super returns
     * and before setServiceType, so the service type is set on an object that already holds its
     * response data node.
     */
    public GetContainerAttributesResponseDto() {
        super("__service");
        this.setServiceType("ContainerAttrMaint");
    }

    /**
     * Needs a Document whose root element already exists, because getDocumentElement returns null
     * otherwise. The tree is then written beneath that root by the two-argument buildDom.
     */
    protected void buildDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }

    /**
     * Reads from the root element of the given Document through parseDom(Element). A Document
     * without a root element gives a null root here.
     */
    protected void parseDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }

}
