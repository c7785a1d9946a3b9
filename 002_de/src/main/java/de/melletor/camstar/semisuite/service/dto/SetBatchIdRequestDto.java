/*
 * Builds the request for the SetBatchId service as a tree of framework nodes: an input node with
 * BatchId, ComputerName, Comments and a list of container names, an empty execute node, and a
 * request-data node with CompletionMsg, ACEMessage and ACEStatus. The three nodes are registered
 * with the base request by field initializers, which Java runs in declaration order after the
 * superclass constructor, so every new instance already holds the full empty tree. buildDom writes
 * that tree under the document's root element and parseDom reads it back from there. The container
 * list writes and reads its own element, since it implements CsSerializeable instead of extending
 * CsNode.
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

public abstract class SetBatchIdRequestDto<T extends SetBatchIdResponseDto> extends CsRequest<T> {

    /**
     * Registered at construction; the cast is needed because addCsNode's declared return type is
     * wider than InputData.
     */
    private InputData _inputData = (InputData) addCsNode(new InputData());
    
    public SetBatchIdRequestDto.InputData getInputData() {
        return this._inputData;
    }
    
    public void setInputData(SetBatchIdRequestDto.InputData value) {
        this._inputData = value;
    }
    
    /**
     * Input section written under the node name __inputData; both constructors run the parameter
     * initializers below, because Java runs field initializers in every constructor once super
     * returns.
     */
    public static class InputData extends CsNode {
        public InputData() {
            super("__inputData");
        }
        
        /** Copy constructor */
        public InputData(CsNode node) {
            super(node);
        }
        
        private CsParameter _batchId = initChildParameter("BatchId", false);
        
        public String getBatchId() {
            return _batchId.getValue();
        }
        
        public void setBatchId(String value) {
            _batchId.setValue(value);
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
         * Attached through addCsNodeList, the registration used here for the list type, which
         * implements CsSerializeable rather than extending CsNode.
         */
        private Containers _containers = (Containers) addCsNodeList(new Containers());
        
        public Containers getContainers() {
            return this._containers;
        }
        
        /** Child class */
        public static class Containers implements CsSerializeable {
            /**
             * Items stay in insertion order, which is the order buildDom writes them.
             */
            private List<Containers.ContainersItem> _containersItems = new ArrayList<Containers.ContainersItem>();
            
            /** Get an iterator over the elements of this object. */
            public Iterator<Containers.ContainersItem> getContainersItems() {
                // The iterator walks the live list, so adding items while iterating makes the next
                // call to next throw ConcurrentModificationException.
                return _containersItems.iterator();
            }
            
            /** Creates a new element and adds it to this object. */
            public Containers.ContainersItem addContainersItem() {
                Containers.ContainersItem item = new Containers.ContainersItem();
                this._containersItems.add(item);
                return item;
            }
            
            @Override
            public String getElementId() {
                return "Containers";
            }
            
            @Override
            public Element buildDom(Document xmlDoc, Element parentNode) {
                // Creates a Containers element and attaches it to the parent first, then each item
                // appends its own __listItem element under it; an empty list still yields an empty
                // Containers element.
                Element thisNode = xmlDoc.createElement(getElementId());
                // do not delegate to users buildDom() to append this node to parentNode
                parentNode.appendChild(thisNode);
                Iterator<Containers.ContainersItem> listIterator = getContainersItems();
                while (listIterator.hasNext()) {
                    listIterator.next().buildDom(xmlDoc, thisNode);
                }
                return thisNode;
            }
            
            @Override
            public void parseDom(Element parentNode) {
                // Every element child of the given element becomes one new item, whatever its tag,
                // and non-element nodes such as whitespace text are skipped. For children
                // whitespace, element, whitespace, element the loop runs four times and adds two
                // items. Parsed items are appended after any already in the list.
                NodeList childNodes = parentNode.getChildNodes();
                int length = childNodes.getLength();
                for (int index = 0; index < length; index++) {
                    Node item = childNodes.item(index);
                    if (item instanceof Element) {
                        addContainersItem().parseDom((Element)item);
                    }
                }
            }
            
            /** List entry class */
            public static class ContainersItem extends CsNode {
                public ContainersItem() {
                    super("__listItem");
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
    
    /**
     * Empty execute node, registered after the input node and before the request-data node because
     * field initializers run in declaration order.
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
        
        private CsParameter _aCEMessage = initChildParameter("ACEMessage", false);
        
        public String getACEMessage() {
            return _aCEMessage.getValue();
        }
        
        public void setACEMessage(String value) {
            _aCEMessage.setValue(value);
        }
        
        private CsParameter _aCEStatus = initChildParameter("ACEStatus", false);
        
        public String getACEStatus() {
            return _aCEStatus.getValue();
        }
        
        public void setACEStatus(String value) {
            _aCEStatus.setValue(value);
        }
    }
    
    /**
     * super runs first, then the three field initializers register their nodes, and only then is
     * the service type set.
     */
    public SetBatchIdRequestDto() {
        super("__service");
        this.setServiceType("SetBatchId");
    }
    
    /**
     * Serializes the whole request into the document's existing root element, so the caller must
     * create that root before calling.
     */
    protected void buildDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        this.buildDom(xmlDoc, xmlRoot);
    }
    
    /**
     * Reads the request back from the root element; the container list appends to whatever items
     * it already holds.
     */
    protected void parseDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        this.parseDom(xmlRoot);
    }
}
