/*
 * Models the request tree for the "Start" service: a root node named "__service" holding
 * "__inputData", "__execute" and "__requestData" children, each handed to addCsNode as the fields
 * initialize. Input data carries the user, employee, factory, password and comments, a workflow
 * reference nested under CurrentStatusDetails, and a Details node with work-order, quantity and
 * container fields that itself holds a Product reference. Every leaf value is a String kept in a
 * CsParameter, and the getters and setters read and write through that parameter. buildDom and
 * parseDom start at the document's root element and hand off to the inherited tree walk. The type
 * parameter ties the request to a response class derived from ContainerStartResponseDto.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Service "Start"
 */
abstract public class ContainerStartRequestDto<T extends ContainerStartResponseDto> extends CsRequest<T> {

  public InputData getInputData() {
    return _inputData;
  }

  public void setInputData(InputData value) {
    _inputData = value;
  }
  /**
   * Java runs field initializers right after super("__service") returns and before setServiceType,
   * in textual order, so _inputData goes to addCsNode before _execute and _requestData do.
   */
  private InputData _inputData = (InputData)addCsNode(new InputData());

  public static class InputData extends CsNode {

    public InputData() {
      // Fixed element name for a new, empty node; the CsNode overload below builds from an
      // existing node instead.
      super("__inputData");
    }

    public InputData(CsNode node) {
      super(node);
    }

    /**
      * The name of the Camstar user ID (not Employee).
      */
    public String getUser() {
      return _user.getValue();
    }

    public void setUser(String value) {
      _user.setValue(value);
    }
    /**
     * User, Employee and Factory go through initNameChildParameter, while Password and Comments
     * use initChildParameter; the boolean passed is false only for Factory.
     */
    private CsParameter _user = initNameChildParameter("User", true);

    /**
      * The name of the Camstar employee.
      */
    public String getEmployee() {
      return _employee.getValue();
    }

    public void setEmployee(String value) {
      _employee.setValue(value);
    }
    private CsParameter _employee = initNameChildParameter("Employee", true);

    /**
      * The name of the Camstar factory.
      */
    public String getFactory() {
      return _factory.getValue();
    }

    public void setFactory(String value) {
      _factory.setValue(value);
    }
    private CsParameter _factory = initNameChildParameter("Factory", false);

    /**
      * The password for the Camstar user ID.
      */
    public String getPassword() {
      return _password.getValue();
    }

    public void setPassword(String value) {
      _password.setValue(value);
    }
    private CsParameter _password = initChildParameter("Password", true);

    /**
      * Comments.
      */
    public String getComments() {
      return _comments.getValue();
    }

    public void setComments(String value) {
      _comments.setValue(value);
    }
    private CsParameter _comments = initChildParameter("Comments", true);

    public CurrentStatusDetails getCurrentStatusDetails() {
      return _currentStatusDetails;
    }

    public void setCurrentStatusDetails(CurrentStatusDetails value) {
      _currentStatusDetails = value;
    }
    /**
     * Created eagerly, so getCurrentStatusDetails returns a node on a freshly built request rather
     * than null.
     */
    private CurrentStatusDetails _currentStatusDetails = (CurrentStatusDetails)addCsNode(new CurrentStatusDetails());

    public static class CurrentStatusDetails extends CsNode {

      public CurrentStatusDetails() {
        super("CurrentStatusDetails");
      }

      public CurrentStatusDetails(CsNode node) {
        super(node);
      }

      public Workflow getWorkflow() {
        return _workflow;
      }

      public void setWorkflow(Workflow value) {
        _workflow = value;
      }
      /**
       * The workflow reference sits two levels down: __inputData, then CurrentStatusDetails, then
       * Workflow.
       */
      private Workflow _workflow = (Workflow)addCsNode(new Workflow());

      public static class Workflow extends CsNode {

        public Workflow() {
          super("Workflow");
        }

        public Workflow(CsNode node) {
          super(node);
        }

        public String getId() {
          return _id.getValue();
        }

        public void setId(String value) {
          _id.setValue(value);
        }
        /**
         * Workflow carries four child parameters with double-underscore names (__Id, __name,
         * __rev, __useROR); Product below repeats the same four.
         */
        private CsParameter _id = initChildParameter("__Id", true);

        public String getName() {
          return _name.getValue();
        }

        public void setName(String value) {
          _name.setValue(value);
        }
        private CsParameter _name = initChildParameter("__name", false);

        public String getRev() {
          return _rev.getValue();
        }

        public void setRev(String value) {
          _rev.setValue(value);
        }
        private CsParameter _rev = initChildParameter("__rev", true);

        public String getUseROR() {
          return _useROR.getValue();
        }

        public void setUseROR(String value) {
          _useROR.setValue(value);
        }
        private CsParameter _useROR = initChildParameter("__useROR", "true", false);

      }

    }

    /**
      * Work order/product information
      */
    public Details getDetails() {
      return _details;
    }

    public void setDetails(Details value) {
      _details = value;
    }
    /**
     * Details is created eagerly, and its own field initializer creates Product, so a new request
     * already holds the full __inputData, Details, Product path.
     */
    private Details _details = (Details)addCsNode(new Details());

    /**
      * Work order/product information
      */
    public static class Details extends CsNode {

      public Details() {
        super("Details");
      }

      public Details(CsNode node) {
        super(node);
      }

      public String getOwner() {
        return _owner.getValue();
      }

      public void setOwner(String value) {
        _owner.setValue(value);
      }
      /**
       * Owner, Level, StartReason, UOM and MfgOrder all use initNameChildParameter; the flag
       * passed is true only for UOM and MfgOrder.
       */
      private CsParameter _owner = initNameChildParameter("Owner", false);

      public String getLevel() {
        return _level.getValue();
      }

      public void setLevel(String value) {
        _level.setValue(value);
      }
      private CsParameter _level = initNameChildParameter("Level", false);

      public String getStartReason() {
        return _startReason.getValue();
      }

      public void setStartReason(String value) {
        _startReason.setValue(value);
      }
      private CsParameter _startReason = initNameChildParameter("StartReason", false);

      public String getUOM() {
        return _uOM.getValue();
      }

      public void setUOM(String value) {
        _uOM.setValue(value);
      }
      private CsParameter _uOM = initNameChildParameter("UOM", true);

      /**
        * Work order number
        */
      public String getMfgOrder() {
        return _mfgOrder.getValue();
      }

      public void setMfgOrder(String value) {
        _mfgOrder.setValue(value);
      }
      private CsParameter _mfgOrder = initNameChildParameter("MfgOrder", true);

      public String getAutoNumber() {
        return _autoNumber.getValue();
      }

      public void setAutoNumber(String value) {
        _autoNumber.setValue(value);
      }
      private CsParameter _autoNumber = initChildParameter("AutoNumber", true);

      public String getAttachAsROR() {
        return _attachAsROR.getValue();
      }

      public void setAttachAsROR(String value) {
        _attachAsROR.setValue(value);
      }
      private CsParameter _attachAsROR = initChildParameter("AttachAsROR", false);

      public String getAttachmentIsROR() {
        return _attachmentIsROR.getValue();
      }

      public void setAttachmentIsROR(String value) {
        _attachmentIsROR.setValue(value);
      }
      private CsParameter _attachmentIsROR = initChildParameter("AttachmentIsROR", false);

      /**
        * Container name
        */
      public String getContainerName() {
        return _containerName.getValue();
      }

      public void setContainerName(String value) {
        _containerName.setValue(value);
      }
      private CsParameter _containerName = initChildParameter("ContainerName", true);

      /**
        * Is this a container
        */
      public String getIsContainer() {
        return _isContainer.getValue();
      }

      public void setIsContainer(String value) {
        _isContainer.setValue(value);
      }
      private CsParameter _isContainer = initChildParameter("IsContainer", false);

      /**
        * Quantity to start
        */
      public String getQty() {
        return _qty.getValue();
      }

      public void setQty(String value) {
        _qty.setValue(value);
      }
      /**
       * The quantity is a String; nothing in this class parses or range-checks it, so the caller
       * supplies the text the service expects, for example "10".
       */
      private CsParameter _qty = initChildParameter("Qty", true);

      /**
        * Does container need sampling
        */
      public String getSamplingRequired() {
        return _samplingRequired.getValue();
      }

      public void setSamplingRequired(String value) {
        _samplingRequired.setValue(value);
      }
      private CsParameter _samplingRequired = initChildParameter("SamplingRequired", false);

      public Product getProduct() {
        return _product;
      }

      public void setProduct(Product value) {
        _product = value;
      }
      /**
       * Deepest node of the request: __inputData, then Details, then Product.
       */
      private Product _product = (Product)addCsNode(new Product());

      public static class Product extends CsNode {

        public Product() {
          super("Product");
        }

        public Product(CsNode node) {
          super(node);
        }

        public String getId() {
          return _id.getValue();
        }

        public void setId(String value) {
          _id.setValue(value);
        }
        private CsParameter _id = initChildParameter("__Id", true);

        public String getName() {
          return _name.getValue();
        }

        public void setName(String value) {
          _name.setValue(value);
        }
        private CsParameter _name = initChildParameter("__name", false);

        public String getRev() {
          return _rev.getValue();
        }

        public void setRev(String value) {
          _rev.setValue(value);
        }
        private CsParameter _rev = initChildParameter("__rev", true);

        public String getUseROR() {
          return _useROR.getValue();
        }

        public void setUseROR(String value) {
          _useROR.setValue(value);
        }
        private CsParameter _useROR = initChildParameter("__useROR", "true", false);

      }

    }

  }

  public Execute getExecute() {
    return _execute;
  }

  public void setExecute(Execute value) {
    _execute = value;
  }
  /**
   * Execute declares no parameters; it contributes only its "__execute" node.
   */
  private Execute _execute = (Execute)addCsNode(new Execute());

  public static class Execute extends CsNode {

    public Execute() {
      super("__execute");
    }

    public Execute(CsNode node) {
      super(node);
    }

  }

  public RequestData getRequestData() {
    return _requestData;
  }

  public void setRequestData(RequestData value) {
    _requestData = value;
  }
  /**
   * Uses the same four names as the response's ResponseData (Container, CompletionMsg, ACEMessage,
   * ACEStatus), though here Container is set up through initChildParameter rather than
   * initNameChildParameter.
   */
  private RequestData _requestData = (RequestData)addCsNode(new RequestData());

  public static class RequestData extends CsNode {

    public RequestData() {
      super("__requestData");
    }

    public RequestData(CsNode node) {
      super(node);
    }

    public String getContainer() {
      return _container.getValue();
    }

    public void setContainer(String value) {
      _container.setValue(value);
    }
    private CsParameter _container = initChildParameter("Container", false);

    public String getCompletionMsg() {
      return _completionMsg.getValue();
    }

    public void setCompletionMsg(String value) {
      _completionMsg.setValue(value);
    }
    private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

    public String getACEMessage() {
      return _aCEMessage.getValue();
    }

    public void setACEMessage(String value) {
      _aCEMessage.setValue(value);
    }
    private CsParameter _aCEMessage = initChildParameter("ACEMessage", false);

    public String getACEStatus() {
      return _aCEStatus.getValue();
    }

    public void setACEStatus(String value) {
      _aCEStatus.setValue(value);
    }
    private CsParameter _aCEStatus = initChildParameter("ACEStatus", false);

  }

  public ContainerStartRequestDto() {
    // The root is named "__service", the same name ContainerStartResponseDto passes to its own
    // super constructor.
    super("__service");
    // Runs after every field initializer, so all three child nodes already exist when the service
    // type is set.
    setServiceType("Start");
  }

  protected void buildDom(Document xmlDoc) {
    // getDocumentElement returns null when the document has no root, so xmlDoc must already
    // contain its root element.
    Element xmlRoot = xmlDoc.getDocumentElement();
    // Delegates to the inherited two-argument buildDom, which writes this request's tree under
    // that root.
    buildDom(xmlDoc, xmlRoot);
  }

  protected void parseDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    // Reads the tree back starting at the root element; the same root-element precondition as
    // buildDom applies.
    parseDom(xmlRoot);
  }

}
