/*
 * Models the reply of the ProductMaint service as a tree of nodes that is written to and read from
 * a W3C DOM document. The root node "__service" holds a "__responseData" node, which carries a
 * completion message, a data version and an ObjectChanges node; ObjectChanges holds the product's
 * text fields, several nested reference nodes and an Attributes list. Field initializers create
 * and register every fixed node and parameter as each object is constructed, so that part of the
 * tree exists before anything is parsed. The two DOM methods at the end start from the document
 * element and hand off to the inherited tree walk, while Attributes writes and reads its own
 * elements. setExceptionData attaches exception data under the response data node the first time
 * it is set.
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
 * Abstract, so a concrete subclass must be created; that subclass inherits the fixed "__service"
 * root, the "ProductMaint" service type and the response data child that the constructor and field
 * initializer set up.
 */
public abstract class ProductMaintenanceResponseDto extends CsResponse {
    /**
     * Runs after the CsResponse constructor has received "__service" and before setServiceType in
     * this class's constructor body, so the response data child is registered under the root while
     * the object is still being built.
     */
    private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

    /**
     * Returns the node registered at construction, or the one passed to the last setResponseData
     * call; callers reach every nested value through this object.
     */
    public ResponseData getResponseData() {
        return this._responseData;
    }

    /**
     * Unlike the nested child setters, this one also updates the registered child node, not just
     * the field.
     */
    public void setResponseData(ResponseData value) {
        // The old child is removed by its element id before the replacement is added, so the old
        // node is dropped from the registered children instead of staying next to the new one.
        removeChildNode("__responseData");
        this._responseData = addCsNode(value);
    }

    /**
     * Node "__responseData": two text parameters followed by the ObjectChanges child, registered
     * in that declaration order because field initializers run in textual order right after the
     * super constructor.
     */
    public static class ResponseData extends CsNode {
        public ResponseData() {
            super("__responseData");
        }

        /**
         * Builds the node from another CsNode instead of from a fixed element name; field
         * initializers still run after super(dummy), so the parameters and child nodes below are
         * created on this path as well.
         */
        public ResponseData(CsNode dummy) {
            super(dummy);
        }

        /**
         * Registers the "CompletionMsg" parameter on this node; the getter and setter below only
         * read and write that parameter's text.
         */
        private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

        /**
         * Hands back whatever text the parameter holds; no parsing or conversion happens here.
         */
        public String getCompletionMsg() {
            return _completionMsg.getValue();
        }

        public void setCompletionMsg(String value) {
            _completionMsg.setValue(value);
        }

        /**
         * "DataVersion" is held as plain text like every other parameter in this tree; comparing
         * or parsing it is left to the caller.
         */
        private CsParameter _dataVersion = initChildParameter("DataVersion", false);

        public String getDataVersion() {
            return _dataVersion.getValue();
        }

        public void setDataVersion(String value) {
            _dataVersion.setValue(value);
        }

        /**
         * Every child-node setter in this file only reassigns its field. The node its initializer
         * registered is left as it is.
         */
        private ObjectChanges _objectChanges = (ObjectChanges) addCsNode(new ObjectChanges());

        public ObjectChanges getObjectChanges() {
            return this._objectChanges;
        }

        public void setObjectChanges(ObjectChanges value) {
            this._objectChanges = value;
        }

        /**
         * Node "ObjectChanges": flat product fields as text parameters, then the nested nodes
         * BillOfProcess, BOM, ChangeHistory, ProductType, StdStartUOM and Workflow, and finally
         * the Attributes list.
         */
        public static class ObjectChanges extends CsNode {
            public ObjectChanges() {
                super("ObjectChanges");
            }

            public ObjectChanges(CsNode dummy) {
                super(dummy);
            }

            /**
             * "__name" is a different parameter from "Name", which getObjectChangesName reads
             * further down; writing one leaves the other unchanged.
             */
            private CsParameter _name = initChildParameter("__name", false);

            public String getName() {
                return _name.getValue();
            }

            public void setName(String value) {
                _name.setValue(value);
            }

            /**
             * "__rev" sits beside "__name", "__useROR" and "__Id"; the reference nodes nested
             * below repeat these double-underscore parameters, while "Revision" further down is a
             * separate plain parameter.
             */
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

            /**
             * The element name is "__Id" with a capital I, and it has to match that spelling for
             * the value to land in this parameter.
             */
            private CsParameter _id = initChildParameter("__Id", false);

            public String getId() {
                return _id.getValue();
            }

            public void setId(String value) {
                _id.setValue(value);
            }

            private CsParameter _brandName = initChildParameter("BrandName", false);

            public String getBrandName() {
                return _brandName.getValue();
            }

            public void setBrandName(String value) {
                _brandName.setValue(value);
            }

            private CsParameter _catalogNumber = initChildParameter("CatalogNumber", false);

            public String getCatalogNumber() {
                return _catalogNumber.getValue();
            }

            public void setCatalogNumber(String value) {
                _catalogNumber.setValue(value);
            }

            private CsParameter _concomitantProductNumber = initChildParameter("ConcomitantProductNumber", false);

            public String getConcomitantProductNumber() {
                return _concomitantProductNumber.getValue();
            }

            public void setConcomitantProductNumber(String value) {
                _concomitantProductNumber.setValue(value);
            }

            private CsParameter _containerNumberingRule = initChildParameter("ContainerNumberingRule", false);

            public String getContainerNumberingRule() {
                return _containerNumberingRule.getValue();
            }

            public void setContainerNumberingRule(String value) {
                _containerNumberingRule.setValue(value);
            }

            /**
             * Cost values such as this one, "PlannedCost" and "StdCost" stay strings; a caller
             * that needs a number must parse the text and handle an empty or missing value itself.
             */
            private CsParameter _currentCost = initChildParameter("CurrentCost", false);

            public String getCurrentCost() {
                return _currentCost.getValue();
            }

            public void setCurrentCost(String value) {
                _currentCost.setValue(value);
            }

            private CsParameter _customer = initChildParameter("Customer", false);

            public String getCustomer() {
                return _customer.getValue();
            }

            public void setCustomer(String value) {
                _customer.setValue(value);
            }

            private CsParameter _customerProductNumber = initChildParameter("CustomerProductNumber", false);

            public String getCustomerProductNumber() {
                return _customerProductNumber.getValue();
            }

            public void setCustomerProductNumber(String value) {
                _customerProductNumber.setValue(value);
            }

            private CsParameter _description = initChildParameter("Description", false);

            public String getDescription() {
                return _description.getValue();
            }

            public void setDescription(String value) {
                _description.setValue(value);
            }

            private CsParameter _deviceType = initChildParameter("DeviceType", false);

            public String getDeviceType() {
                return _deviceType.getValue();
            }

            public void setDeviceType(String value) {
                _deviceType.setValue(value);
            }

            private CsParameter _documentSet = initChildParameter("DocumentSet", false);

            public String getDocumentSet() {
                return _documentSet.getValue();
            }

            public void setDocumentSet(String value) {
                _documentSet.setValue(value);
            }

            private CsParameter _eCO = initChildParameter("ECO", false);

            public String getECO() {
                return _eCO.getValue();
            }

            public void setECO(String value) {
                _eCO.setValue(value);
            }

            private CsParameter _eRPBOM = initChildParameter("ERPBOM", false);

            public String getERPBOM() {
                return _eRPBOM.getValue();
            }

            public void setERPBOM(String value) {
                _eRPBOM.setValue(value);
            }

            private CsParameter _eRPRoute = initChildParameter("ERPRoute", false);

            public String getERPRoute() {
                return _eRPRoute.getValue();
            }

            public void setERPRoute(String value) {
                _eRPRoute.setValue(value);
            }

            /**
             * Yes/no style fields such as this one, "FEFOEnforce", "InspectAll" and "IsFrozen" are
             * not turned into booleans here; the getter returns the raw text.
             */
            private CsParameter _externallyControlled = initChildParameter("ExternallyControlled", false);

            public String getExternallyControlled() {
                return _externallyControlled.getValue();
            }

            public void setExternallyControlled(String value) {
                _externallyControlled.setValue(value);
            }

            private CsParameter _fEFOEnforce = initChildParameter("FEFOEnforce", false);

            public String getFEFOEnforce() {
                return _fEFOEnforce.getValue();
            }

            public void setFEFOEnforce(String value) {
                _fEFOEnforce.setValue(value);
            }

            private CsParameter _fEFOOverrideESigRequirement = initChildParameter("FEFOOverrideESigRequirement", false);

            public String getFEFOOverrideESigRequirement() {
                return _fEFOOverrideESigRequirement.getValue();
            }

            public void setFEFOOverrideESigRequirement(String value) {
                _fEFOOverrideESigRequirement.setValue(value);
            }

            private CsParameter _gLEntity = initChildParameter("GLEntity", false);

            public String getGLEntity() {
                return _gLEntity.getValue();
            }

            public void setGLEntity(String value) {
                _gLEntity.setValue(value);
            }

            private CsParameter _inspectAll = initChildParameter("InspectAll", false);

            public String getInspectAll() {
                return _inspectAll.getValue();
            }

            public void setInspectAll(String value) {
                _inspectAll.setValue(value);
            }

            private CsParameter _inventoryControlled = initChildParameter("InventoryControlled", false);

            public String getInventoryControlled() {
                return _inventoryControlled.getValue();
            }

            public void setInventoryControlled(String value) {
                _inventoryControlled.setValue(value);
            }

            private CsParameter _isFrozen = initChildParameter("IsFrozen", false);

            public String getIsFrozen() {
                return _isFrozen.getValue();
            }

            public void setIsFrozen(String value) {
                _isFrozen.setValue(value);
            }

            private CsParameter _isPhantom = initChildParameter("IsPhantom", false);

            public String getIsPhantom() {
                return _isPhantom.getValue();
            }

            public void setIsPhantom(String value) {
                _isPhantom.setValue(value);
            }

            private CsParameter _isRevOfRcd = initChildParameter("IsRevOfRcd", false);

            public String getIsRevOfRcd() {
                return _isRevOfRcd.getValue();
            }

            public void setIsRevOfRcd(String value) {
                _isRevOfRcd.setValue(value);
            }

            private CsParameter _lotControlled = initChildParameter("LotControlled", false);

            public String getLotControlled() {
                return _lotControlled.getValue();
            }

            public void setLotControlled(String value) {
                _lotControlled.setValue(value);
            }

            private CsParameter _modelNumber = initChildParameter("ModelNumber", false);

            public String getModelNumber() {
                return _modelNumber.getValue();
            }

            public void setModelNumber(String value) {
                _modelNumber.setValue(value);
            }

            /**
             * Maps the plain "Name" element, kept apart from getName, which maps "__name"; the
             * different method name keeps the two accessors from clashing.
             */
            private CsParameter _objectChangesName = initChildParameter("Name", false);

            public String getObjectChangesName() {
                return _objectChangesName.getValue();
            }

            public void setObjectChangesName(String value) {
                _objectChangesName.setValue(value);
            }

            private CsParameter _notes = initChildParameter("Notes", false);

            public String getNotes() {
                return _notes.getValue();
            }

            public void setNotes(String value) {
                _notes.setValue(value);
            }

            private CsParameter _plannedCost = initChildParameter("PlannedCost", false);

            public String getPlannedCost() {
                return _plannedCost.getValue();
            }

            public void setPlannedCost(String value) {
                _plannedCost.setValue(value);
            }

            private CsParameter _productFamily = initChildParameter("ProductFamily", false);

            public String getProductFamily() {
                return _productFamily.getValue();
            }

            public void setProductFamily(String value) {
                _productFamily.setValue(value);
            }

            private CsParameter _productVariation = initChildParameter("ProductVariation", false);

            public String getProductVariation() {
                return _productVariation.getValue();
            }

            public void setProductVariation(String value) {
                _productVariation.setValue(value);
            }

            /**
             * "Revision" is a plain parameter separate from "__rev"; setting one does not touch
             * the other.
             */
            private CsParameter _revision = initChildParameter("Revision", false);

            public String getRevision() {
                return _revision.getValue();
            }

            public void setRevision(String value) {
                _revision.setValue(value);
            }

            private CsParameter _samplingPlan = initChildParameter("SamplingPlan", false);

            public String getSamplingPlan() {
                return _samplingPlan.getValue();
            }

            public void setSamplingPlan(String value) {
                _samplingPlan.setValue(value);
            }

            private CsParameter _serialControlled = initChildParameter("SerialControlled", false);

            public String getSerialControlled() {
                return _serialControlled.getValue();
            }

            public void setSerialControlled(String value) {
                _serialControlled.setValue(value);
            }

            private CsParameter _status = initChildParameter("Status", false);

            public String getStatus() {
                return _status.getValue();
            }

            public void setStatus(String value) {
                _status.setValue(value);
            }

            private CsParameter _stdCost = initChildParameter("StdCost", false);

            public String getStdCost() {
                return _stdCost.getValue();
            }

            public void setStdCost(String value) {
                _stdCost.setValue(value);
            }

            /**
             * Start quantities stay text, so "StdStartQty" and "StdStartQty2" are not checked for
             * being numeric or positive.
             */
            private CsParameter _stdStartQty = initChildParameter("StdStartQty", false);

            public String getStdStartQty() {
                return _stdStartQty.getValue();
            }

            public void setStdStartQty(String value) {
                _stdStartQty.setValue(value);
            }

            private CsParameter _stdStartQty2 = initChildParameter("StdStartQty2", false);

            public String getStdStartQty2() {
                return _stdStartQty2.getValue();
            }

            public void setStdStartQty2(String value) {
                _stdStartQty2.setValue(value);
            }

            /**
             * The second unit of measure is a single text parameter, whereas the first one,
             * "StdStartUOM", is a child node with its own name and id further down.
             */
            private CsParameter _stdStartUOM2 = initChildParameter("StdStartUOM2", false);

            public String getStdStartUOM2() {
                return _stdStartUOM2.getValue();
            }

            public void setStdStartUOM2(String value) {
                _stdStartUOM2.setValue(value);
            }

            private CsParameter _stockPointControlled = initChildParameter("StockPointControlled", false);

            public String getStockPointControlled() {
                return _stockPointControlled.getValue();
            }

            public void setStockPointControlled(String value) {
                _stockPointControlled.setValue(value);
            }

            private CsParameter _subFactory = initChildParameter("SubFactory", false);

            public String getSubFactory() {
                return _subFactory.getValue();
            }

            public void setSubFactory(String value) {
                _subFactory.setValue(value);
            }

            /**
             * "Substitutes" and "VendorItems" are each held here as one text parameter, not as a
             * list of items like Attributes.
             */
            private CsParameter _substitutes = initChildParameter("Substitutes", false);

            public String getSubstitutes() {
                return _substitutes.getValue();
            }

            public void setSubstitutes(String value) {
                _substitutes.setValue(value);
            }

            private CsParameter _trainingReqGroup = initChildParameter("TrainingReqGroup", false);

            public String getTrainingReqGroup() {
                return _trainingReqGroup.getValue();
            }

            public void setTrainingReqGroup(String value) {
                _trainingReqGroup.setValue(value);
            }

            private CsParameter _vendorItems = initChildParameter("VendorItems", false);

            public String getVendorItems() {
                return _vendorItems.getValue();
            }

            public void setVendorItems(String value) {
                _vendorItems.setValue(value);
            }

            /**
             * Each ObjectChanges instance registers its own BillOfProcess child at construction,
             * so getBillOfProcess returns a node even when a parsed reply held no such element.
             */
            private BillOfProcess _billOfProcess = (BillOfProcess) addCsNode(new BillOfProcess());

            public BillOfProcess getBillOfProcess() {
                return this._billOfProcess;
            }

            public void setBillOfProcess(BillOfProcess value) {
                this._billOfProcess = value;
            }

            /**
             * Reference node "BillOfProcess" with name, useROR and id but no rev parameter.
             */
            public static class BillOfProcess extends CsNode {
                public BillOfProcess() {
                    super("BillOfProcess");
                }

                public BillOfProcess(CsNode dummy) {
                    super(dummy);
                }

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

            /**
             * The BOM child is created and registered the same way as BillOfProcess, once per
             * ObjectChanges instance.
             */
            private BOM _bOM = (BOM) addCsNode(new BOM());

            public BOM getBOM() {
                return this._bOM;
            }

            public void setBOM(BOM value) {
                this._bOM = value;
            }

            /**
             * Node "BOM" with the same three parameters as BillOfProcess: name, useROR and id.
             */
            public static class BOM extends CsNode {
                public BOM() {
                    super("BOM");
                }

                public BOM(CsNode dummy) {
                    super(dummy);
                }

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

            /**
             * ChangeHistory is the only nested node here that has node children of its own, Parent
             * and User.
             */
            private ChangeHistory _changeHistory = (ChangeHistory) addCsNode(new ChangeHistory());

            public ChangeHistory getChangeHistory() {
                return this._changeHistory;
            }

            public void setChangeHistory(ChangeHistory value) {
                this._changeHistory = value;
            }

            /**
             * Node "ChangeHistory": id and last change time as text, then a "__parent" node and a
             * "User" node, registered in that order.
             */
            public static class ChangeHistory extends CsNode {
                public ChangeHistory() {
                    super("ChangeHistory");
                }

                public ChangeHistory(CsNode dummy) {
                    super(dummy);
                }

                private CsParameter _id = initChildParameter("__Id", false);

                public String getId() {
                    return _id.getValue();
                }

                public void setId(String value) {
                    _id.setValue(value);
                }

                /**
                 * The change time stays a string; this class neither parses it nor converts its
                 * time zone.
                 */
                private CsParameter _lastChangeDateGMT = initChildParameter("LastChangeDateGMT", false);

                public String getLastChangeDateGMT() {
                    return _lastChangeDateGMT.getValue();
                }

                public void setLastChangeDateGMT(String value) {
                    _lastChangeDateGMT.setValue(value);
                }

                /**
                 * Refers to ChangeHistory.Parent; the two other Parent classes further down are
                 * separate types that share the "__parent" element name.
                 */
                private Parent _parent = (Parent) addCsNode(new Parent());

                public Parent getParent() {
                    return this._parent;
                }

                public void setParent(Parent value) {
                    this._parent = value;
                }

                /**
                 * Node "__parent" carrying the full reference set of name, rev, useROR and id.
                 */
                public static class Parent extends CsNode {
                    public Parent() {
                        super("__parent");
                    }

                    public Parent(CsNode dummy) {
                        super(dummy);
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
                 * The User child is registered after Parent because field initializers run in
                 * declaration order.
                 */
                private User _user = (User) addCsNode(new User());

                public User getUser() {
                    return this._user;
                }

                public void setUser(User value) {
                    this._user = value;
                }

                /**
                 * Node "User" with only name and id.
                 */
                public static class User extends CsNode {
                    public User() {
                        super("User");
                    }

                    public User(CsNode dummy) {
                        super(dummy);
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
            }

            /**
             * ProductType is registered once per ObjectChanges instance, after ChangeHistory.
             */
            private ProductType _productType = (ProductType) addCsNode(new ProductType());

            public ProductType getProductType() {
                return this._productType;
            }

            public void setProductType(ProductType value) {
                this._productType = value;
            }

            /**
             * Node "ProductType" with only name and id, without the useROR or rev parameters the
             * other references carry.
             */
            public static class ProductType extends CsNode {
                public ProductType() {
                    super("ProductType");
                }

                public ProductType(CsNode dummy) {
                    super(dummy);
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
             * Registered as a child node, in contrast to the text parameter "StdStartUOM2" above.
             */
            private StdStartUOM _stdStartUOM = (StdStartUOM) addCsNode(new StdStartUOM());

            public StdStartUOM getStdStartUOM() {
                return this._stdStartUOM;
            }

            public void setStdStartUOM(StdStartUOM value) {
                this._stdStartUOM = value;
            }

            /**
             * Node "StdStartUOM" with name and id.
             */
            public static class StdStartUOM extends CsNode {
                public StdStartUOM() {
                    super("StdStartUOM");
                }

                public StdStartUOM(CsNode dummy) {
                    super(dummy);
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

            private Workflow _workflow = (Workflow) addCsNode(new Workflow());

            public Workflow getWorkflow() {
                return this._workflow;
            }

            public void setWorkflow(Workflow value) {
                this._workflow = value;
            }

            /**
             * Node "Workflow" with name, useROR and id, the same shape as BillOfProcess and BOM.
             */
            public static class Workflow extends CsNode {
                public Workflow() {
                    super("Workflow");
                }

                public Workflow(CsNode dummy) {
                    super(dummy);
                }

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

            /**
             * Registered through addCsNodeList instead of addCsNode, and there is no setter, so
             * this field always points at the list object registered here.
             */
            private Attributes _attributes = (Attributes) addCsNodeList(new Attributes());

            public Attributes getAttributes() {
                return this._attributes;
            }

            /**
             * Implements CsSerializeable directly instead of extending CsNode, so it creates its
             * own element and turns each element child into an item.
             */
            public static class Attributes implements CsSerializeable {
                /**
                 * Starts empty; items stay in the order they were added, and that order is the
                 * order buildDom writes them.
                 */
                private List<AttributesItem> _attributesItems = new ArrayList<AttributesItem>();

                /**
                 * The iterator walks the live list, so adding an item through addAttributesItem
                 * while iterating makes the next call to next() throw
                 * ConcurrentModificationException.
                 */
                public Iterator<AttributesItem> getAttributesItems() {
                    return this._attributesItems.iterator();
                }

                /**
                 * Appends a fresh, unfilled item and returns it for the caller to fill; nothing
                 * stops equal items from being added twice.
                 */
                public AttributesItem addAttributesItem() {
                    AttributesItem item = new AttributesItem();
                    this._attributesItems.add(item);
                    return item;
                }

                @Override
                public String getElementId() {
                    // Fixed element name used by buildDom for the wrapper element.
                    return "Attributes";
                }

                @Override
                public Element buildDom(Document xmlDoc, Element parentNode) {
                    // The wrapper element is created and attached even when the list is empty,
                    // which yields an empty "Attributes" element.
                    Element thisNode = xmlDoc.createElement(getElementId());
                    parentNode.appendChild(thisNode);
                    Iterator<AttributesItem> listIterator = getAttributesItems();
                    // Each item writes itself under the wrapper in list order; two items give one
                    // "Attributes" element with two "__listItem" children.
                    while (listIterator.hasNext()) {
                        listIterator.next().buildDom(xmlDoc, thisNode);
                    }
                    // Returns the wrapper so a caller can add more under it or inspect it.
                    return thisNode;
                }

                @Override
                public void parseDom(Element parentNode) {
                    // Every element child of the given element becomes one item, whatever its tag
                    // name; text, whitespace and comment nodes are skipped.
                    NodeList childNodes = parentNode.getChildNodes();
                    // The length is read once, which is enough because the loop only reads the DOM
                    // and never adds or removes nodes.
                    int length = childNodes.getLength();
                    for (int index = 0; index < length; index++) {
                        Node item = childNodes.item(index);
                        // Example: children of whitespace text, an element, whitespace text and an
                        // element give a length of 4 and produce two items.
                        if (item instanceof Element) {
                            // Items are appended to the existing list without clearing it first,
                            // so parsing into the same instance twice keeps the earlier items and
                            // adds the new ones after them.
                            addAttributesItem().parseDom((Element) item);
                        }
                    }
                }

                /**
                 * Node "__listItem" for one attribute entry; unlike the other nested classes it
                 * has no constructor taking a CsNode, so it is only built with the fixed element
                 * name.
                 */
                public static class AttributesItem extends CsNode {
                    public AttributesItem() {
                        super("__listItem");
                    }

                    /**
                     * "__name" here is separate from "Name", which getAttributeName reads below.
                     */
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
                     * "ExecuteAction" is kept as text and is not interpreted anywhere in this
                     * class.
                     */
                    private CsParameter _executeAction = initChildParameter("ExecuteAction", false);

                    public String getExecuteAction() {
                        return _executeAction.getValue();
                    }

                    public void setExecuteAction(String value) {
                        _executeAction.setValue(value);
                    }

                    /**
                     * Maps the plain "Name" element; the method is called getAttributeName so it
                     * does not clash with getName, which maps "__name".
                     */
                    private CsParameter _attributeName = initChildParameter("Name", false);

                    public String getAttributeName() {
                        return _attributeName.getValue();
                    }

                    public void setAttributeName(String value) {
                        _attributeName.setValue(value);
                    }

                    /**
                     * "ListItemToChange" is a single text parameter and not a reference into the
                     * Attributes list.
                     */
                    private CsParameter _listItemToChange = initChildParameter("ListItemToChange", false);

                    public String getListItemToChange() {
                        return _listItemToChange.getValue();
                    }

                    public void setListItemToChange(String value) {
                        _listItemToChange.setValue(value);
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

                    /**
                     * The value stays text, and "DataType" and "IsExpression" beside it are not
                     * used to convert or evaluate it here.
                     */
                    private CsParameter _attributeValue = initChildParameter("AttributeValue", false);

                    public String getAttributeValue() {
                        return _attributeValue.getValue();
                    }

                    public void setAttributeValue(String value) {
                        _attributeValue.setValue(value);
                    }

                    private CsParameter _dataType = initChildParameter("DataType", false);

                    public String getDataType() {
                        return _dataType.getValue();
                    }

                    public void setDataType(String value) {
                        _dataType.setValue(value);
                    }

                    private CsParameter _isExpression = initChildParameter("IsExpression", false);

                    public String getIsExpression() {
                        return _isExpression.getValue();
                    }

                    public void setIsExpression(String value) {
                        _isExpression.setValue(value);
                    }

                    /**
                     * Here Parent resolves to AttributesItem.Parent, a type separate from
                     * ChangeHistory.Parent even though both write the element "__parent".
                     */
                    private Parent _parent = (Parent) addCsNode(new Parent());

                    public Parent getParent() {
                        return this._parent;
                    }

                    public void setParent(Parent value) {
                        this._parent = value;
                    }

                    /**
                     * Node "__parent" with name, rev, useROR and id, the same shape as the
                     * ChangeHistory version.
                     */
                    public static class Parent extends CsNode {
                        public Parent() {
                            super("__parent");
                        }

                        public Parent(CsNode dummy) {
                            super(dummy);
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
                     * Each attribute item registers its own ObjectToChange node, which in turn
                     * registers its own Parent.
                     */
                    private ObjectToChange _objectToChange = (ObjectToChange) addCsNode(new ObjectToChange());

                    public ObjectToChange getObjectToChange() {
                        return this._objectToChange;
                    }

                    public void setObjectToChange(ObjectToChange value) {
                        this._objectToChange = value;
                    }

                    /**
                     * Node "ObjectToChange" with name, id and a nested "__parent" node.
                     */
                    public static class ObjectToChange extends CsNode {
                        public ObjectToChange() {
                            super("ObjectToChange");
                        }

                        public ObjectToChange(CsNode dummy) {
                            super(dummy);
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
                         * Inside ObjectToChange the simple name Parent resolves to the innermost
                         * member class, ObjectToChange.Parent, not AttributesItem.Parent.
                         */
                        private Parent _parent = (Parent) addCsNode(new Parent());

                        public Parent getParent() {
                            return this._parent;
                        }

                        public void setParent(Parent value) {
                            this._parent = value;
                        }

                        /**
                         * Third Parent class in this tree, also named "__parent" and also carrying
                         * name, rev, useROR and id.
                         */
                        public static class Parent extends CsNode {
                            public Parent() {
                                super("__parent");
                            }

                            public Parent(CsNode dummy) {
                                super(dummy);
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
                }
            }
        }
    }

    /**
     * Declared final so subclasses cannot change where exception data is attached.
     */
    public final CsExceptionData setExceptionData(String errorCode, String description) {
        // Read before setException runs, so the null check below sees whether exception data
        // existed before this call.
        CsExceptionData origExceptionData = getExceptionData();
        CsExceptionData exceptionData = setException(errorCode, description);
        // The exception data is attached under the response data node only when none was set
        // before; on later calls this method does not add it again.
        if (origExceptionData == null) {
            this.getResponseData().addCsNode(exceptionData);
        }
        // Returns what setException produced, whether or not it was attached in this call.
        return exceptionData;
    }

    /**
     * The root name goes to the super constructor; then the response data initializer runs, and
     * only after that does the body set the service type to "ProductMaint".
     */
    public ProductMaintenanceResponseDto() {
        super("__service");
        setServiceType("ProductMaint");
    }

    /**
     * Uses the document element as the root and hands it to the inherited buildDom(Document,
     * Element), so the document must already have a root element.
     */
    protected void buildDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }

    /**
     * Starts parsing at the document element and hands off to the inherited parseDom(Element),
     * which fills the nodes registered at construction.
     */
    protected void parseDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }
}
