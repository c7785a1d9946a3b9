/*
 * Builds the request for the service type EquipmentMaterialsSetup: an input node with employee,
 * resource, computer name, comments and two auto-flags, plus a list of material detail entries, an
 * empty execute node and a request-data node holding CompletionMsg. Every node is created and
 * registered by field initializers, which run in declaration order right after each superclass
 * constructor, so a fresh request already contains the full empty tree. Callers fill the input
 * node and add detail entries through addDetailsItem. buildDom then writes the tree under the
 * document's root element and parseDom reads it back from there.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;
import de.melletor.camstar.dto.base.CsSerializeable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class SetMaterialsRequestDto<T extends SetMaterialsResponseDto> extends CsRequest<T> {
    /**
     * Registered during construction, before the constructor body calls setServiceType.
     */
    private InputData _inputData = (InputData) addCsNode(new InputData());
    
    public SetMaterialsRequestDto.InputData getInputData() {
        return this._inputData;
    }
    
    public void setInputData(SetMaterialsRequestDto.InputData value) {
        this._inputData = value;
    }
    
    /**
     * Input section written as __inputData; both constructors run the parameter initializers
     * below.
     */
    public static class InputData extends CsNode {
        public InputData() {
            super("__inputData");
        }
        
        /** Copy constructor */
        public InputData(CsNode node) {
            super(node);
        }
        
        /**
         * Employee and Resource are created with initNameChildParameter, unlike the other input
         * parameters; keep that distinction when adding fields.
         */
        private CsParameter _employee = initNameChildParameter("Employee", true);
        
        public String getEmployee() {
            return _employee.getValue();
        }
        
        public void setEmployee(String value) {
            _employee.setValue(value);
        }
        
        private CsParameter _resource = initNameChildParameter("Resource", false);
        
        public String getResource() {
            return _resource.getValue();
        }
        
        public void setResource(String value) {
            _resource.setValue(value);
        }
        
        private CsParameter _computerName = initChildParameter("ComputerName", true);
        
        public String getComputerName() {
            return _computerName.getValue();
        }
        
        public void setComputerName(String value) {
            _computerName.setValue(value);
        }
        
        private CsParameter _comments = initChildParameter("Comments", true);
        
        public String getComments() {
            return _comments.getValue();
        }
        
        public void setComments(String value) {
            _comments.setValue(value);
        }
        
        /**
         * Both auto-flags are stored as strings; this code does no conversion or check of their
         * content.
         */
        private CsParameter _autoCombineInventory = initChildParameter("AutoCombineInventory", true);
        
        public String getAutoCombineInventory() {
            return _autoCombineInventory.getValue();
        }
        
        public void setAutoCombineInventory(String value) {
            _autoCombineInventory.setValue(value);
        }
        
        private CsParameter _autoReturnMaterial = initChildParameter("AutoReturnMaterial", true);
        
        public String getAutoReturnMaterial() {
            return _autoReturnMaterial.getValue();
        }
        
        public void setAutoReturnMaterial(String value) {
            _autoReturnMaterial.setValue(value);
        }
        
        /**
         * Attached through addCsNodeList because Details implements CsSerializeable rather than
         * extending CsNode.
         */
        private Details _details = (Details) addCsNodeList(new Details());
        
        public Details getDetails() {
            return this._details;
        }
        
        /** Child class */
        public static class Details implements CsSerializeable {
            /**
             * Entries stay in insertion order, which is the order buildDom writes them.
             */
            private List<Details.DetailsItem> _detailsItems = new ArrayList<Details.DetailsItem>();

            /** Get an iterator over the elements of this object. */
            public Iterator<Details.DetailsItem> getDetailsItems() {
                return _detailsItems.iterator();
            }

            /** Creates a new element and adds it to this object. */
            public Details.DetailsItem addDetailsItem() {
                // The new entry already carries the add action attribute from its constructor and
                // is in the list when returned, so callers fill it in place.
                Details.DetailsItem item = new Details.DetailsItem();
                this._detailsItems.add(item);
                return item;
            }
            
            @Override
            public String getElementId() {
                return "Details";
            }
            
            @Override
            public Element buildDom(Document xmlDoc, Element parentNode) {
                // Creates a Details element and attaches it before the entries, then each entry
                // appends its own __listItem element; with no entries an empty Details element is
                // still written.
                Element thisNode = xmlDoc.createElement(getElementId());
                // do not delegate to users buildDom() to append this node to parentNode
                parentNode.appendChild(thisNode);
                Iterator<Details.DetailsItem> listIterator = getDetailsItems();
                while (listIterator.hasNext()) {
                    listIterator.next().buildDom(xmlDoc, thisNode);
                }
                return thisNode;
            }
            
            @Override
            public void parseDom(Element parentNode) {
                // Every element child becomes one entry regardless of tag, and non-element nodes
                // such as whitespace text are skipped; with children text, element, text the loop
                // runs three times and adds one entry. Parsed entries are appended after existing
                // ones, and each gets the add action attribute from its constructor before its own
                // content is parsed.
                NodeList childNodes = parentNode.getChildNodes();
                int length = childNodes.getLength();
                for (int index = 0; index < length; index++) {
                    Node item = childNodes.item(index);
                    if (item instanceof Element) {
                        addDetailsItem().parseDom((Element)item);
                    }
                }
            }
            
            /** Class DetailsItem **/
            public static class DetailsItem extends CsNode {
                public DetailsItem() {
                    super("__listItem");
                    // Runs after the field initializers, which Java executes once super returns,
                    // so the parameters and MaterialPart already exist when the attribute is set.
                    setAttribute("__listItemAction", "add");
                }
                
                private CsParameter _materialLotName = initChildParameter("MaterialLotName", false);
                
                public String getMaterialLotName() {
                    return _materialLotName.getValue();
                }
                
                public void setMaterialLotName(String value) {
                    _materialLotName.setValue(value);
                }
                
                /**
                 * Quantities are plain strings here; no numeric parsing or range check is done.
                 */
                private CsParameter _qty = initChildParameter("Qty", true);
                
                public String getQty() {
                    return _qty.getValue();
                }
                
                public void setQty(String value) {
                    _qty.setValue(value);
                }
                
                private CsParameter _qty2 = initChildParameter("Qty2", true);
                
                public String getQty2() {
                    return _qty2.getValue();
                }
                
                public void setQty2(String value) {
                    _qty2.setValue(value);
                }
                

                /**
                 * Each entry gets its own MaterialPart node, registered as a child of this entry
                 * at construction.
                 */
                private MaterialPart _materialPart = (MaterialPart) addCsNode(new MaterialPart());

                public MaterialPart getMaterialPart() {
                    return this._materialPart;
                }

                public void setMaterialPart(MaterialPart value) {
                    this._materialPart = value;
                }

                /** Class MaterialPart */
                public static class MaterialPart extends CsNode {
                    public MaterialPart() {
                        super("MaterialPart");
                    }

                    /** Copy constructor */
                    public MaterialPart(CsNode node) {
                        super(node);
                    }

                    private CsParameter _name = initChildParameter("__name", true);

                    public String getName() {
                        return this._name.getValue();
                    }

                    public void setName(String value) {
                        this._name.setValue(value);
                    }

                    private CsParameter _rev = initChildParameter("__rev", true);

                    public String getRev() {
                        return this._rev.getValue();
                    }

                    public void setRev(String value) {
                        this._rev.setValue(value);
                    }

                    private CsParameter _useROR = initChildParameter("__useROR", true);

                    public String getUseROR() {
                        return this._useROR.getValue();
                    }

                    public void setUseROR(String value) {
                        this._useROR.setValue(value);
                    }

                }
                
                
            }
        }
    }
    
    /**
     * Empty execute node, registered between the input and request-data nodes by declaration
     * order.
     */
    private Execute _execute = (Execute) addCsNode(new Execute());
    
    /** "Do-Something" Execute instruction provided by the framework */
    public Execute getExecute() {
        return this._execute;
    }
    
    /** "Do-Something" Execute instruction provided by the framework */
    public void setExecute(Execute value) {
        this._execute = value;
    }
    
    /** "Do-Something" Execute definition provided by the framework */
    public static class Execute extends CsNode {
        public Execute() {
            super("__execute");
        }
        
        /** Copy constructor */
        public Execute(CsNode node) {
            super(node);
        }
    }
    
    private RequestData _requestData = (RequestData) addCsNode(new RequestData());
    
    public RequestData getRequestData() {
        return this._requestData;
    }
    
    public void setRequestData(RequestData value) {
        this._requestData = value;
    }
    
    /**
     * Request-data node; for this service it carries only CompletionMsg.
     */
    public static class RequestData extends CsNode {
        public RequestData() {
            super("__requestData");
        }
        
        /** Copy constructor */
        public RequestData(CsNode node) {
            super(node);
        }
        
        private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
        
        /** for internal use */
        public String getCompletionMsg() {
            return _completionMsg.getValue();
        }
        
        /** for internal use */
        public void setCompletionMsg(String value) {
            _completionMsg.setValue(value);
        }
    }
    
    /**
     * The service type string differs from the class name; the response class sets the same
     * string.
     */
    public SetMaterialsRequestDto() {
        super("__service");
        this.setServiceType("EquipmentMaterialsSetup");
    }
    
    /**
     * Writes into the document's existing root element, so the caller must create the root before
     * calling.
     */
    protected void buildDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        this.buildDom(xmlDoc, xmlRoot);
    }
    
    /**
     * Reads from the root element; detail entries are appended to any already present.
     */
    protected void parseDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        this.parseDom(xmlRoot);
    }
}
