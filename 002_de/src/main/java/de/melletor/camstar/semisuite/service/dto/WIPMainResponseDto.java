/*
 * Models the WIPMain service response as a tree of named nodes and string parameters that can be
 * written to an XML DOM and read back from one. The constructor names the root "__service" and
 * sets the service type. Each instance field initialiser registers its child with the enclosing
 * node through addCsNode, addCsNodeList, initChildParameter or initNameChildParameter, so the
 * whole tree exists as soon as an object is built. Scalar values travel as untyped strings through
 * CsParameter getters and setters. The six repeating groups are CsSerializeable lists: their
 * buildDom writes one element per item, and their parseDom creates one item per child element.
 * buildDom(Document) and parseDom(Document) hand the document's root element to the inherited
 * element-level methods, and setExceptionData attaches an exception node under the response data
 * only when none existed before.
 */
package de.melletor.camstar.semisuite.service.dto;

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
 * Response root for the WIPMain service. All payload sits under a single ResponseData child, and
 * this class adds exception attachment plus document-level entry points for building and parsing
 * the DOM.
 */
public abstract class WIPMainResponseDto extends CsResponse {
    
    /**
     * Java runs this initialiser after the CsResponse constructor returns and before the rest of
     * this class's constructor body. The ResponseData child is therefore created and registered
     * before setServiceType is called. The field keeps whatever addCsNode returns.
     */
    private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData());
    
    public ResponseData getResponseData() {
        return _responseData;
    }
    
    /**
     * removeChildNode is called with "__responseData", the name the no-arg ResponseData
     * constructor passes, before value is added. A replacement built that way is meant to take the
     * place of the current child rather than sit beside it. The field is then set to the result of
     * addCsNode, so later calls to getResponseData and setExceptionData work on the new subtree.
     */
    public void setResponseData(ResponseData value) {
        removeChildNode("__responseData");
        _responseData = addCsNode(value);
    }
    /**
     * Payload node holding flag, quantity and identifier strings as parameters. It also holds four
     * single nested nodes (RequiredActivities, RequiredCheckSheet, RequiredRecipe and
     * ReservedEquipment) and six list containers for carriers, containers, equipment, next steps,
     * process types and wafers.
     */
    public static class ResponseData extends CsNode { 
    
        /**
         * This element name must stay equal to the string that setResponseData passes to
         * removeChildNode. If only one of them changes, setResponseData removes a different child
         * than the one it replaces.
         */
        public ResponseData() {
            super("__responseData");
        }
        
        /**
         * Copy constructor that delegates to CsNode, which decides what is copied. The field
         * initialisers below still run after super(clone) returns, so every initChildParameter,
         * addCsNode and addCsNodeList call in this class also happens for a cloned instance.
         */
        public ResponseData(CsNode clone) {
            super(clone);
        }
        
        
        /**
         * The only ResponseData parameter created through initNameChildParameter instead of
         * initChildParameter. Keep that call if the field is moved or renamed, because the two are
         * different inherited methods and swapping them may change how the parameter is
         * registered.
         */
        private CsParameter _wIPDataSetup = initNameChildParameter("WIPDataSetup", false);
        
        public String getWIPDataSetup() {
            return _wIPDataSetup.getValue();
        }
        
        public void setWIPDataSetup(String value) {
            _wIPDataSetup.setValue(value);
        }
        
        /**
         * Each parameter below follows one pattern: a CsParameter registered under the quoted
         * element name at construction, with a getter and setter that only read and write its
         * string value. Values are untyped strings, so numeric and flag parameters such as
         * MaxTrackInQty or IsTest must be parsed by the caller, not here.
         */
        private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
        
        public String getCompletionMsg() {
            return _completionMsg.getValue();
        }
        
        public void setCompletionMsg(String value) {
            _completionMsg.setValue(value);
        }
        
        /**
         * The AllowBins and AllowRejects parameters form two matching sets of four stages:
         * Dispose, InProcess, PostProcess and Recording. Each parameter is independent, so adding
         * a stage to one set does not add it to the other, and setting one does not touch its
         * counterpart.
         */
        private CsParameter _allowBinsDispose = initChildParameter("AllowBinsDispose", false);
        
        public String getAllowBinsDispose() {
            return _allowBinsDispose.getValue();
        }
        
        public void setAllowBinsDispose(String value) {
            _allowBinsDispose.setValue(value);
        }
        
        private CsParameter _allowBinsInProcess = initChildParameter("AllowBinsInProcess", false);
        
        public String getAllowBinsInProcess() {
            return _allowBinsInProcess.getValue();
        }
        
        public void setAllowBinsInProcess(String value) {
            _allowBinsInProcess.setValue(value);
        }
        
        private CsParameter _allowBinsPostProcess = initChildParameter("AllowBinsPostProcess", false);
        
        public String getAllowBinsPostProcess() {
            return _allowBinsPostProcess.getValue();
        }
        
        public void setAllowBinsPostProcess(String value) {
            _allowBinsPostProcess.setValue(value);
        }
        
        private CsParameter _allowBinsRecording = initChildParameter("AllowBinsRecording", false);
        
        public String getAllowBinsRecording() {
            return _allowBinsRecording.getValue();
        }
        
        public void setAllowBinsRecording(String value) {
            _allowBinsRecording.setValue(value);
        }
        
        private CsParameter _allowCarrierValidation = initChildParameter("AllowCarrierValidation", false);
        
        public String getAllowCarrierValidation() {
            return _allowCarrierValidation.getValue();
        }
        
        public void setAllowCarrierValidation(String value) {
            _allowCarrierValidation.setValue(value);
        }
        
        private CsParameter _allowDummyQty = initChildParameter("AllowDummyQty", false);
        
        public String getAllowDummyQty() {
            return _allowDummyQty.getValue();
        }
        
        public void setAllowDummyQty(String value) {
            _allowDummyQty.setValue(value);
        }
        
        private CsParameter _allowNumberOfStrips = initChildParameter("AllowNumberOfStrips", false);
        
        public String getAllowNumberOfStrips() {
            return _allowNumberOfStrips.getValue();
        }
        
        public void setAllowNumberOfStrips(String value) {
            _allowNumberOfStrips.setValue(value);
        }
        
        private CsParameter _allowRejectsDispose = initChildParameter("AllowRejectsDispose", false);
        
        public String getAllowRejectsDispose() {
            return _allowRejectsDispose.getValue();
        }
        
        public void setAllowRejectsDispose(String value) {
            _allowRejectsDispose.setValue(value);
        }
        
        private CsParameter _allowRejectsInProcess = initChildParameter("AllowRejectsInProcess", false);
        
        public String getAllowRejectsInProcess() {
            return _allowRejectsInProcess.getValue();
        }
        
        public void setAllowRejectsInProcess(String value) {
            _allowRejectsInProcess.setValue(value);
        }
        
        private CsParameter _allowRejectsPostProcess = initChildParameter("AllowRejectsPostProcess", false);
        
        public String getAllowRejectsPostProcess() {
            return _allowRejectsPostProcess.getValue();
        }
        
        public void setAllowRejectsPostProcess(String value) {
            _allowRejectsPostProcess.setValue(value);
        }
        
        private CsParameter _allowRejectsRecording = initChildParameter("AllowRejectsRecording", false);
        
        public String getAllowRejectsRecording() {
            return _allowRejectsRecording.getValue();
        }
        
        public void setAllowRejectsRecording(String value) {
            _allowRejectsRecording.setValue(value);
        }
        
        /**
         * Java initialises fields in textual order, so the parameters are registered in the order
         * they are declared here. Moving a field changes the order of the initChildParameter calls
         * made on this node.
         */
        private CsParameter _allowSplitUnProcessed = initChildParameter("AllowSplitUnProcessed", false);
        
        public String getAllowSplitUnProcessed() {
            return _allowSplitUnProcessed.getValue();
        }
        
        public void setAllowSplitUnProcessed(String value) {
            _allowSplitUnProcessed.setValue(value);
        }
        
        private CsParameter _autoMoveOut = initChildParameter("AutoMoveOut", false);
        
        public String getAutoMoveOut() {
            return _autoMoveOut.getValue();
        }
        
        public void setAutoMoveOut(String value) {
            _autoMoveOut.setValue(value);
        }
        
        /**
         * AutoSetMoveOutQty, AutoSetTrackInQty and AutoSetTrackOutQty are separate from the
         * quantity parameters MoveOutQty, MaxTrackInQty and MaxTrackOutQty further down. Setting
         * one of them never changes another; any link between them is up to the caller.
         */
        private CsParameter _autoSetMoveOutQty = initChildParameter("AutoSetMoveOutQty", false);
        
        public String getAutoSetMoveOutQty() {
            return _autoSetMoveOutQty.getValue();
        }
        
        public void setAutoSetMoveOutQty(String value) {
            _autoSetMoveOutQty.setValue(value);
        }
        
        private CsParameter _autoSetTrackInQty = initChildParameter("AutoSetTrackInQty", false);
        
        public String getAutoSetTrackInQty() {
            return _autoSetTrackInQty.getValue();
        }
        
        public void setAutoSetTrackInQty(String value) {
            _autoSetTrackInQty.setValue(value);
        }
        
        private CsParameter _autoSetTrackOutQty = initChildParameter("AutoSetTrackOutQty", false);
        
        public String getAutoSetTrackOutQty() {
            return _autoSetTrackOutQty.getValue();
        }
        
        public void setAutoSetTrackOutQty(String value) {
            _autoSetTrackOutQty.setValue(value);
        }
        
        private CsParameter _dataCollectionPresent = initChildParameter("DataCollectionPresent", false);
        
        public String getDataCollectionPresent() {
            return _dataCollectionPresent.getValue();
        }
        
        public void setDataCollectionPresent(String value) {
            _dataCollectionPresent.setValue(value);
        }
        
        private CsParameter _isTest = initChildParameter("IsTest", false);
        
        public String getIsTest() {
            return _isTest.getValue();
        }
        
        public void setIsTest(String value) {
            _isTest.setValue(value);
        }
        
        private CsParameter _isWaferProcessing = initChildParameter("IsWaferProcessing", false);
        
        public String getIsWaferProcessing() {
            return _isWaferProcessing.getValue();
        }
        
        public void setIsWaferProcessing(String value) {
            _isWaferProcessing.setValue(value);
        }
        
        /**
         * The maximum quantities are strings like every other parameter. Comparing two of them
         * needs numeric parsing first, because a plain string comparison puts "10" before "9".
         */
        private CsParameter _maxTrackInQty = initChildParameter("MaxTrackInQty", false);
        
        public String getMaxTrackInQty() {
            return _maxTrackInQty.getValue();
        }
        
        public void setMaxTrackInQty(String value) {
            _maxTrackInQty.setValue(value);
        }
        
        private CsParameter _maxTrackOutQty = initChildParameter("MaxTrackOutQty", false);
        
        public String getMaxTrackOutQty() {
            return _maxTrackOutQty.getValue();
        }
        
        public void setMaxTrackOutQty(String value) {
            _maxTrackOutQty.setValue(value);
        }
        
        private CsParameter _moveOutQty = initChildParameter("MoveOutQty", false);
        
        public String getMoveOutQty() {
            return _moveOutQty.getValue();
        }
        
        public void setMoveOutQty(String value) {
            _moveOutQty.setValue(value);
        }
        
        private CsParameter _samplingRejectQty = initChildParameter("SamplingRejectQty", false);
        
        public String getSamplingRejectQty() {
            return _samplingRejectQty.getValue();
        }
        
        public void setSamplingRejectQty(String value) {
            _samplingRejectQty.setValue(value);
        }
        
        private CsParameter _samplingRequired = initChildParameter("SamplingRequired", false);
        
        public String getSamplingRequired() {
            return _samplingRequired.getValue();
        }
        
        public void setSamplingRequired(String value) {
            _samplingRequired.setValue(value);
        }
        
        private CsParameter _samplingWIPDataExists = initChildParameter("SamplingWIPDataExists", false);
        
        public String getSamplingWIPDataExists() {
            return _samplingWIPDataExists.getValue();
        }
        
        public void setSamplingWIPDataExists(String value) {
            _samplingWIPDataExists.setValue(value);
        }
        
        private CsParameter _selectionIdType = initChildParameter("SelectionIdType", false);
        
        public String getSelectionIdType() {
            return _selectionIdType.getValue();
        }
        
        public void setSelectionIdType(String value) {
            _selectionIdType.setValue(value);
        }
        
        private CsParameter _stepLogicName = initChildParameter("StepLogicName", false);
        
        public String getStepLogicName() {
            return _stepLogicName.getValue();
        }
        
        public void setStepLogicName(String value) {
            _stepLogicName.setValue(value);
        }
        
        private CsParameter _wIPDataExists = initChildParameter("WIPDataExists", false);
        
        public String getWIPDataExists() {
            return _wIPDataExists.getValue();
        }
        
        public void setWIPDataExists(String value) {
            _wIPDataExists.setValue(value);
        }
        
        private CsParameter _wIPFlagSelection = initChildParameter("WIPFlagSelection", false);
        
        public String getWIPFlagSelection() {
            return _wIPFlagSelection.getValue();
        }
        
        public void setWIPFlagSelection(String value) {
            _wIPFlagSelection.setValue(value);
        }
        
        private CsParameter _wIPInstruction = initChildParameter("WIPInstruction", false);
        
        public String getWIPInstruction() {
            return _wIPInstruction.getValue();
        }
        
        public void setWIPInstruction(String value) {
            _wIPInstruction.setValue(value);
        }
        
        private CsParameter _wIPStatus = initChildParameter("WIPStatus", false);
        
        public String getWIPStatus() {
            return _wIPStatus.getValue();
        }
        
        public void setWIPStatus(String value) {
            _wIPStatus.setValue(value);
        }
        
        private CsParameter _wIPYieldResult = initChildParameter("WIPYieldResult", false);
        
        public String getWIPYieldResult() {
            return _wIPYieldResult.getValue();
        }
        
        public void setWIPYieldResult(String value) {
            _wIPYieldResult.setValue(value);
        }
        
        
        /**
         * Single RequiredActivities child, created and registered with ResponseData while the
         * field initialisers run. It comes after all the string parameters above because of
         * declaration order.
         */
        private RequiredActivities _requiredActivities = (RequiredActivities)addCsNode(new RequiredActivities());
        
        public RequiredActivities getRequiredActivities() {
            return _requiredActivities;
        }
        
        /**
         * This setter only reassigns the field and makes no addCsNode or removeChildNode call,
         * unlike setResponseData. After it runs, the getter returns value, while the node
         * registered by the initialiser stays registered with ResponseData. The setters of the
         * other nested nodes in this file behave the same way.
         */
        public void setRequiredActivities(RequiredActivities value) {
            _requiredActivities = value;
        }
        /**
         * Node named "RequiredActivities" whose only value is one "__listItem" string parameter.
         * It holds a single string, not a list of items like the CsSerializeable containers
         * further down.
         */
        public static class RequiredActivities extends CsNode { 
        
            public RequiredActivities() {
                super("RequiredActivities");
            }
            
            public RequiredActivities(CsNode clone) {
                super(clone);
            }
            
            
            /**
             * "__listItem" is also the element name every list item class passes to CsNode. Here
             * it is a parameter name inside one node, so it does not create repeated elements.
             */
            private CsParameter _listItem = initChildParameter("__listItem", false);
            
            public String getListItem() {
                return _listItem.getValue();
            }
            
            public void setListItem(String value) {
                _listItem.setValue(value);
            }
            
        }
        
        
        private RequiredCheckSheet _requiredCheckSheet = (RequiredCheckSheet)addCsNode(new RequiredCheckSheet());
        
        public RequiredCheckSheet getRequiredCheckSheet() {
            return _requiredCheckSheet;
        }
        
        public void setRequiredCheckSheet(RequiredCheckSheet value) {
            _requiredCheckSheet = value;
        }
        /**
         * Declares no parameters or children of its own. Its element name "RequiredCheckSheet" is
         * the only thing this class sets; anything more a node holds depends on CsNode or on the
         * node passed to the copy constructor.
         */
        public static class RequiredCheckSheet extends CsNode { 
        
            public RequiredCheckSheet() {
                super("RequiredCheckSheet");
            }
            
            public RequiredCheckSheet(CsNode clone) {
                super(clone);
            }
            
            
        }
        
        
        private RequiredRecipe _requiredRecipe = (RequiredRecipe)addCsNode(new RequiredRecipe());
        
        public RequiredRecipe getRequiredRecipe() {
            return _requiredRecipe;
        }
        
        public void setRequiredRecipe(RequiredRecipe value) {
            _requiredRecipe = value;
        }
        /**
         * Identifies a recipe by the four strings "__name", "__rev", "__useROR" and "__Id".
         * NextStepsItem.Parent has the same four-parameter shape, but the two are separate
         * classes, so an instance of one cannot be passed to the other's setter.
         */
        public static class RequiredRecipe extends CsNode { 
        
            public RequiredRecipe() {
                super("RequiredRecipe");
            }
            
            public RequiredRecipe(CsNode clone) {
                super(clone);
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
        
        
        private ReservedEquipment _reservedEquipment = (ReservedEquipment)addCsNode(new ReservedEquipment());
        
        public ReservedEquipment getReservedEquipment() {
            return _reservedEquipment;
        }
        
        public void setReservedEquipment(ReservedEquipment value) {
            _reservedEquipment = value;
        }
        /**
         * Like RequiredCheckSheet, it declares nothing beyond its element name
         * "ReservedEquipment".
         */
        public static class ReservedEquipment extends CsNode { 
        
            public ReservedEquipment() {
                super("ReservedEquipment");
            }
            
            public ReservedEquipment(CsNode clone) {
                super(clone);
            }
            
            
        }
        
        
        /**
         * List containers are registered through addCsNodeList rather than addCsNode because they
         * implement CsSerializeable and are not CsNode subclasses. This field has no setter, so
         * the container created here stays in place for the object's lifetime and callers add
         * items to it directly.
         */
        private CarriersSelection _carriersSelection = (CarriersSelection)addCsNodeList(new CarriersSelection());
        
        public CarriersSelection getCarriersSelection() {
            return _carriersSelection;
        }
        /**
         * Repeating group of carrier entries that serialises itself. It keeps items in insertion
         * order in an ArrayList, writes them under a "CarriersSelection" element and rebuilds them
         * from the child elements of a given element.
         */
        public static class CarriersSelection implements CsSerializeable { 
        

            /**
             * Starts empty. Items are only ever appended, through addCarriersSelectionItem or
             * parseDom, and nothing in this class removes or clears them.
             */
            private List<CarriersSelectionItem> _carriersSelectionItems = new ArrayList<CarriersSelectionItem>();
            
            /**
             * Returns an iterator over the live list, so remove() on it deletes items from this
             * container. As with any ArrayList iterator, adding an item during iteration makes the
             * next call to next() throw ConcurrentModificationException.
             */
            public Iterator<CarriersSelectionItem> getCarriersSelectionItems() {
                return _carriersSelectionItems.iterator();
            }
            
            /**
             * Creates the item with its no-arg constructor, appends it and returns it for the
             * caller to fill. The item is in the list before any setter is called, so an item left
             * unfilled is still passed to buildDom.
             */
            public CarriersSelectionItem addCarriersSelectionItem() {
                CarriersSelectionItem result = new CarriersSelectionItem();
                _carriersSelectionItems.add(result);
                return result;
            }
            
            
            /**
             * Name of the element that buildDom creates. parseDom never compares an element's name
             * against it.
             */
            public String getElementId() {
                return "CarriersSelection";
            }
            
            /**
             * Creates the container element and attaches it to parentNode first, then passes it as
             * the parent to each item's buildDom in list order. With no items, the result is an
             * empty "CarriersSelection" element rather than no element. The created element is
             * returned so the caller can work with it.
             */
            public Element buildDom(Document xmlDoc, Element parentNode) {
                Element thisNode = xmlDoc.createElement(getElementId());
                parentNode.appendChild(thisNode);
                Iterator<CarriersSelectionItem> listIterator = getCarriersSelectionItems();
                while (listIterator.hasNext()) {
                    listIterator.next().buildDom(xmlDoc, thisNode);
                }
                return thisNode;
            }
            
            /**
             * Turns each element child of parentNode into a new item, using
             * addCarriersSelectionItem and then the item's own parseDom. Text, comment and other
             * non-element children are skipped by the instanceof check. Example: children
             * [whitespace, element, whitespace, element] give max = 4 and two new items. Child
             * element names are not checked, and existing items are kept, so parsing twice into
             * one instance doubles the list.
             */
            public void parseDom(Element parentNode) {
                NodeList childNodes = parentNode.getChildNodes();
                // The length is read once before the loop. The loop only appends to this object's
                // list and never changes the DOM, so the count stays valid throughout.
                int max = childNodes.getLength();
                for (int i = 0; i < max; i++) {
                    Node childNode = childNodes.item(i);
                    if (childNode instanceof Element) {
                        addCarriersSelectionItem().parseDom((Element)childNode);
                    }
                }
            }
            
            
            /**
             * One carrier entry. Every list item class here uses the element name "__listItem" and
             * has no copy constructor, so parseDom always builds items with this no-arg
             * constructor.
             */
            public static class CarriersSelectionItem extends CsNode { 
            
                public CarriersSelectionItem() {
                    super("__listItem");
                }
                
                
                private CsParameter _id = initChildParameter("__Id", false);
                
                public String getId() {
                    return _id.getValue();
                }
                
                public void setId(String value) {
                    _id.setValue(value);
                }
                
                private CsParameter _cDOTypeId = initChildParameter("CDOTypeId", false);
                
                public String getCDOTypeId() {
                    return _cDOTypeId.getValue();
                }
                
                public void setCDOTypeId(String value) {
                    _cDOTypeId.setValue(value);
                }
                
                private CsParameter _exportImportKey = initChildParameter("ExportImportKey", false);
                
                public String getExportImportKey() {
                    return _exportImportKey.getValue();
                }
                
                public void setExportImportKey(String value) {
                    _exportImportKey.setValue(value);
                }
                
                private CsParameter _waferMapDetailsType = initChildParameter("WaferMapDetailsType", false);
                
                public String getWaferMapDetailsType() {
                    return _waferMapDetailsType.getValue();
                }
                
                public void setWaferMapDetailsType(String value) {
                    _waferMapDetailsType.setValue(value);
                }
                
                private CsParameter _waferMapDetails = initChildParameter("WaferMapDetails", false);
                
                public String getWaferMapDetails() {
                    return _waferMapDetails.getValue();
                }
                
                public void setWaferMapDetails(String value) {
                    _waferMapDetails.setValue(value);
                }
                
                /**
                 * Here this is a plain string parameter, whereas WafersDetailsSelectionAllItem
                 * models LotWafersItem as a nested node with its own parent and level chain. Code
                 * that moves data between the two has to map between those shapes.
                 */
                private CsParameter _lotWafersItem = initChildParameter("LotWafersItem", false);
                
                public String getLotWafersItem() {
                    return _lotWafersItem.getValue();
                }
                
                public void setLotWafersItem(String value) {
                    _lotWafersItem.setValue(value);
                }
                
                private CsParameter _containerName = initChildParameter("ContainerName", false);
                
                public String getContainerName() {
                    return _containerName.getValue();
                }
                
                public void setContainerName(String value) {
                    _containerName.setValue(value);
                }
                
                private CsParameter _carrier = initChildParameter("Carrier", false);
                
                public String getCarrier() {
                    return _carrier.getValue();
                }
                
                public void setCarrier(String value) {
                    _carrier.setValue(value);
                }
                
            }
            
        }
        
        
        private Containers _containers = (Containers)addCsNodeList(new Containers());
        
        public Containers getContainers() {
            return _containers;
        }
        /**
         * Same list mechanics as CarriersSelection, under the element name "Containers" and
         * holding ContainersItem entries.
         */
        public static class Containers implements CsSerializeable { 
        

            private List<ContainersItem> _containersItems = new ArrayList<ContainersItem>();
            
            public Iterator<ContainersItem> getContainersItems() {
                return _containersItems.iterator();
            }
            
            public ContainersItem addContainersItem() {
                ContainersItem result = new ContainersItem();
                _containersItems.add(result);
                return result;
            }
            
            
            public String getElementId() {
                return "Containers";
            }
            
            /**
             * Writes the "Containers" element under parentNode, then one child per item in
             * insertion order. Two added items produce an element with two item children; an empty
             * list still produces the element.
             */
            public Element buildDom(Document xmlDoc, Element parentNode) {
                Element thisNode = xmlDoc.createElement(getElementId());
                parentNode.appendChild(thisNode);
                Iterator<ContainersItem> listIterator = getContainersItems();
                while (listIterator.hasNext()) {
                    listIterator.next().buildDom(xmlDoc, thisNode);
                }
                return thisNode;
            }
            
            /**
             * Appends without clearing, like the other lists. An instance that already holds two
             * items and then parses an element with three element children ends up with five
             * items, in that order.
             */
            public void parseDom(Element parentNode) {
                NodeList childNodes = parentNode.getChildNodes();
                int max = childNodes.getLength();
                for (int i = 0; i < max; i++) {
                    Node childNode = childNodes.item(i);
                    if (childNode instanceof Element) {
                        addContainersItem().parseDom((Element)childNode);
                    }
                }
            }
            
            
            /**
             * A container entry carrying level, name and id strings plus a nested Spec node. Here
             * "__level" is a string parameter created through initNameChildParameter, whereas the
             * Container and parent nodes under the wafer entries model "__level" as a nested Level
             * node with a name.
             */
            public static class ContainersItem extends CsNode { 
            
                public ContainersItem() {
                    super("__listItem");
                }
                
                
                private CsParameter _level = initNameChildParameter("__level", false);
                
                public String getLevel() {
                    return _level.getValue();
                }
                
                public void setLevel(String value) {
                    _level.setValue(value);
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
                 * The Spec child is registered by the item's own initialiser. Every
                 * ContainersItem, including one created by parseDom, therefore already has a Spec
                 * when its parseDom is called.
                 */
                private Spec _spec = (Spec)addCsNode(new Spec());
                
                public Spec getSpec() {
                    return _spec;
                }
                
                public void setSpec(Spec value) {
                    _spec = value;
                }
                /**
                 * Identifies a spec by name, revision and id, and adds the DisplayName and
                 * Description strings. Unlike RequiredRecipe, it has no "__useROR" parameter.
                 */
                public static class Spec extends CsNode { 
                
                    public Spec() {
                        super("Spec");
                    }
                    
                    public Spec(CsNode clone) {
                        super(clone);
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
                    
                    private CsParameter _id = initChildParameter("__Id", false);
                    
                    public String getId() {
                        return _id.getValue();
                    }
                    
                    public void setId(String value) {
                        _id.setValue(value);
                    }
                    
                    private CsParameter _displayName = initChildParameter("DisplayName", false);
                    
                    public String getDisplayName() {
                        return _displayName.getValue();
                    }
                    
                    public void setDisplayName(String value) {
                        _displayName.setValue(value);
                    }
                    
                    private CsParameter _description = initChildParameter("Description", false);
                    
                    public String getDescription() {
                        return _description.getValue();
                    }
                    
                    public void setDescription(String value) {
                        _description.setValue(value);
                    }
                    
                }
                
                
            }
            
        }
        
        
        private EquipmentSelection _equipmentSelection = (EquipmentSelection)addCsNodeList(new EquipmentSelection());
        
        public EquipmentSelection getEquipmentSelection() {
            return _equipmentSelection;
        }
        /**
         * List of equipment choices under the element name "EquipmentSelection". Its add, build
         * and parse steps match CarriersSelection exactly; only the item type differs.
         */
        public static class EquipmentSelection implements CsSerializeable { 
        

            private List<EquipmentSelectionItem> _equipmentSelectionItems = new ArrayList<EquipmentSelectionItem>();
            
            public Iterator<EquipmentSelectionItem> getEquipmentSelectionItems() {
                return _equipmentSelectionItems.iterator();
            }
            
            public EquipmentSelectionItem addEquipmentSelectionItem() {
                EquipmentSelectionItem result = new EquipmentSelectionItem();
                _equipmentSelectionItems.add(result);
                return result;
            }
            
            
            public String getElementId() {
                return "EquipmentSelection";
            }
            
            /**
             * Each EquipmentSelectionItem writes itself beneath the new element. A caller that
             * added equipment A then B sees A's element before B's, because the ArrayList keeps
             * insertion order.
             */
            public Element buildDom(Document xmlDoc, Element parentNode) {
                Element thisNode = xmlDoc.createElement(getElementId());
                parentNode.appendChild(thisNode);
                Iterator<EquipmentSelectionItem> listIterator = getEquipmentSelectionItems();
                while (listIterator.hasNext()) {
                    listIterator.next().buildDom(xmlDoc, thisNode);
                }
                return thisNode;
            }
            
            /**
             * Builds one EquipmentSelectionItem per element child, in document order, and leaves
             * any items already present in place.
             */
            public void parseDom(Element parentNode) {
                NodeList childNodes = parentNode.getChildNodes();
                int max = childNodes.getLength();
                for (int i = 0; i < max; i++) {
                    Node childNode = childNodes.item(i);
                    if (childNode instanceof Element) {
                        addEquipmentSelectionItem().parseDom((Element)childNode);
                    }
                }
            }
            
            
            /**
             * An equipment entry carrying only a name and an id.
             */
            public static class EquipmentSelectionItem extends CsNode { 
            
                public EquipmentSelectionItem() {
                    super("__listItem");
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
        
        
        private NextSteps _nextSteps = (NextSteps)addCsNodeList(new NextSteps());
        
        public NextSteps getNextSteps() {
            return _nextSteps;
        }
        /**
         * List of next steps under the element name "NextSteps", using the same add, build and
         * parse mechanics as the other list containers.
         */
        public static class NextSteps implements CsSerializeable { 
        

            private List<NextStepsItem> _nextStepsItems = new ArrayList<NextStepsItem>();
            
            public Iterator<NextStepsItem> getNextStepsItems() {
                return _nextStepsItems.iterator();
            }
            
            public NextStepsItem addNextStepsItem() {
                NextStepsItem result = new NextStepsItem();
                _nextStepsItems.add(result);
                return result;
            }
            
            
            public String getElementId() {
                return "NextSteps";
            }
            
            public Element buildDom(Document xmlDoc, Element parentNode) {
                Element thisNode = xmlDoc.createElement(getElementId());
                parentNode.appendChild(thisNode);
                Iterator<NextStepsItem> listIterator = getNextStepsItems();
                while (listIterator.hasNext()) {
                    listIterator.next().buildDom(xmlDoc, thisNode);
                }
                return thisNode;
            }
            
            public void parseDom(Element parentNode) {
                NodeList childNodes = parentNode.getChildNodes();
                int max = childNodes.getLength();
                for (int i = 0; i < max; i++) {
                    Node childNode = childNodes.item(i);
                    if (childNode instanceof Element) {
                        addNextStepsItem().parseDom((Element)childNode);
                    }
                }
            }
            
            
            /**
             * A next step given by name and id, with a "__parent" node carrying name, revision,
             * "__useROR" and id.
             */
            public static class NextStepsItem extends CsNode { 
            
                public NextStepsItem() {
                    super("__listItem");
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
                 * Created by this item's initialiser, so each NextStepsItem, whether added by a
                 * caller or by parseDom, owns its own Parent instance rather than a shared one.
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
                    
                    public Parent(CsNode clone) {
                        super(clone);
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
        
        
        private ProcessTypeSelection _processTypeSelection = (ProcessTypeSelection)addCsNodeList(new ProcessTypeSelection());
        
        public ProcessTypeSelection getProcessTypeSelection() {
            return _processTypeSelection;
        }
        /**
         * List of process type choices under the element name "ProcessTypeSelection", with the
         * same list mechanics as the containers above.
         */
        public static class ProcessTypeSelection implements CsSerializeable { 
        

            private List<ProcessTypeSelectionItem> _processTypeSelectionItems = new ArrayList<ProcessTypeSelectionItem>();
            
            public Iterator<ProcessTypeSelectionItem> getProcessTypeSelectionItems() {
                return _processTypeSelectionItems.iterator();
            }
            
            public ProcessTypeSelectionItem addProcessTypeSelectionItem() {
                ProcessTypeSelectionItem result = new ProcessTypeSelectionItem();
                _processTypeSelectionItems.add(result);
                return result;
            }
            
            
            public String getElementId() {
                return "ProcessTypeSelection";
            }
            
            public Element buildDom(Document xmlDoc, Element parentNode) {
                Element thisNode = xmlDoc.createElement(getElementId());
                parentNode.appendChild(thisNode);
                Iterator<ProcessTypeSelectionItem> listIterator = getProcessTypeSelectionItems();
                while (listIterator.hasNext()) {
                    listIterator.next().buildDom(xmlDoc, thisNode);
                }
                return thisNode;
            }
            
            /**
             * A "ProcessTypeSelection" element holding one whitespace text node and no elements
             * gives max = 1 and adds no item, because the only child fails the instanceof check.
             */
            public void parseDom(Element parentNode) {
                NodeList childNodes = parentNode.getChildNodes();
                int max = childNodes.getLength();
                for (int i = 0; i < max; i++) {
                    Node childNode = childNodes.item(i);
                    if (childNode instanceof Element) {
                        addProcessTypeSelectionItem().parseDom((Element)childNode);
                    }
                }
            }
            
            
            /**
             * A process type entry carrying only a name and an id.
             */
            public static class ProcessTypeSelectionItem extends CsNode { 
            
                public ProcessTypeSelectionItem() {
                    super("__listItem");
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
        
        
        private WafersDetailsSelectionAll _wafersDetailsSelectionAll = (WafersDetailsSelectionAll)addCsNodeList(new WafersDetailsSelectionAll());
        
        public WafersDetailsSelectionAll getWafersDetailsSelectionAll() {
            return _wafersDetailsSelectionAll;
        }
        /**
         * List of per-wafer details under the element name "WafersDetailsSelectionAll". Its items
         * are the most deeply nested entries in this response.
         */
        public static class WafersDetailsSelectionAll implements CsSerializeable { 
        

            private List<WafersDetailsSelectionAllItem> _wafersDetailsSelectionAllItems = new ArrayList<WafersDetailsSelectionAllItem>();
            
            public Iterator<WafersDetailsSelectionAllItem> getWafersDetailsSelectionAllItems() {
                return _wafersDetailsSelectionAllItems.iterator();
            }
            
            public WafersDetailsSelectionAllItem addWafersDetailsSelectionAllItem() {
                WafersDetailsSelectionAllItem result = new WafersDetailsSelectionAllItem();
                _wafersDetailsSelectionAllItems.add(result);
                return result;
            }
            
            
            public String getElementId() {
                return "WafersDetailsSelectionAll";
            }
            
            public Element buildDom(Document xmlDoc, Element parentNode) {
                Element thisNode = xmlDoc.createElement(getElementId());
                parentNode.appendChild(thisNode);
                Iterator<WafersDetailsSelectionAllItem> listIterator = getWafersDetailsSelectionAllItems();
                while (listIterator.hasNext()) {
                    listIterator.next().buildDom(xmlDoc, thisNode);
                }
                return thisNode;
            }
            
            /**
             * Each element child becomes a WafersDetailsSelectionAllItem. Because every item
             * registers four nested nodes in its initialisers, each parsed item already has its
             * whole nested structure before its own parseDom runs.
             */
            public void parseDom(Element parentNode) {
                NodeList childNodes = parentNode.getChildNodes();
                int max = childNodes.getLength();
                for (int i = 0; i < max; i++) {
                    Node childNode = childNodes.item(i);
                    if (childNode instanceof Element) {
                        addWafersDetailsSelectionAllItem().parseDom((Element)childNode);
                    }
                }
            }
            
            
            /**
             * The richest list entry: string parameters for the wafer's identifiers, counts and
             * flags, and four nested nodes ("__parent", "LotWafersItem", "Container" and
             * "WIPLotDetailsWafersItem") registered in that declaration order.
             */
            public static class WafersDetailsSelectionAllItem extends CsNode { 
            
                public WafersDetailsSelectionAllItem() {
                    super("__listItem");
                }
                
                
                private CsParameter _id = initChildParameter("__Id", false);
                
                public String getId() {
                    return _id.getValue();
                }
                
                public void setId(String value) {
                    _id.setValue(value);
                }
                
                private CsParameter _cDOTypeId = initChildParameter("CDOTypeId", false);
                
                public String getCDOTypeId() {
                    return _cDOTypeId.getValue();
                }
                
                public void setCDOTypeId(String value) {
                    _cDOTypeId.setValue(value);
                }
                
                private CsParameter _exportImportKey = initChildParameter("ExportImportKey", false);
                
                public String getExportImportKey() {
                    return _exportImportKey.getValue();
                }
                
                public void setExportImportKey(String value) {
                    _exportImportKey.setValue(value);
                }
                
                private CsParameter _waferMapDetailsType = initChildParameter("WaferMapDetailsType", false);
                
                public String getWaferMapDetailsType() {
                    return _waferMapDetailsType.getValue();
                }
                
                public void setWaferMapDetailsType(String value) {
                    _waferMapDetailsType.setValue(value);
                }
                
                private CsParameter _waferMapDetails = initChildParameter("WaferMapDetails", false);
                
                public String getWaferMapDetails() {
                    return _waferMapDetails.getValue();
                }
                
                public void setWaferMapDetails(String value) {
                    _waferMapDetails.setValue(value);
                }
                
                private CsParameter _waferBatchId = initChildParameter("WaferBatchId", false);
                
                public String getWaferBatchId() {
                    return _waferBatchId.getValue();
                }
                
                public void setWaferBatchId(String value) {
                    _waferBatchId.setValue(value);
                }
                
                private CsParameter _waferNumber = initChildParameter("WaferNumber", false);
                
                public String getWaferNumber() {
                    return _waferNumber.getValue();
                }
                
                public void setWaferNumber(String value) {
                    _waferNumber.setValue(value);
                }
                
                private CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber", false);
                
                public String getWaferScribeNumber() {
                    return _waferScribeNumber.getValue();
                }
                
                public void setWaferScribeNumber(String value) {
                    _waferScribeNumber.setValue(value);
                }
                
                private CsParameter _waferSequence = initChildParameter("WaferSequence", false);
                
                public String getWaferSequence() {
                    return _waferSequence.getValue();
                }
                
                public void setWaferSequence(String value) {
                    _waferSequence.setValue(value);
                }
                
                /**
                 * GoodQty, NDPW, IsBadWafer and YieldOffWafer are independent strings. None is
                 * derived from or checked against another in this class.
                 */
                private CsParameter _goodQty = initChildParameter("GoodQty", false);
                
                public String getGoodQty() {
                    return _goodQty.getValue();
                }
                
                public void setGoodQty(String value) {
                    _goodQty.setValue(value);
                }
                
                private CsParameter _nDPW = initChildParameter("NDPW", false);
                
                public String getNDPW() {
                    return _nDPW.getValue();
                }
                
                public void setNDPW(String value) {
                    _nDPW.setValue(value);
                }
                
                private CsParameter _isBadWafer = initChildParameter("IsBadWafer", false);
                
                public String getIsBadWafer() {
                    return _isBadWafer.getValue();
                }
                
                public void setIsBadWafer(String value) {
                    _isBadWafer.setValue(value);
                }
                
                private CsParameter _yieldOffWafer = initChildParameter("YieldOffWafer", false);
                
                public String getYieldOffWafer() {
                    return _yieldOffWafer.getValue();
                }
                
                public void setYieldOffWafer(String value) {
                    _yieldOffWafer.setValue(value);
                }
                
                private CsParameter _carrier = initChildParameter("Carrier", false);
                
                public String getCarrier() {
                    return _carrier.getValue();
                }
                
                public void setCarrier(String value) {
                    _carrier.setValue(value);
                }
                
                /**
                 * WIPEquipmentWafersItem is a plain string parameter, while
                 * WIPLotDetailsWafersItem further down is a nested node with an id and a parent
                 * chain.
                 */
                private CsParameter _wIPEquipmentWafersItem = initChildParameter("WIPEquipmentWafersItem", false);
                
                public String getWIPEquipmentWafersItem() {
                    return _wIPEquipmentWafersItem.getValue();
                }
                
                public void setWIPEquipmentWafersItem(String value) {
                    _wIPEquipmentWafersItem.setValue(value);
                }
                
                
                private Parent _parent = (Parent)addCsNode(new Parent());
                
                public Parent getParent() {
                    return _parent;
                }
                
                public void setParent(Parent value) {
                    _parent = value;
                }
                /**
                 * This parent carries only an id, unlike the NextStepsItem parent, which also has
                 * name, revision and "__useROR".
                 */
                public static class Parent extends CsNode { 
                
                    public Parent() {
                        super("__parent");
                    }
                    
                    public Parent(CsNode clone) {
                        super(clone);
                    }
                    
                    
                    private CsParameter _id = initChildParameter("__Id", false);
                    
                    public String getId() {
                        return _id.getValue();
                    }
                    
                    public void setId(String value) {
                        _id.setValue(value);
                    }
                    
                }
                
                
                private LotWafersItem _lotWafersItem = (LotWafersItem)addCsNode(new LotWafersItem());
                
                public LotWafersItem getLotWafersItem() {
                    return _lotWafersItem;
                }
                
                public void setLotWafersItem(LotWafersItem value) {
                    _lotWafersItem = value;
                }
                /**
                 * Three levels deep: LotWafersItem holds an id and a "__parent" node, whose
                 * "__level" child holds a name. Reaching that name takes
                 * getLotWafersItem().getParent().getLevel().getName().
                 */
                public static class LotWafersItem extends CsNode { 
                
                    public LotWafersItem() {
                        super("LotWafersItem");
                    }
                    
                    public LotWafersItem(CsNode clone) {
                        super(clone);
                    }
                    
                    
                    private CsParameter _id = initChildParameter("__Id", false);
                    
                    public String getId() {
                        return _id.getValue();
                    }
                    
                    public void setId(String value) {
                        _id.setValue(value);
                    }
                    
                    
                    /**
                     * Registered with this LotWafersItem, not with the wafer item. Each "__parent"
                     * node therefore belongs to the nearest enclosing node whose initialiser
                     * created it.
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
                        
                        public Parent(CsNode clone) {
                            super(clone);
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
                        
                        
                        private Level _level = (Level)addCsNode(new Level());
                        
                        public Level getLevel() {
                            return _level;
                        }
                        
                        public void setLevel(Level value) {
                            _level = value;
                        }
                        /**
                         * Holds only the level's name. Its class is distinct from the Level
                         * classes under Container and WIPLotDetailsWafersItem, even though all
                         * three share the element name "__level".
                         */
                        public static class Level extends CsNode { 
                        
                            public Level() {
                                super("__level");
                            }
                            
                            public Level(CsNode clone) {
                                super(clone);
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
                    
                }
                
                
                private Container _container = (Container)addCsNode(new Container());
                
                public Container getContainer() {
                    return _container;
                }
                
                public void setContainer(Container value) {
                    _container = value;
                }
                /**
                 * A container with name, id and a nested "__level" node holding a name. The shape
                 * matches LotWafersItem.Parent, but the classes are separate, so a value of one
                 * type cannot be passed to the other's setter.
                 */
                public static class Container extends CsNode { 
                
                    public Container() {
                        super("Container");
                    }
                    
                    public Container(CsNode clone) {
                        super(clone);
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
                        
                        public Level(CsNode clone) {
                            super(clone);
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
                
                
                private WIPLotDetailsWafersItem _wIPLotDetailsWafersItem = (WIPLotDetailsWafersItem)addCsNode(new WIPLotDetailsWafersItem());
                
                public WIPLotDetailsWafersItem getWIPLotDetailsWafersItem() {
                    return _wIPLotDetailsWafersItem;
                }
                
                public void setWIPLotDetailsWafersItem(WIPLotDetailsWafersItem value) {
                    _wIPLotDetailsWafersItem = value;
                }
                /**
                 * Same id plus parent-with-level layout as LotWafersItem, declared as its own set
                 * of nested classes under the element name "WIPLotDetailsWafersItem".
                 */
                public static class WIPLotDetailsWafersItem extends CsNode { 
                
                    public WIPLotDetailsWafersItem() {
                        super("WIPLotDetailsWafersItem");
                    }
                    
                    public WIPLotDetailsWafersItem(CsNode clone) {
                        super(clone);
                    }
                    
                    
                    private CsParameter _id = initChildParameter("__Id", false);
                    
                    public String getId() {
                        return _id.getValue();
                    }
                    
                    public void setId(String value) {
                        _id.setValue(value);
                    }
                    
                    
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
                        
                        public Parent(CsNode clone) {
                            super(clone);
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
                            
                            public Level(CsNode clone) {
                                super(clone);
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
                    
                }
                
                
            }
            
        }
        
        
    
    }
    
    /**
     * Records an exception through the inherited setException. Only when getExceptionData returned
     * null beforehand does it also add the returned node under ResponseData. The earlier value is
     * read first because setException runs in between. Once an exception exists, later calls add
     * no further node here. Declared final, so subclasses cannot change this sequence.
     */
    public final CsExceptionData setExceptionData(String exceptOpId, String exceptMessageName) { 
        CsExceptionData orgExceptionData = getExceptionData();
        CsExceptionData exceptionData = setException(exceptOpId, exceptMessageName);
        if (orgExceptionData == null) { 
            // ResponseData is a CsNode, so addCsNode is called on it rather than on this response.
            // The exception node therefore goes under the payload node instead of directly under
            // the "__service" root.
            getResponseData().addCsNode(exceptionData);
        }
        return exceptionData;
    }
    
    // Default-Konstruktor
    public WIPMainResponseDto() {
        // Root node name for the response. Java requires the super call to come first, and the
        // ResponseData field initialiser runs between it and setServiceType, so the service type
        // is set on a tree that already has its payload.
        super("__service");
        setServiceType("WIPMain");
    }
    
    /**
     * Entry point for building the whole response. getDocumentElement returns null when the
     * document has no root element, so xmlDoc needs one before this is called. The inherited
     * buildDom(Document, Element) then receives that root as its parent.
     */
    protected void buildDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }
    
    /**
     * Parsing starts at the document's root element itself rather than one of its children.
     * Everything below the root is handled by the inherited parseDom(Element), which, like
     * buildDom, relies on the document having a root element.
     */
    protected void parseDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }
    
}
