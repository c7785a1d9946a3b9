/*
 * Holds an "Associate" service request as a tree of nodes rooted at "__service": input data, an
 * empty execute node and request data. Each node is registered through addCsNode as its field is
 * initialized. Input data carries user, employee, container, factory, password and comments
 * parameters plus a ChildContainers list. That list implements CsSerializeable itself and writes
 * or reads its "__listItem" entries directly. The Document-level buildDom and parseDom hand the
 * work to the element-level versions on the document root. T fixes the response type the request
 * is paired with.
 */
package de.melletor.camstar.manufacturing.service.dto;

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

public abstract class AssociateRequestDto<T extends AssociateResponseDto> extends CsRequest<T> {
    /**
     * Node named "__inputData"; each parameter below is registered as its field initializer runs.
     */
    public static class InputData extends CsNode {
        
        public InputData() {
            super("__inputData");
        }
        
        public InputData(CsNode node) {
            super(node);
        }
        
        private CsParameter _user = initNameChildParameter("User",
                true);
        
        public String getUser() {
            return _user.getValue();
        }
        
        public void setUser(String value) {
            _user.setValue(value);
        }
        
        private CsParameter _employee = initNameChildParameter("Employee",
                true);
        
        public String getEmployee() {
            return _employee.getValue();
        }
        
        public void setEmployee(String value) {
            _employee.setValue(value);
        }
        
        private CsParameter _container = initNameChildParameter("Container",
                false);
        
        public String getContainer() {
            return _container.getValue();
        }
        
        public void setContainer(String value) {
            _container.setValue(value);
        }
        
        private CsParameter _factory = initNameChildParameter("Factory",
                true);
        
        public String getFactory() {
            return _factory.getValue();
        }
        
        public void setFactory(String value) {
            _factory.setValue(value);
        }
        
        private CsParameter _password = initChildParameter("Password",
                true);
        
        public String getPassword() {
            return _password.getValue();
        }
        
        public void setPassword(String value) {
            _password.setValue(value);
        }
        
        private CsParameter _comments = initChildParameter("Comments",
                true);
        
        public String getComments() {
            return _comments.getValue();
        }
        
        public void setComments(String value) {
            _comments.setValue(value);
        }
        
        // CsNodeList - ChildContainers
        private ChildContainers _childContainers = (ChildContainers) addCsNodeList(new ChildContainers());
        
        public ChildContainers getChildContainers() {
            return _childContainers;
        }
        
        /**
         * Implements CsSerializeable directly instead of extending CsNode, so it keeps its own
         * item list and builds and parses its DOM by hand.
         */
        public static class ChildContainers implements CsSerializeable {
            
            private List<ChildContainersItem> _childContainersItems = new ArrayList<ChildContainersItem>();
            
            public Iterator<ChildContainersItem> getChildContainersItems() {
                return _childContainersItems.iterator();
            }
            
            /**
             * The item is already in the list when it is returned, so the caller only needs to set
             * its name.
             */
            public ChildContainersItem addChildContainersItem() {
                ChildContainersItem item = new ChildContainersItem();
                _childContainersItems.add(item);
                return item;
            }
            
            @Override
			public
            String getElementId() {
                return "ChildContainers";
            }
            
            @Override
			public
            Element buildDom(Document xmlDoc, Element parentNode) {
                // The "ChildContainers" element is appended first and each item then writes itself
                // beneath it in insertion order; an empty list gives an empty element.
                Element thisNode = xmlDoc.createElement(getElementId());
                parentNode.appendChild(thisNode);
                
                for (Iterator<ChildContainersItem> listIterator = getChildContainersItems(); listIterator
                        .hasNext();) {
                    listIterator.next().buildDom(xmlDoc, thisNode);
                }
                
                return thisNode;
            }
            
            @Override
			public
            void parseDom(Element parentNode) {
                // Only element children become items, so whitespace text nodes are skipped; items
                // are appended to the existing list without clearing it, so parsing twice repeats
                // them.
                NodeList childNodes = parentNode.getChildNodes();
                int length = childNodes.getLength();
                for (int index = 0; index < length; index++) {
                    Node node = childNodes.item(index);
                    if (node instanceof Element) {
                        addChildContainersItem().parseDom((Element) node);
                    }
                }
            }
            
            /**
             * One "__listItem" entry whose only content is the "__name" parameter.
             */
            public static class ChildContainersItem extends CsNode {
                
                public ChildContainersItem() {
                    super("__listItem");
                }
                
                private CsParameter _name = initChildParameter("__name",
                        false);
                
                public String getName() {
                    return _name.getValue();
                }
                
                public void setName(String value) {
                    _name.setValue(value);
                }
                
            }
        }
    }
    
    public InputData getInputData() {
        return _inputData;
    }
    
    public void setInputData(InputData value) {
        _inputData = value;
    }
    
    /**
     * Field initializers run in declaration order, so nodes are registered as input data, then
     * execute, then request data.
     */
    private InputData _inputData = (InputData) addCsNode(new InputData());
    
    /**
     * Empty "__execute" node with no parameters of its own.
     */
    public static class Execute extends CsNode {
        
        public Execute() {
            super("__execute");
        }
        
        public Execute(CsNode node) {
            super(node);
        }

    }
    
    public Execute getExecute() {
        return _execute;
    }
    
    public void setExecute(Execute value) {
        _execute = value;
    }
    
    private Execute _execute = (Execute) addCsNode(new Execute());
    
    /**
     * Node named "__requestData" with CompletionMsg, ACEMessage and ACEStatus parameters.
     */
    public static class RequestData extends CsNode {
        
        public RequestData() {
            super("__requestData");
        }
        
        public RequestData(CsNode node) {
            super(node);
        }
        
        private CsParameter _completionMsg = initChildParameter("CompletionMsg",
                false);
        
        public String getCompletionMsg() {
            return _completionMsg.getValue();
        }
        
        public void setCompletionMsg(String value) {
            _completionMsg.setValue(value);
        }
        
        private CsParameter _aCEMessage = initChildParameter("ACEMessage",
                false);
        
        public String getACEMessage() {
            return _aCEMessage.getValue();
        }
        
        public void setACEMessage(String value) {
            _aCEMessage.setValue(value);
        }
        
        private CsParameter _aCEStatus = initChildParameter("ACEStatus",
                false);
        
        public String getACEStatus() {
            return _aCEStatus.getValue();
        }
        
        public void setACEStatus(String value) {
            _aCEStatus.setValue(value);
        }
        
    }
    
    public RequestData getRequestData() {
        return _requestData;
    }
    
    public void setRequestData(RequestData value) {
        _requestData = value;
    }
    
    private RequestData _requestData = (RequestData) addCsNode(new RequestData());
    
    /**
     * Java runs the field initializers after super("__service") returns and before setServiceType,
     * so all three child nodes already exist when the service type is set.
     */
    public AssociateRequestDto() {
        super("__service");
        setServiceType("Associate");
    }

    /**
     * Writes under the document's root element, so the Document must already have one;
     * getDocumentElement returns null otherwise.
     */
    protected void buildDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }
    
    /**
     * Reads from the document's root element.
     */
    protected void parseDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }

}
