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

/**
 * Class which contains the Camstar XML request document.
 * XML schema / XML structure:
 * 
 * [Envelope ...........
 *    [Body .....
 *       +[Transaction ...
 *        [Header ......
 *          [Perform ..
 *          ]
 *          [requested field ..
 *          ]
 *          ... more header fields
 *        ]
 *        -[Scripts ..
 *           +[Service ..
 *            [__inputData ...
 *              OnlineQuerySetup
 *              [Parameters ...
 *                 [__listItem __listItemAction="add"  ...x.n
 *                   -[Name ...
 *                   ]
 *                   -[DefaultValue ...
 *                   ]
 *                 ]
 *              ]
 *            ]
 *            [__requestData ...
 *              -[OnlineQuerySelection ...
 *                  [__requestSelectionValuesEx ...
 *                    __startRow ...
 *                    __rowSetSize ...
 *                    __requestRecordCount ...
 *                    __requestRecordSetAndCount ...
 *                    [__queryParameters ...
 *                      [__parameter ... x.n for name / value selection
 *                        -[__name ...
 *                        ]
 *                        -[__value ...
 *                        ]
 *                      ]
 *                    ]
 *                  ]
 *               ]
 *            ]
 *         ]
 *       ]
 *    ]
 * ]
 *
 */
public abstract class OnlineQueryRequestDto<T extends OnlineQueryResponseDto>
extends CsRequest<T>
{
  /**
   * Returns the child {@link InputData} of this element.
   */
  public InputData getInputData()
  {
    return _inputData;
  }

  /**
   * Sets the child {@link InputData} of this element.
   */
  public void setInputData(InputData value)
  {
    _inputData = value;
  }

  /**
   * Class for dealing with XML instances conforming to the following schema:
   *     
   *     <complexType name="__inputData">
   *       <sequence>
   *         <element ref="OnlineQuerySetup" camstar:signalFlags="Name" minOccurs="1" 
   *                  maxOccurs="1"/>
   *         <element ref="Parameters" camstar:signalFlags="None" minOccurs="1" maxOccurs="1"/>
   *       </sequence>
   *     </complexType>
   *   
   */
  public static class InputData extends CsNode
  {
    /**
     * Default constructor. It is called internally by the default constructor of the
     * enclosing class and only needs to be called by others when the enclosing class
     * contains other children of type InputData and hence the InputData 
     * children are of type {@link CsNodeList} rather than of type {@link CsNode}. 
     */
    public InputData()
    {
      super("__inputData");
    }
  
    /**
     * Constructor that is used internally to create wrapper objects by calling
     * {@link CsNode#narrow(CsNode)} (for details see Javadoc of method).  
     */
    public InputData(CsNode node)
    {
      super(node);
    }
  
    /**
     * Returns the child {@link CsParameter} OnlineQuerySetup of this element.
     */
    public String getOnlineQuerySetup()
    {
      return _onlineQuerySetup.getValue();
    }
   
    /**
     * Sets the child {@link CsParameter} OnlineQuerySetup of this element.
     */
    public void setOnlineQuerySetup(String value)
    {
      _onlineQuerySetup.setValue(value);
    }
  
    private CsParameter _onlineQuerySetup = initNameChildParameter("OnlineQuerySetup", true);
  
    /**
     * Returns the child {@link Parameters} of this element.
     */
    public Parameters getParameters()
    {
      return _parameters;
    }
  
    /**
     * Parameters is a CsSerializeable list, not a CsNode, so it is registered through
     * addCsNodeList. There is no setter, so this instance is the one that stays registered.
     */
    private Parameters _parameters = (Parameters) addCsNodeList(new Parameters());
  
    /**
     * Class for dealing with XML instances conforming to the following schema:
     *     
     *     <complexType name="Parameters">
     *       <sequence>
     *         <element ref="__listItem" camstar:signalFlags="None" minOccurs="0" maxOccurs="unbounded"/>
     *       </sequence>
     *     </complexType>
     *   
     */
    public static class Parameters implements CsSerializeable
    {
      /**
       * Class for dealing with XML instances conforming to the following schema:
       *     
       *     <srv:__listItem __listItemAction="add">
       *       <srv:Name/>
       *       <srv:DefaultValue/>
       *     </srv:__listItem>
       *   
       */
      public static class ParametersItem extends CsNode
      {
        /**
         * Default constructor. It is called internally by the default constructor of the
         * enclosing class and only needs to be called by others when the enclosing class
         * contains other children of type ParametersItem and hence the ParametersItem 
         * children are of type {@link CsNodeList} rather than of type {@link CsNode}. 
         */
        public ParametersItem()
        {
          super("__listItem");
          
          // Every item is marked "add". Both built and parsed items always carry this action, and
          // nothing shown here changes it.
          setAttribute("__listItemAction", "add");
        }
      
        /**
         * Returns the child {@link CsParameter} Name of this element
         * or null if this XML element has no such child.
         */
        public String getName()
        {
          return _name.getValue();
        }
      
        /**
         * Sets the child {@link CsParameter} Name of this element.
         */
        public void setName(String value)
        {
          _name.setValue(value);
        }
      
        private CsParameter _name = initChildParameter("Name", false);
      
        /**
         * Returns the child {@link CsParameter} DefaultValue of this element
         * or null if this XML element has no such child.
         */
        public String getDefaultValue()
        {
          return _defaultValue.getValue();
        }
      
        /**
         * Sets the child {@link CsParameter} DefaultValue of this element.
         */
        public void setDefaultValue(String value)
        {
          _defaultValue.setValue(value);
        }
      
        private CsParameter _defaultValue = initChildParameter("DefaultValue", false);
      }
    
      /**
       * Creates a new instance of this XML element class.
       */
      public Parameters() 
      {    
      }
      
      /**
       * Returns an iterator over all direct children of the specified type contained in the node.
       */
      public Iterator<ParametersItem> getParametersItems() 
      {   
        return _parametersItems.iterator();
      }
      
      /**
       * Adds a new instance of the specified type to the node list. 
       */
      public ParametersItem addParametersItem() 
      {
        // Items are kept in call order, and buildDom writes the __listItem elements in that same
        // order.
        ParametersItem csNode = new ParametersItem();
     
        _parametersItems.add(csNode);
      
        return csNode;
      }
    
      // -----------------------------------------------------------------------------------
      // Implementation of CsSerializeable
      // -----------------------------------------------------------------------------------
      
      @Override
      public String getElementId()
      {
        return "Parameters";
      }
    
      @Override
      public Element buildDom(Document xmlDoc, Element parentNode) 
      {
        // The element is created and appended before any children are added. An empty list
        // therefore still produces an empty Parameters element.
        Element thisNode = xmlDoc.createElement(getElementId());
        parentNode.appendChild(thisNode);  
      
        // Add all __listItem children to this node
        Iterator<ParametersItem> listIterator = getParametersItems();
        while (listIterator.hasNext()) 
        {
          listIterator.next().buildDom(xmlDoc, thisNode);
        }
            
        return thisNode;
    }
    
      @Override
      public void parseDom(Element parentNode) 
      {
        // Parsed items are appended to those already held, so parsing twice into the same object
        // keeps the earlier items too.
        NodeList childNodes = parentNode.getChildNodes();
        int length = childNodes.getLength();
        // The length is read once. This is sound because the loop only reads the node list and
        // never changes the DOM.
        for (int index = 0; index < length; index++) 
        {
          Node node = childNodes.item(index);
            
          // Text and whitespace nodes between elements are skipped. Every element child becomes a
          // ParametersItem, whatever its tag name.
          if (node instanceof Element) 
          {
            // Parse node to find out what object we have to deal with
            addParametersItem().parseDom((Element)node);
          }
        }
      }

      private List<ParametersItem> _parametersItems = new ArrayList<ParametersItem>();
    }
  }

  /**
   * Returns the child {@link RequestData} of this element.
   */
  public RequestData getRequestData()
  {
    return _requestData;
  }

  /**
   * Sets the child {@link RequestData} of this element.
   */
  public void setRequestData(RequestData value)
  {
    _requestData = value;
  }

  /**
   * Class for dealing with XML instances conforming to the following schema:
   *     
   *     <complexType name="__requestData">
   *       <sequence>
   *         <element ref="CompletionMsg" camstar:signalFlags="None" minOccurs="0" maxOccurs="1"/>
   *         <element name="OnlineQuerySelection" minOccurs="1" maxOccurs="1">
   *           <complexType>
   *             <sequence>
   *               <element ref="__requestSelectionValuesEx" minOccurs="0" maxOccurs="1" />
   *             </sequence>
   *           </complexType>
   *         </element>
   *       </sequence>
   *     </complexType>
   *   
   */
  public static class RequestData extends CsNode
  {
    /**
     * Default constructor. It is called internally by the default constructor of the
     * enclosing class and only needs to be called by others when the enclosing class
     * contains other children of type RequestData and hence the RequestData 
     * children are of type {@link CsNodeList} rather than of type {@link CsNode}. 
     */
    public RequestData()
    {
      super("__requestData");
    }
  
    /**
     * Constructor that is used internally to create wrapper objects by calling
     * {@link CsNode#narrow(CsNode)} (for details see Javadoc of method).  
     */
    public RequestData(CsNode node)
    {
      super(node);
    }
  
    /**
     * Returns the child {@link CsParameter} CompletionMsg of this element
     * or null if this XML element has no such child.
     */
    public String getCompletionMsg()
    {
      return _completionMsg.getValue();
    }
  
    /**
     * Sets the child {@link CsParameter} CompletionMsg of this element.
     */
    public void setCompletionMsg(String value)
    {
      _completionMsg.setValue(value);
    }
  
    private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
  
    /**
     * Returns the child {@link OnlineQuerySelection} of this element
     * or null if this XML element has no such child.
     */
    public OnlineQuerySelection getOnlineQuerySelection()
    {
      return _onlineQuerySelection;
    }

    /**
     * Sets the child {@link OnlineQuerySelection} of this element.
     */
    public void setOnlineQuerySelection(OnlineQuerySelection value)
    {
      // Only reassigns the field. The node registered by the initialiser below stays registered.
      _onlineQuerySelection = value;
    }

    /**
     * Always created and registered, so OnlineQuerySelection is present in every request, as its
     * minOccurs="1" requires.
     */
    private OnlineQuerySelection _onlineQuerySelection = (OnlineQuerySelection) addCsNode(new OnlineQuerySelection());

    
    /**
     * Class for dealing with XML instances conforming to the following schema:
     *     
     *       <complexType>
     *         <sequence>
     *           <element ref="__requestSelectionValuesEx" minOccurs="0" maxOccurs="1" />
     *         </sequence>
     *       </complexType>
     */
    public static class OnlineQuerySelection extends CsNode
    {
      /**
       * Default constructor. It is called internally by the default constructor of the
       * enclosing class and only needs to be called by others when the enclosing class
       * contains other children of type OnlineQuerySelection and hence the OnlineQuerySelection 
       * children are of type {@link CsNodeList} rather than of type {@link CsNode}. 
       */
      public OnlineQuerySelection()
      {
        super("OnlineQuerySelection");
      }
    
      /**
       * Constructor that is used internally to create wrapper objects by calling
       * {@link CsNode#narrow(CsNode)} (for details see Javadoc of method).  
       */
      public OnlineQuerySelection(CsNode node)
      {
        super(node);
      }
      /**
       * Returns the child {@link RequestSelectionValuesEx} of this element
       * or null if this XML element has no such child.
       */
      public RequestSelectionValuesEx getRequestSelectionValuesEx()
      {
        return _requestSelectionValuesEx;
      }
  
      /**
       * Sets the child {@link RequestSelectionValuesEx} of this element.
       */
      public void setRequestSelectionValuesEx(RequestSelectionValuesEx value)
      {
        _requestSelectionValuesEx = value;
      }
  
      /**
       * Created eagerly, so every OnlineQuerySelection carries a __requestSelectionValuesEx child
       * from construction on.
       */
      private RequestSelectionValuesEx _requestSelectionValuesEx = (RequestSelectionValuesEx) addCsNode(new RequestSelectionValuesEx());
    
      /**
       * Class for dealing with XML instances conforming to the following schema:
       *     
       *     <complexType name="__requestSelectionValuesEx">
       *       <sequence>
       *         <element ref="__startRow" camstar:signalFlags="None" minOccurs="0" maxOccurs="1"/>
       *         <element ref="__rowSetSize" camstar:signalFlags="None" minOccurs="0" maxOccurs="1"/>
       *         <element ref="__requestRecordCount" camstar:signalFlags="None" minOccurs="0" 
       *                  maxOccurs="1"/>
       *         <element ref="__requestRecordSetAndCount" camstar:signalFlags="None" minOccurs="0"
       *                  maxOccurs="1"/>
       *         <element ref="__queryParameters" camstar:signalFlags="None" minOccurs="0" maxOccurs="1"/>
       *       </sequence>
       *     </complexType>
       *   
       */
      public static class RequestSelectionValuesEx extends CsNode
      {
        /**
         * Default constructor. It is called internally by the default constructor of the
         * enclosing class and only needs to be called by others when the enclosing class
         * contains other children of type RequestSelectionValuesEx and hence the RequestSelectionValuesEx 
         * children are of type {@link CsNodeList} rather than of type {@link CsNode}. 
         */
        public RequestSelectionValuesEx()
        {
          super("__requestSelectionValuesEx");
        }
      
        /**
         * Constructor that is used internally to create wrapper objects by calling
         * {@link CsNode#narrow(CsNode)} (for details see Javadoc of method).  
         */
        public RequestSelectionValuesEx(CsNode node)
        {
          super(node);
        }
      
        /**
         * Returns the child {@link CsParameter} __startRow of this element
         * or null if this XML element has no such child.
         */
        public String getStartRow()
        {
          return _startRow.getValue();
        }
      
        /**
         * Sets the child {@link CsParameter} __startRow of this element.
         */
        public void setStartRow(String value)
        {
          _startRow.setValue(value);
        }
      
        /**
         * Values are held as text, so numbers are set as decimal strings such as "1" or "100".
         */
        private CsParameter _startRow = initChildParameter("__startRow", "1", false);
      
        /**
         * Returns the child {@link CsParameter} __rowSetSize of this element
         * or null if this XML element has no such child.
         */
        public String getRowSetSize()
        {
          return _rowSetSize.getValue();
        }
      
        /**
         * Sets the child {@link CsParameter} __rowSetSize of this element.
         */
        public void setRowSetSize(String value)
        {
          _rowSetSize.setValue(value);
        }
      
        /**
         * Default row set size is "50" unless setRowSetSize replaces it.
         */
        private CsParameter _rowSetSize = initChildParameter("__rowSetSize", "50", false);
      
        /**
         * Returns the child {@link CsParameter} __requestRecordCount of this element
         * or null if this XML element has no such child.
         */
        public String getRequestRecordCount()
        {
          return _requestRecordCount.getValue();
        }
      
        /**
         * Sets the child {@link CsParameter} __requestRecordCount of this element.
         */
        public void setRequestRecordCount(String value)
        {
          _requestRecordCount.setValue(value);
        }
      
        /**
         * Boolean flags are also plain strings. This one defaults to "false", and
         * __requestRecordSetAndCount below defaults to "true".
         */
        private CsParameter _requestRecordCount = initChildParameter("__requestRecordCount", "false", false);
      
        /**
         * Returns the child {@link CsParameter} __requestRecordSetAndCount of this element
         * or null if this XML element has no such child.
         */
        public String getRequestRecordSetAndCount()
        {
          return _requestRecordSetAndCount.getValue();
        }
      
        /**
         * Sets the child {@link CsParameter} __requestRecordSetAndCount of this element.
         */
        public void setRequestRecordSetAndCount(String value)
        {
          _requestRecordSetAndCount.setValue(value);
        }
      
        private CsParameter _requestRecordSetAndCount = initChildParameter("__requestRecordSetAndCount", "true", false);
      
        /**
         * Returns the child {@link QueryParameters} of this element.
         */
        public QueryParameters initQueryParameters()
        {
          // Lazy creation. The first call registers __queryParameters as a child, and later calls
          // return that same instance without registering it again.
          if (_queryParameters == null)
          {
            _queryParameters = (QueryParameters) addCsNodeList(new QueryParameters());
          }
        
          return _queryParameters;
        }
      
        /**
         * Stays null, and is never registered as a child, until initQueryParameters is first
         * called.
         */
        private QueryParameters _queryParameters = null;
      
        /**
         * Class for dealing with XML instances conforming to the following schema:
         *     
         *     <complexType name="__queryParameters">
         *       <sequence>
         *         <element ref="__parameter" camstar:signalFlags="None" minOccurs="0" maxOccurs="unbounded"/>
         *       </sequence>
         *     </complexType>
         *   
         */
        public static class QueryParameters implements CsSerializeable
        {
          /**
           * Class for dealing with XML instances conforming to the following schema:
           *     
           *     <srv:__parameter>
           *       <srv:__name/>
           *       <srv:__value/>
           *     </srv:__parameter>
           *   
           */
          public static class QueryParametersItem extends CsNode
          {
            /**
             * Default constructor. It is called internally by the default constructor of the
             * enclosing class and only needs to be called by others when the enclosing class
             * contains other children of type QueryParametersItem and hence the QueryParametersItem 
             * children are of type {@link CsNodeList} rather than of type {@link CsNode}. 
             */
            public QueryParametersItem()
            {
              // Unlike ParametersItem, a __parameter item has no __listItemAction attribute.
              super("__parameter");
            }
          
            /**
             * Returns the child {@link CsParameter} __name of this element
             * or null if this XML element has no such child.
             */
            public String getName()
            {
              return _name.getValue();
            }
          
            /**
             * Sets the child {@link CsParameter} __name of this element.
             */
            public void setName(String value)
            {
              _name.setValue(value);
            }
          
            private CsParameter _name = initChildParameter("__name", false);
          
            /**
             * Returns the child {@link CsParameter} __value of this element
             * or null if this XML element has no such child.
             */
            public String getValue()
            {
              return _value.getValue();
            }
          
            /**
             * Sets the child {@link CsParameter} __value of this element.
             */
            public void setValue(String value)
            {
              _value.setValue(value);
            }
          
            private CsParameter _value = initChildParameter("__value", false);
          }
        
          /**
           * Creates a new instance of this XML element class.
           */
          public QueryParameters() 
          {    
          }
          
          /**
           * Returns an iterator over all direct children of the specified type contained in the node.
           */
          public Iterator<QueryParametersItem> getQueryParametersItems() 
          {   
            return _queryParametersItems.iterator();
          }
          
          /**
           * Adds a new instance of the specified type to the node list. 
           */
          public QueryParametersItem addQueryParametersItem() 
          {
            // Items are kept in call order, and buildDom writes the __parameter elements in that
            // order.
            QueryParametersItem csNode = new QueryParametersItem();
         
            _queryParametersItems.add(csNode);
          
            return csNode;
          }
        
          // -----------------------------------------------------------------------------------
          // Implementation of CsSerializeable
          // -----------------------------------------------------------------------------------
          
          @Override
          public String getElementId()
          {
            return "__queryParameters";
          }
        
          @Override
          public Element buildDom(Document xmlDoc, Element parentNode) 
          {
            // The element is appended before its children, so an empty list still yields an empty
            // __queryParameters element.
            Element thisNode = xmlDoc.createElement(getElementId());
            parentNode.appendChild(thisNode);  
          
            // Add all __parameter children to this node
            Iterator<QueryParametersItem> listIterator = getQueryParametersItems();
            while (listIterator.hasNext()) 
            {
              listIterator.next().buildDom(xmlDoc, thisNode);
            }
                
            return thisNode;
        }
        
          @Override
          public void parseDom(Element parentNode) 
          {
            // Appends to the items already held. Each element child becomes a QueryParametersItem
            // regardless of its tag name, and non-element nodes are skipped.
            NodeList childNodes = parentNode.getChildNodes();
            int length = childNodes.getLength();
            for (int index = 0; index < length; index++) 
            {
              Node node = childNodes.item(index);
                
              if (node instanceof Element) 
              {
                // Parse node to find out what object we have to deal with
                addQueryParametersItem().parseDom((Element)node);
              }
            }
          }
    
          private List<QueryParametersItem> _queryParametersItems = new ArrayList<QueryParametersItem>();
        }
      }
    }
  }
  
  
  /**
   * Creates a new instance with all its child elements (where applicable) initialized.
   */
  public OnlineQueryRequestDto()
  {
    super("__service");
    
    // Fixed for every subclass. Only the generic response type differs between subclasses.
    setServiceType("OnlineQuery");
  }
  
  /**
   * Field initialisers run after super("__service"), in declaration order. __inputData is
   * therefore registered before __requestData, matching the sequence in the class comment.
   */
  private InputData _inputData = (InputData) addCsNode(new InputData());
  private RequestData _requestData = (RequestData) addCsNode(new RequestData());

  /**
   * Default implementation of the core XML I/O method for generating documents
   * by calling a method with (for performance reasons) the document root element
   * implemented by a sub-class.
   * 
   * @See de.melletor.camstar.dto.base.CsNode#buildDom(Document)
   */
  protected void buildDom(Document xmlDoc)
  {
    // Serialisation starts at the document's existing root element.
    Element xmlRoot = xmlDoc.getDocumentElement();
    buildDom(xmlDoc, xmlRoot);
  }
  
  /**
   * Default implementation of the core XML I/O method for parsing document by
   * calling a method with (for performance reasons) the document root element
   * implemented by a sub-class.
   * 
   * @See de.melletor.camstar.dto.base.CsNode#parseDom(Document)
   */
  protected void parseDom(Document xmlDoc)
  {
    // Parsing starts at the root element of the given document.
    Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
  }
}
