/*
 * Models the request for the AssemblyMotherLotScheRelease service as a tree of CsNode children
 * that is written to and read from a DOM document. The constructor attaches an __inputData, an
 * __execute and a __requestData node, and keeps a typed field for each one. The input node holds
 * single-value parameters plus a Containers list. Each item in that list carries one __name
 * parameter. The list serialises itself by writing its own element and then one child per item.
 * Concrete subclasses fix the response type T and fill the input before the request is built.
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

/** <pre>
 * Implements service & transactions: AssemblyMotherLotScheRelease
 *
 * Following structures are used in meta data:
 *  __inputData
 * </pre>
 */
public abstract class LotScheduleReleaseRequestDto< T extends LotScheduleReleaseResponseDto>
              extends CsRequest<T>
{
    private InputData   _inputData;
    public LotScheduleReleaseRequestDto()
    {
        super("__service");

        // Each child goes through addCsNode and the returned node is cast back, so each typed
        // field points at the node the base class holds; the order of these calls is the order the
        // children are registered.
        _inputData = (InputData) addCsNode(new InputData());
        _execute   = (Execute)   addCsNode(new Execute());
        _requestData  = (RequestData) addCsNode(new RequestData());

        // The service type is set after the children are attached and matches the value the paired
        // response DTO sets.
        setServiceType("AssemblyMotherLotScheRelease");
    }
    
    
    public InputData getInputData()
    {
        return _inputData;
    }
    
    
    /**
     * Only the field is reassigned here; the node attached by the constructor is left as it was.
     */
    public void setInputData(InputData value)
    {
        _inputData = value;
    }
    
    
    /**
     * Data for service logic. Comprises the structure elements
     *  - Employee, 
     *  - ComputerName, 
     *  - Comments, 
     *  - Containers.
     * 
     */
    public static class InputData
                  extends CsNode
    {
         /**
          * Creates an empty __inputData node and registers its children; Employee goes through
          * initNameChildParameter while ComputerName and Comments use initChildParameter, all
          * three passing true.
          */
         public InputData()
        {
            super("__inputData");
            
            _employee = initNameChildParameter("Employee", true);
            _computerName = initChildParameter("ComputerName", true);
            _comments = initChildParameter("Comments", true);
            _containers = (Containers) addCsNodeList(new Containers());
            
        }
  
        
        /**
         * Builds the input node from an existing CsNode, then registers the same children as the
         * no-argument constructor; both lists of init calls must stay identical or the two paths
         * would expose different parameters.
         */
        public InputData(CsNode node)
        {
            super(node);
            
            _employee = initNameChildParameter("Employee", true);
            _computerName = initChildParameter("ComputerName", true);
            _comments = initChildParameter("Comments", true);
            // Containers is attached with addCsNodeList rather than addCsNode because it
            // implements CsSerializeable and is not a CsNode.
            _containers = (Containers) addCsNodeList(new Containers());
        }
        
         
        /**
        * Expects employees' id/name. Employee name to log into Camstar.
        * 
        */
        private CsParameter _employee;  
        public String getEmployee()
        {
            return _employee.getValue();
        }
        public void setEmployee(String value)
        {
            _employee.setValue(value);
        }
         
        /**
         * Expects name of the computer to be transacted on Camstar.
         *     
         */
        private CsParameter _computerName;  
        public String getComputerName()
        {
            return _computerName.getValue();
        }
        public void setComputerName(String value)
        {
            _computerName.setValue(value);
        }
         
        /**
         * Expects comments the user wants to make.
         *     
         */
        private CsParameter _comments;  
        public String getComments()
        {
            return _comments.getValue();
        }
        public void setComments(String value)
        {
            _comments.setValue(value);
        }
         
        /**
         * Holds the list registered by the constructor; there is no setter, so callers add items
         * through this instance.
         */
        private Containers _containers;  
        public Containers getContainers()
        {
            return _containers;
        } 
        
        
	// subclass definition
	
	public static class Containers
	             implements CsSerializeable
	{
		/**
		 * Items are kept in insertion order, which is the order buildDom writes them.
		 */
		private List< ContainersItem >  _containersItems;
		
		
		public Containers()
		{
		    _containersItems = new ArrayList< ContainersItem >();
		}
	
		
		/**
		 * Returns an iterator over the live list, so adding an item while iterating makes the
		 * ArrayList iterator throw ConcurrentModificationException.
		 */
		public Iterator< ContainersItem > getContainersItems()
		{
		    return _containersItems.iterator();
		}
	
		
	        /**
	         * Appends a fresh item and returns it so the caller can fill its parameters; duplicate
	         * names are not checked.
	         */
	        public ContainersItem addContainersItem()
	        {
	            ContainersItem item  = new ContainersItem();
	            _containersItems.add(item);
	        	
	            return item;
	        }
	
		
	        /**
	         * <pre> returns "Containers" </pre>
	         */
	        @Override
	        public String getElementId()
	        {
	            return "Containers";
	        }
	
	
	        @Override
	        public Element buildDom(Document xmlDoc,
	                                Element  parentNode)
	        {
		    // The Containers element is appended before its items are built, and each item is
		    // built with this element as its parent; an empty list still yields an empty
		    // Containers element.
		    Element thisNode = xmlDoc.createElement(getElementId());
		    parentNode.appendChild(thisNode);

		    Iterator< ContainersItem > listIterator = getContainersItems();
		    while (listIterator.hasNext())
		    {
		        listIterator.next().buildDom(xmlDoc, thisNode);
		    }

		    return thisNode;
	        }
	
	
	        @Override
	        public void parseDom(Element parentNode)
	        {
		    // Reads every child of the given element without clearing the existing list, so
		    // parsing into a list that already has items appends to them.
		    NodeList childNodes = parentNode.getChildNodes();
		    int length = childNodes.getLength();

		    for (int index = 0; index < length; index++)
		    {
		        Node item = childNodes.item(index);
		        // Text and other non-element nodes are skipped: whitespace, item, whitespace,
		        // item, whitespace gives a length of 5 but only 2 new items. Element names are not
		        // checked, so any child element becomes an item.
		        if (item instanceof Element)
		        {
		        	addContainersItem().parseDom((Element) item);
		        }
		    }
	        }
	       
	
		/**
		 * One entry of the Containers list, holding a single __name parameter.
		 */
		public static class ContainersItem
		                extends CsNode
		{
		    public ContainersItem()
		    {
			super("__listItem");
			
			// LotScheduleReleaseRequest sets this parameter from each container id it is given.
			_name = initChildParameter("__name", false);
			
		    }
		  
		  
		    private CsParameter _name;  
		    public String getName()
		    {
		        return _name.getValue();
		    }
		    public void setName(String value)
		    {
		        _name.setValue(value);
		    }
		     
		} // __listItem 
	
	
	} // Containers 
        
        
        
    } // __inputData
    
    
    private Execute _execute;

    
    public Execute getExecute()
    {
        return _execute;
    }
    

    public void setExecute(Execute value)
    {
        _execute = value;
    }
    
    
    /**
     * Contains node for special services.
     * 
     */
    public static class Execute
            extends CsNode
    {
        /**
         * Creates an empty __execute node with no parameters of its own.
         */
        public Execute()
        {
            super("__execute");
        }
        
        
        public Execute(CsNode node)
        {
                super(node);
        }
    } // __execute
    
    
    private RequestData _requestData;

    
    public RequestData getRequestData()
    {
        return _requestData;
    }
    

    public void setRequestData(RequestData value)
    {
        _requestData = value;
    }
    
    
    /**
     * Contains the information what the transaction should do.
     * 
     */
    public static class RequestData
            extends CsNode
    {
        /**
         * Registers CompletionMsg, ACEMessage and ACEStatus, each with false, the same three names
         * the response data declares; the CsNode constructor below must register the same list.
         */
        public RequestData()
        {
            super("__requestData");
            
            _completionMsg = initChildParameter("CompletionMsg", false);
            _aCEMessage = initChildParameter("ACEMessage", false);
            _aCEStatus = initChildParameter("ACEStatus", false);
            
        }
        
        
        public RequestData(CsNode node)
        {
                super(node);
                
                _completionMsg = initChildParameter("CompletionMsg", false);
                _aCEMessage = initChildParameter("ACEMessage", false);
                _aCEStatus = initChildParameter("ACEStatus", false);
        }

        
        /**
         * Scheme: custom configuration list. Optional parameter. May be used to pass information
         *     to client for displaying information to user.
         *     
         */
        private CsParameter _completionMsg;  
        public String getCompletionMsg()
        {
            return _completionMsg.getValue();
        }
        public void setCompletionMsg(String value)
        {
            _completionMsg.setValue(value);
        }
         
        /**
         * Scheme: custom configuration list. Optional parameter. May be used to pass information
         *     to client for displaying information to user.
         *     
         */
        private CsParameter _aCEMessage;  
        public String getACEMessage()
        {
            return _aCEMessage.getValue();
        }
        public void setACEMessage(String value)
        {
            _aCEMessage.setValue(value);
        }
         
        /**
         * Scheme: custom configuration list. If nothing is defined as status, transaction is
         *     successful.
         *     
         */
        private CsParameter _aCEStatus;  
        public String getACEStatus()
        {
            return _aCEStatus.getValue();
        }
        public void setACEStatus(String value)
        {
            _aCEStatus.setValue(value);
        }
         
    } // __requestData
    
    
    /* (non-Javadoc)
     * @see de.melletor.camstar.dto.base.CsRequest#buildDom(org.w3c.dom.Document)
     */
    protected void buildDom(Document xmlDoc)
    {
        // Serialises the whole tree beneath the document's existing root element by passing that
        // element as the parent to the two-argument buildDom.
        Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }
    
    
    /* (non-Javadoc)
     * @see de.melletor.camstar.dto.base.CsRequest#parseDom(org.w3c.dom.Document)
     */
    protected void parseDom(Document xmlDoc)
    {
        // Reads the tree back from the document's root element through the one-argument parseDom.
        Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }

    
}
