/*
 * Describes the ContainerDefect service request as a tree of CsNode objects that is written to and
 * read from an XML DOM. Under the "__service" root, three children are registered at construction.
 * InputData ("__inputData") holds named parameters, an optional CalledByTransactionTask with its
 * Parent that is created on demand, and a ServiceDetails list of reason/count items. Execute
 * ("__execute") and RequestData ("__requestData") are the other two. Callers fill parameters
 * through the setters and add list items through getServiceDetails().addServiceDetailsItem(), then
 * serialize with buildDom; parseDom fills the same tree from a received document. The type
 * parameter binds the request to a ContainerDefectResponseDto subclass.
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

/**
 * ContainerDefect service request
 *
 * Enter and/or complete defect(s) for a container.
 */

@SuppressWarnings("serial")

public abstract class ContainerDefectRequestDto<T extends ContainerDefectResponseDto> extends CsRequest<T> {

  /**
   * Holds the service inputs under the "__inputData" element; each parameter below is created and
   * registered by its field initializer, in declaration order, when the node is constructed.
   */
  public static class InputData extends CsNode {
    
    public InputData() {
      super("__inputData");
    }
    
    /**
     * Copy constructor
     */
    public InputData(CsNode csNode) {
      // Wraps an existing CsNode instead of creating a fresh "__inputData" element; the field
      // initializers below still run after super(csNode) returns.
      super(csNode);
    }
      /**
       * Employee who currently works on the operation in the container.
       */
      private CsParameter _user = initNameChildParameter("User", true);

	  /**
       * Employee who currently works on the operation in the container.
       */
      public String getUser() {
	    return _user.getValue();
      }

	  /**
       * Employee who currently works on the operation in the container.
       */
      public void setUser(String value) {
        _user.setValue(value);
      }
    
      /**
       * Employee Group Id
       */
      private CsParameter _employee = initNameChildParameter("Employee", true);

	  /**
       * Employee Group Id
       */
      public String getEmployee() {
	    return _employee.getValue();
      }

	  /**
       * Employee Group Id
       */
      public void setEmployee(String value) {
        _employee.setValue(value);
      }
    
      /**
       * Container to be inspected.
       */
      private CsParameter _container = initNameChildParameter("Container", false);

	  /**
       * Container to be inspected.
       */
      public String getContainer() {
	    return _container.getValue();
      }

	  /**
       * Container to be inspected.
       */
      public void setContainer(String value) {
        _container.setValue(value);
      }
    
      /**
       * Step for which defects are to be recorded.
       */
      private CsParameter _chargeToStep = initNameChildParameter("ChargeToStep", true);

	  /**
       * Step for which defects are to be recorded.
       */
      public String getChargeToStep() {
	    return _chargeToStep.getValue();
      }

	  /**
       * Step for which defects are to be recorded.
       */
      public void setChargeToStep(String value) {
        _chargeToStep.setValue(value);
      }
    
      /**
       * Resource to be considered for the defects.
       */
      private CsParameter _resource = initNameChildParameter("Resource", true);

	  /**
       * Resource to be considered for the defects.
       */
      public String getResource() {
	    return _resource.getValue();
      }

	  /**
       * Resource to be considered for the defects.
       */
      public void setResource(String value) {
        _resource.setValue(value);
      }
    
      /**
       * Factory Sub Id
       */
      private CsParameter _factory = initNameChildParameter("Factory", true);

	  /**
       * Factory Sub Id
       */
      public String getFactory() {
	    return _factory.getValue();
      }

	  /**
       * Factory Sub Id
       */
      public void setFactory(String value) {
        _factory.setValue(value);
      }
    
      /**
       * Task container
       */
      private CsParameter _taskContainer = initNameChildParameter("TaskContainer", true);

	  /**
       * Task container
       */
      public String getTaskContainer() {
	    return _taskContainer.getValue();
      }

	  /**
       * Task container
       */
      public void setTaskContainer(String value) {
        _taskContainer.setValue(value);
      }
    
      /**
       * Password for employee
       */
      private CsParameter _password = initChildParameter("Password", true);

	  /**
       * Password for employee
       */
      public String getPassword() {
	    return _password.getValue();
      }

	  /**
       * Password for employee
       */
      public void setPassword(String value) {
        _password.setValue(value);
      }
    
      /**
       * Containers Inspected Count
       */
      private CsParameter _containersInspected = initChildParameter("ContainersInspected", true);

	  /**
       * Containers Inspected Count
       */
      public String getContainersInspected() {
	    return _containersInspected.getValue();
      }

	  /**
       * Containers Inspected Count
       */
      public void setContainersInspected(String value) {
        _containersInspected.setValue(value);
      }
    
      /**
       * Qty Inspected
       */
      private CsParameter _qtyInspected = initChildParameter("QtyInspected", true);

	  /**
       * Qty Inspected
       */
      public String getQtyInspected() {
	    return _qtyInspected.getValue();
      }

	  /**
       * Qty Inspected
       */
      public void setQtyInspected(String value) {
        _qtyInspected.setValue(value);
      }
    
      /**
       * Comments
       */
      private CsParameter _comments = initChildParameter("Comments", true);

	  /**
       * Comments
       */
      public String getComments() {
	    return _comments.getValue();
      }

	  /**
       * Comments
       */
      public void setComments(String value) {
        _comments.setValue(value);
      }
    
    
      /**
       * Stays null until initCalledByTransactionTask or setCalledByTransactionTask is called, so
       * unlike ServiceDetails this child is not created together with InputData.
       */
      private CalledByTransactionTask _calledByTransactionTask = null;
      
    
        /**
         * Child node "CalledByTransactionTask" with "__Id" and "__name" parameters and a nested
         * "__parent" node that is created along with it.
         */
        public static class CalledByTransactionTask extends CsNode {
          
          public CalledByTransactionTask() {
            super("CalledByTransactionTask");
          }
          
          /**
           * Copy constructor
           */
          public CalledByTransactionTask(CsNode csNode) {
            super(csNode);
          }
            private CsParameter _id = initChildParameter("__Id", true);

        	public String getId() {
        	  return _id.getValue();
            }

            public void setId(String value) {
              _id.setValue(value);
            }
          
        
            private CsParameter _name = initChildParameter("__name", false);

        	public String getName() {
        	  return _name.getValue();
            }

            public void setName(String value) {
              _name.setValue(value);
            }
          
        
          /**
           * Created and registered for every CalledByTransactionTask, including ones built by the
           * copy constructor, because field initializers run after either super call.
           */
          private Parent _parent = (Parent)addCsNode(new Parent());
          
        
          public static class Parent extends CsNode {
          
              public Parent() {
                super("__parent");
              }
              
              /**
               * Copy constructor
               */
              public Parent(CsNode csNode) {
                super(csNode);
              }
                private CsParameter _id = initChildParameter("__Id", true);

            	public String getId() {
            	  return _id.getValue();
                }

                public void setId(String value) {
                  _id.setValue(value);
                }
              
            
                private CsParameter _name = initChildParameter("__name", false);

            	public String getName() {
            	  return _name.getValue();
                }

                public void setName(String value) {
                  _name.setValue(value);
                }
              
            
                private CsParameter _rev = initChildParameter("__rev", true);

            	public String getRev() {
            	  return _rev.getValue();
                }

                public void setRev(String value) {
                  _rev.setValue(value);
                }
              
            
                /**
                 * Unlike the other parameters, __useROR is created through the three-argument form
                 * with the extra value "true".
                 */
                private CsParameter _useROR = initChildParameter("__useROR", "true", false);

            	public String getUseROR() {
            	  return _useROR.getValue();
                }

                public void setUseROR(String value) {
                  _useROR.setValue(value);
                }
              
            
            
          }
          
          /**
           * Get Parent
           */
          public Parent getParent() {
            return _parent;
          }
          
          /**
           * Set Parent
           */
          public void setParent(Parent value) {
            // Replaces only the field reference; no child node is added or removed here.
            _parent = value;
          }
        
        
        }
        
        /**
         * Get (or lazy initialize) CalledByTransactionTask
         */
        public CalledByTransactionTask initCalledByTransactionTask() {
          // On the first call, wraps the node returned by initChildNode("CalledByTransactionTask")
          // in a new CalledByTransactionTask via the copy constructor and caches it; later calls
          // return the cached object. Example: two calls in a row return the same instance, and
          // initChildNode runs once.
          if (_calledByTransactionTask == null) {
            _calledByTransactionTask = new CalledByTransactionTask(initChildNode("CalledByTransactionTask"));
          }
          return _calledByTransactionTask;
        }
        
        /**
         * Set CalledByTransactionTask
         */
        public void setCalledByTransactionTask(CalledByTransactionTask value) {
          // Assigning null here makes the next initCalledByTransactionTask call build a new
          // wrapper through initChildNode again.
          _calledByTransactionTask = value;
        }
      

      /**
       * Registered through addCsNodeList at construction, so the list belongs to InputData from
       * the start; getServiceDetails always returns this instance.
       */
      private ServiceDetails _serviceDetails = (ServiceDetails)addCsNodeList(new ServiceDetails());
      
    
      /**
       * Get ServiceDetails
       */
      public ServiceDetails getServiceDetails() {
        return _serviceDetails;
      }

      /**
       * Reasons for defects
       */
      public static class ServiceDetails implements CsSerializeable {
        
        /**
         * Items keep insertion order, which is the order buildDom writes them in.
         */
        private List<ServiceDetailsItem> _serviceDetailsItems = new ArrayList<ServiceDetailsItem>();
        
        /**
         * Get list-iterator for ServiceDetails
         */
        public Iterator<ServiceDetailsItem> getServiceDetailsItems() {
          // Returns the list's own iterator, not a copy, so calling remove on it deletes items
          // from the request.
          return _serviceDetailsItems.iterator();
        }
        
        /**
         * Add ServiceDetailsItem to ServiceDetails
         */
        public ServiceDetailsItem addServiceDetailsItem() {
          // Appends a fresh item at the end of the list and returns it so the caller can fill
          // ReasonCode, DefectCount and Comment.
          ServiceDetailsItem item = new ServiceDetailsItem();
          _serviceDetailsItems.add(item);
          return item;
        }
        
        /**
         * Supplies the "ServiceDetails" element name that buildDom creates.
         */
        @Override
        public String getElementId() { return "ServiceDetails"; };
        

        /**
         * DOM buildup
         */
        @Override
        public Element buildDom(Document xmlDoc, Element parentNode) {
          // Creates one "ServiceDetails" element under parentNode and lets each item serialize
          // itself into it in list order; an empty list still produces the empty element.
          Element node =  xmlDoc.createElement(getElementId());
          parentNode.appendChild(node);
          for (Iterator listIter = getServiceDetailsItems(); listIter.hasNext(); ) {
            CsSerializeable listItem = (CsSerializeable)listIter.next(); 
            listItem.buildDom(xmlDoc, node);
          }
          return node;
        }

        
        /**
         * DOM parse
         */
        @Override
        public void parseDom(Element parentNode) {
            // Treats every element child of parentNode as one list item, whatever its tag; the
            // instanceof check skips text and comment nodes. Existing items are kept, so parsing a
            // document with three items into a list that already holds two leaves five.
            NodeList parentNodes = parentNode.getChildNodes();
            final int size = parentNodes.getLength();
            for (int i = 0; i < size; i++) {
              Node xmlNode = parentNodes.item(i);
              if (xmlNode instanceof Element) {
                Element xmlElement = (Element)xmlNode;
              
                  // The item is appended first and filled from the element afterwards, so it is
                  // already in the list even if its parseDom throws.
                  addServiceDetailsItem().parseDom(xmlElement);
              } 
            }
        }

        
          /**
           * Reasons for defects
           */
          public static class ServiceDetailsItem extends CsNode {
            
            public ServiceDetailsItem() {
              // Every item, whether a caller adds it or it is created while parsing, is a
              // "__listItem" node marked with the "add" list action.
              super("__listItem");
              /* For lists we set the initial list action */
              setAttribute("__listItemAction", "add");
            }
              /**
               * ReasonCode is the only item parameter created through initNameChildParameter;
               * DefectCount and Comment use initChildParameter.
               */
              private CsParameter _reasonCode = initNameChildParameter("ReasonCode", false);

            	public String getReasonCode() {
            	  return _reasonCode.getValue();
                }

                public void setReasonCode(String value) {
                  _reasonCode.setValue(value);
                }
              
              /**
                 * Defects Qty
               */
              private CsParameter _defectCount = initChildParameter("DefectCount", false);

                /**
                 * Defects Qty
                 */
              public String getDefectCount() {
                  return _defectCount.getValue();
              }

                /**
                 * Defects Qty
                 */
              public void setDefectCount(String value) {
                  _defectCount.setValue(value);
              }
        	
          private CsParameter _comment = initChildParameter("Comment", true);

        	public String getComment() {
        	  return _comment.getValue();
        }
        public void setComment(String value) {
              _comment.setValue(value);
        }
            }
        }
    }
  
  /**
   * Defectify inputs
   */
  private InputData _inputData = (InputData)addCsNode(new InputData());
      
    
  /**
   * Get inputData
   * <p>Defectify inputs</p>
   */
  public InputData getInputData() {
    return _inputData;
  }

  /**
   * Set inputData
   * <p>Defectify inputs</p>
   */
  public void setInputData(InputData value) {
    // Only the field changes here; unlike ContainerDefectResponseDto.setResponseData, no child
    // node is removed or added.
    _inputData = value;
  }

  /**
   * Marker node "__execute" with no parameters of its own; the request registers it at
   * construction.
   */
  public static class Execute extends CsNode {
  
    public Execute() {
      super("__execute");
    }
    
    /**
     * Copy constructor
     */
    public Execute(CsNode csNode) {
      super(csNode);
    }
      
  }
  
/**
 * Execute flag for 1 commit.
 */
  private Execute _execute = (Execute)addCsNode(new Execute());
      
    
  /**
   * Get execute
   * <p>Execute flag for 1 commit.</p>
   */
  public Execute getExecute() {
    return _execute;
  }

  /**
   * Set execute
   * <p>Execute flag for 1 commit.</p>
   */
  public void setExecute(Execute value) {
    // As with setInputData, only the field is reassigned.
    _execute = value;
  }

  /**
   * Carries CompletionMsg, ACEMessage and ACEStatus under "__requestData", the same three
   * parameters that ContainerDefectResponseDto.ResponseData holds.
   */
  public static class RequestData extends CsNode {
  
    public RequestData() {
      super("__requestData");
    }
    
    /**
     * Copy constructor
     */
    public RequestData(CsNode csNode) {
      super(csNode);
    }
      private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

    	public String getCompletionMsg() {
    	  return _completionMsg.getValue();
        }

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
   * Registered last of the three children, after InputData and Execute, because field initializers
   * run in declaration order.
   */
  private RequestData _requestData = (RequestData)addCsNode(new RequestData());
      
    
  /**
   * Get requestData
   */
  public RequestData getRequestData() {
    return _requestData;
  }

  /**
   * Set requestData
   */
  public void setRequestData(RequestData value) {
    _requestData = value;
  }

  /**
   * Default constructor
   */
  public ContainerDefectRequestDto() {
    // The field initializers have already registered InputData, Execute and RequestData under the
    // "__service" node by the time setServiceType runs.
    super("__service");
    setServiceType("ContainerDefect");
  }
  
  /**
   * DOM buildup
   */
  protected void buildDom(Document xmlDoc) {
    // Uses the document's existing root element as the parent, so xmlDoc must already have one;
    // getDocumentElement returns null for an empty document.
    Element xmlRoot = xmlDoc.getDocumentElement();
    buildDom(xmlDoc, xmlRoot);
  }
  
  /**
   * DOM parse
   */
  protected void parseDom(Document xmlDoc) {
    // Reads from the document root, mirroring buildDom(Document); the overload that takes an
    // element is inherited through CsRequest.
    Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
  }
}
