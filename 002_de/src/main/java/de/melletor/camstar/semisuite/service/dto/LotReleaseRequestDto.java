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
 * Implements service & transactions: LotRelease
 *
 * Following structures are used in meta data:
 *  __inputData
 * </pre>
 */
public abstract class LotReleaseRequestDto< T extends LotReleaseResponseDto>
              extends CsRequest<T>
{
    
    /**
     * Assigned in the constructor from the result of addCsNode, so the getter returns the node
     * registered with this request.
     */
    private InputData   _inputData;
    
    
    
    public LotReleaseRequestDto()
    {
        // "__service" names the root node; the service itself is chosen by setServiceType below.
        super("__service");

        _inputData = (InputData) addCsNode(new InputData());
        _execute   = (Execute)   addCsNode(new Execute());
        _requestData  = (RequestData) addCsNode(new RequestData());

        // Matches the string set in LotReleaseResponseDto, so request and response name the same
        // service.
        setServiceType("LotRelease");
    }
    
    
    public InputData getInputData()
    {
        return _inputData;
    }
    
    
    public void setInputData(InputData value)
    {
        _inputData = value;
    }
    
    
    /**
     * Data for service logic. Comprises information of added node __listItem which is
     * a collection of structure elements
     *  - Container *, 
     *  - ReleaseReason, 
     *  - ApplyToChildLots (default false), 
     *  - ReleaseAllHoldLocations (default false), 
     *  - ReleaseHoldLocationsOnly (default false), 
     *  - ShelfLocation.
     * 
     */
    public static class InputData
                  extends CsNode
    {
         /**
          * Both constructors register the same five children; a new parameter has to be added to
          * both.
          */
         public InputData()
        {
            super("__inputData");
            
            _employee = initNameChildParameter("Employee", true);
            _emailGroup = initNameChildParameter("EmailGroup", true);
            _computerName = initChildParameter("ComputerName", true);
            _comments = initChildParameter("Comments", true);
            // Details is a list of items rather than a single parameter, so it is registered with
            // addCsNodeList.
            _details = (Details) addCsNodeList(new Details());
            
        }
  
        
        /**
         * Starts from an existing node, then registers the same children as the no-arg constructor
         * so every accessor works in both cases.
         */
        public InputData(CsNode node)
        {
            super(node);
            
            _employee = initNameChildParameter("Employee", true);
            _emailGroup = initNameChildParameter("EmailGroup", true);
            _computerName = initChildParameter("ComputerName", true);
            _comments = initChildParameter("Comments", true);
            _details = (Details) addCsNodeList(new Details());
        }
        
         
        /**
        * Expects employees' id/name. Employee name to log into Camstar. Has to be
        * specified in either Employee or EmailGroup.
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
         * Expects name of email group. Name of email group of Camstar user. Has to be specified in
         *     either Employee or EmailGroup.
         *     
         */
        private CsParameter _emailGroup;  
        public String getEmailGroup()
        {
            return _emailGroup.getValue();
        }
        public void setEmailGroup(String value)
        {
            _emailGroup.setValue(value);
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
         * Expects any comments the user wants to make.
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
         * Collection of Details items.
         * 
         */
        private Details _details;  
        public Details getDetails()
        {
            return _details;
        } 
        
        
	// subclass definition
	
	public static class Details
	             implements CsSerializeable
	{
		/**
		 * Items keep insertion order; buildDom writes them in that order and parseDom appends them
		 * in document order.
		 */
		private List< DetailsItem >  _detailsItems;
		
		
		public Details()
		{
		    _detailsItems = new ArrayList< DetailsItem >();
		}
	
		
		/**
		 * The iterator runs over the live list, so calling its remove() deletes items from this
		 * request.
		 */
		public Iterator< DetailsItem > getDetailsItems()
		{
		    return _detailsItems.iterator();
		}
	
		
	        /**
	         * Always appends a new empty item and returns it for the caller to fill; duplicates
	         * are not checked.
	         */
	        public DetailsItem addDetailsItem()
	        {
	            DetailsItem item  = new DetailsItem();
	            _detailsItems.add(item);
	        	
	            return item;
	        }
	
		
	        /**
	         * <pre> returns "Details" </pre>
	         */
	        @Override
	        public String getElementId()
	        {
	            return "Details";
	        }
	
	
	        @Override
	        public Element buildDom(Document xmlDoc,
	                                Element  parentNode)
	        {
		    // The Details element is written even when the list is empty, giving an empty element.
		    Element thisNode = xmlDoc.createElement(getElementId());
		    parentNode.appendChild(thisNode);

		    Iterator< DetailsItem > listIterator = getDetailsItems();
		    while (listIterator.hasNext())
		    {
		        listIterator.next().buildDom(xmlDoc, thisNode);
		    }

		    return thisNode;
	        }
	
	
	        @Override
	        public void parseDom(Element parentNode)
	        {
		    // Only element children become items; text nodes such as whitespace between elements
		    // are skipped. Element names are not checked.
		    NodeList childNodes = parentNode.getChildNodes();
		    int length = childNodes.getLength();

		    for (int index = 0; index < length; index++)
		    {
		        Node item = childNodes.item(index);
		        if (item instanceof Element)
		        {
		        	// Parsed items are appended to any already in the list, so parsing twice into
		        	// the same object gives each item twice.
		        	addDetailsItem().parseDom((Element) item);
		        }
		    }
	        }
	       
	
		public static class DetailsItem
		                extends CsNode
		{
		    public DetailsItem()
		    {
			// Every item is written as a __listItem element, whatever it contains.
			super("__listItem");
			
			_container = initNameChildParameter("Container", false);
			_releaseReason = initNameChildParameter("ReleaseReason", false);
			// The three flags are string parameters whose default is the text "false", not boolean
			// values.
			_applyToChildLots = initChildParameter("ApplyToChildLots", "false", true);
			_releaseAllHoldLocations = initChildParameter("ReleaseAllHoldLocations", "false", true);
			_releaseHoldLocationsOnly = initChildParameter("ReleaseHoldLocationsOnly", "false", true);
			_shelfLocation = initChildParameter("ShelfLocation", true);
			
		    }
		  
		  
		    /**
		     * Expects LOT to be released. Lot ID/unique header name.
		     *     
		     */
		    private CsParameter _container;  
		    public String getContainer()
		    {
		        return _container.getValue();
		    }
		    public void setContainer(String value)
		    {
		        _container.setValue(value);
		    }
		     
		    /**
		     * Expects reason for the release as defined in Camstar.
		     *     
		     */
		    private CsParameter _releaseReason;  
		    public String getReleaseReason()
		    {
		        return _releaseReason.getValue();
		    }
		    public void setReleaseReason(String value)
		    {
		        _releaseReason.setValue(value);
		    }
		     
		    /**
		     * Optional. Default: false. Indicates if the child lots should be released as well.
		     *     
		     */
		    private CsParameter _applyToChildLots;  
		    public String getApplyToChildLots()
		    {
		        return _applyToChildLots.getValue();
		    }
		    public void setApplyToChildLots(String value)
		    {
		        _applyToChildLots.setValue(value);
		    }
		     
		    /**
		     * Optional. Default: false. Indicates if all locations where the lot is currently on
		     *     hold should be released (no exact location specified by lot reference, e.g. storage
		     *     or shelf).
		     *     
		     */
		    private CsParameter _releaseAllHoldLocations;  
		    public String getReleaseAllHoldLocations()
		    {
		        return _releaseAllHoldLocations.getValue();
		    }
		    public void setReleaseAllHoldLocations(String value)
		    {
		        _releaseAllHoldLocations.setValue(value);
		    }
		     
		    /**
		     * Optional. Default: false. Indicates if the only hold locations should be released.
		     *     Beside the hold locations there can be other locations defined by lot reference (shelf,
		     *     storage, etc.).
		     *     
		     */
		    private CsParameter _releaseHoldLocationsOnly;  
		    public String getReleaseHoldLocationsOnly()
		    {
		        return _releaseHoldLocationsOnly.getValue();
		    }
		    public void setReleaseHoldLocationsOnly(String value)
		    {
		        _releaseHoldLocationsOnly.setValue(value);
		    }
		     
		    /**
		     * Optional. If ReleaseAllHoldLocations is false the defined location is released. CST
		     *     position or shelf.
		     *     
		     */
		    private CsParameter _shelfLocation;  
		    public String getShelfLocation()
		    {
		        return _shelfLocation.getValue();
		    }
		    public void setShelfLocation(String value)
		    {
		        _shelfLocation.setValue(value);
		    }
		     
		} // __listItem 
	
	
	} // Details 
        
        
        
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
        public RequestData()
        {
            super("__requestData");
            
            _completionMsg = initChildParameter("CompletionMsg", false);
            
        }
        
        
        public RequestData(CsNode node)
        {
                super(node);
                
                _completionMsg = initChildParameter("CompletionMsg", false);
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
         
    } // __requestData
    
    
    /* (non-Javadoc)
     * @see de.melletor.camstar.dto.base.CsRequest#buildDom(org.w3c.dom.Document)
     */
    protected void buildDom(Document xmlDoc)
    {
        // Needs a document that already has a root element; the request nodes are built beneath
        // it.
        Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }
    
    
    /* (non-Javadoc)
     * @see de.melletor.camstar.dto.base.CsRequest#parseDom(org.w3c.dom.Document)
     */
    protected void parseDom(Document xmlDoc)
    {
        // Reads from the document's root element, the counterpart of buildDom above.
        Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }

    
}
