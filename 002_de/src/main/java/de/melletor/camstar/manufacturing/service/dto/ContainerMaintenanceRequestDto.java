/*
 * Describes the ContainerMaint service message as a tree of CsNode objects. The request registers
 * three child nodes, __inputData, __execute and __requestData, through addCsNode in field
 * initializers, in that order. InputData and RequestData declare their parameters as CsParameter
 * fields created when the node is built. InputData can also carry a ServiceDetail subtree, whose
 * BillOfProcess, PlannedProduct and Product wrappers exist only once their init methods are
 * called. Getters and setters read or write the underlying CsParameter, and DOM conversion is
 * handed to the inherited buildDom and parseDom, starting at the document root.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Basisklasse für ContainerMaintenaceRequest.<br/>
 */

public abstract class ContainerMaintenanceRequestDto<T extends ContainerMaintenanceResponseDto> extends CsRequest<T> {
  /**
   * Java runs this class's field initializers between the super call and setServiceType, so
   * _inputData, _execute and _requestData are already added through addCsNode when the service
   * type is set. Moving a field declaration changes the order in which addCsNode receives the
   * three nodes.
   */
  public ContainerMaintenanceRequestDto() {
    // ContainerMaintenanceResponseDto passes the same "__service" name and sets the same service
    // type, so request and response share both values.
    super("__service");
    setServiceType("ContainerMaint");
  }

  /**
   * <code>inputData</code><br/>
   */
  public static class InputData extends CsNode {
    /**
     * Gives a new node the name "__inputData"; the parameter fields below are initialized right
     * after this super call, in declaration order, in both constructors.
     */
    public InputData() {
      super("__inputData");
    }

    /**
     * Wraps an existing CsNode instead of naming a new one; the same parameter field initializers
     * still run after super(node) returns.
     */
    public InputData(CsNode node) {
      super(node);
    }

    /**
     * <code>User</code>
     */
    private CsParameter _user = initNameChildParameter("User", true);

    /**
     * User, Employee, Container and Factory are declared through initNameChildParameter, while
     * Password and Comments use initChildParameter; each getter returns whatever its CsParameter
     * holds.
     */
    public String getUser() {
      return _user.getValue();
    }

    public void setUser(String value) {
      _user.setValue(value);
    }

    /**
     * <code>Employee</code>
     */
    private CsParameter _employee = initNameChildParameter("Employee", true);

    public String getEmployee() {
      return _employee.getValue();
    }

    public void setEmployee(String value) {
      _employee.setValue(value);
    }

    /**
     * <code>Container</code>
     */
    private CsParameter _container = initNameChildParameter("Container", false);

    /**
     * Container is the only InputData parameter passed false as the second argument; User,
     * Employee, Factory, Password and Comments all pass true.
     */
    public String getContainer() {
      return _container.getValue();
    }

    public void setContainer(String value) {
      _container.setValue(value);
    }

    /**
     * <code>Factory</code>
     */
    private CsParameter _factory = initNameChildParameter("Factory", true);

    public String getFactory() {
      return _factory.getValue();
    }

    public void setFactory(String value) {
      _factory.setValue(value);
    }

    /**
     * <code>Password</code>
     */
    private CsParameter _password = initChildParameter("Password", true);

    /**
     * The password is handled as an ordinary String parameter, read and written like every other
     * field here.
     */
    public String getPassword() {
      return _password.getValue();
    }

    public void setPassword(String value) {
      _password.setValue(value);
    }

    /**
     * <code>Comments</code>
     */
    private CsParameter _comments = initChildParameter("Comments", true);

    /**
     * This Comments value lives in InputData and is separate from ContainerComments, which belongs
     * to the ServiceDetail node.
     */
    public String getComments() {
      return _comments.getValue();
    }

    public void setComments(String value) {
      _comments.setValue(value);
    }

    /**
     * child-Node <code>ServiceDetail</code><br/>
     */
    private ServiceDetail _serviceDetail = null;

    /**
     * Creates the wrapper lazily: the first call asks initChildNode for a "ServiceDetail" child
     * and wraps it, and later calls return the cached wrapper. If setServiceDetail stored a
     * non-null value first, that value is returned and initChildNode is not called.
     */
    public ServiceDetail initServiceDetail() {
      if (_serviceDetail == null) {
        _serviceDetail = new ServiceDetail(initChildNode("ServiceDetail"));
      }
      return _serviceDetail;
    }

    /**
     * Only replaces the cached reference; it calls neither initChildNode, addCsNode nor
     * removeChildNode. Passing null makes the next initServiceDetail call initChildNode again.
     */
    public void setServiceDetail(ServiceDetail value) {
      _serviceDetail = value;
    }

    /**
     * <code>ServiceDetail</code><br/>
     */
    public static class ServiceDetail extends CsNode {
      /**
       * The name matches the one initServiceDetail passes to initChildNode.
       */
      public ServiceDetail() {
        super("ServiceDetail");
      }

      /**
       * initServiceDetail uses this constructor to wrap the node returned by initChildNode.
       */
      public ServiceDetail(CsNode node) {
        super(node);
      }

      /**
       * <code>Customer</code>
       */
      private CsParameter _customer = initNameChildParameter("Customer", true);

      /**
       * Customer through UOM2 are declared with initNameChildParameter and true; the later fields
       * from ContainerComments to VendorItem use initChildParameter, also with true.
       */
      public String getCustomer() {
        return _customer.getValue();
      }

      public void setCustomer(String value) {
        _customer.setValue(value);
      }

      /**
       * <code>MfgOrder</code>
       */
      private CsParameter _mfgOrder = initNameChildParameter("MfgOrder", true);

      /**
       * This MfgOrder belongs to ServiceDetail; the MfgOrder set by ContainerStartRequest sits in
       * the Details node of a different DTO.
       */
      public String getMfgOrder() {
        return _mfgOrder.getValue();
      }

      public void setMfgOrder(String value) {
        _mfgOrder.setValue(value);
      }

      /**
       * <code>Level</code>
       */
      private CsParameter _level = initNameChildParameter("Level", true);

      public String getLevel() {
        return _level.getValue();
      }

      public void setLevel(String value) {
        _level.setValue(value);
      }

      /**
       * <code>Owner</code>
       */
      private CsParameter _owner = initNameChildParameter("Owner", true);

      public String getOwner() {
        return _owner.getValue();
      }

      public void setOwner(String value) {
        _owner.setValue(value);
      }

      /**
       * <code>PlannedQtyUOM</code>
       */
      private CsParameter _plannedQtyUOM = initNameChildParameter("PlannedQtyUOM", true);

      /**
       * PlannedQtyUOM goes with PlannedQty and PlannedQtyUOM2 with PlannedQty2 by name only; the
       * class sets each independently and checks nothing between them.
       */
      public String getPlannedQtyUOM() {
        return _plannedQtyUOM.getValue();
      }

      public void setPlannedQtyUOM(String value) {
        _plannedQtyUOM.setValue(value);
      }

      /**
       * <code>PlannedQtyUOM2</code>
       */
      private CsParameter _plannedQtyUOM2 = initNameChildParameter("PlannedQtyUOM2", true);

      public String getPlannedQtyUOM2() {
        return _plannedQtyUOM2.getValue();
      }

      public void setPlannedQtyUOM2(String value) {
        _plannedQtyUOM2.setValue(value);
      }

      /**
       * <code>Priority</code>
       */
      private CsParameter _priority = initNameChildParameter("Priority", true);

      public String getPriority() {
        return _priority.getValue();
      }

      public void setPriority(String value) {
        _priority.setValue(value);
      }

      /**
       * <code>SalesOrder</code>
       */
      private CsParameter _salesOrder = initNameChildParameter("SalesOrder", true);

      public String getSalesOrder() {
        return _salesOrder.getValue();
      }

      public void setSalesOrder(String value) {
        _salesOrder.setValue(value);
      }

      /**
       * <code>SamplingLot</code>
       */
      private CsParameter _samplingLot = initNameChildParameter("SamplingLot", true);

      public String getSamplingLot() {
        return _samplingLot.getValue();
      }

      public void setSamplingLot(String value) {
        _samplingLot.setValue(value);
      }

      /**
       * <code>StartReason</code>
       */
      private CsParameter _startReason = initNameChildParameter("StartReason", true);

      public String getStartReason() {
        return _startReason.getValue();
      }

      public void setStartReason(String value) {
        _startReason.setValue(value);
      }

      /**
       * <code>UOM</code>
       */
      private CsParameter _uOM = initNameChildParameter("UOM", true);

      public String getUOM() {
        return _uOM.getValue();
      }

      public void setUOM(String value) {
        _uOM.setValue(value);
      }

      /**
       * <code>UOM2</code>
       */
      private CsParameter _uOM2 = initNameChildParameter("UOM2", true);

      public String getUOM2() {
        return _uOM2.getValue();
      }

      public void setUOM2(String value) {
        _uOM2.setValue(value);
      }

      /**
       * <code>ContainerComments</code>
       */
      private CsParameter _containerComments = initChildParameter("ContainerComments", true);

      public String getContainerComments() {
        return _containerComments.getValue();
      }

      public void setContainerComments(String value) {
        _containerComments.setValue(value);
      }

      /**
       * <code>DueDate</code>
       */
      private CsParameter _dueDate = initChildParameter("DueDate", true);

      /**
       * Dates are plain Strings, and nothing here parses or checks their format; the text is
       * handed to the parameter as given.
       */
      public String getDueDate() {
        return _dueDate.getValue();
      }

      public void setDueDate(String value) {
        _dueDate.setValue(value);
      }

      /**
       * <code>ExpirationDate</code>
       */
      private CsParameter _expirationDate = initChildParameter("ExpirationDate", true);

      public String getExpirationDate() {
        return _expirationDate.getValue();
      }

      public void setExpirationDate(String value) {
        _expirationDate.setValue(value);
      }

      /**
       * <code>PlannedQty</code>
       */
      private CsParameter _plannedQty = initChildParameter("PlannedQty", true);

      /**
       * Quantities are Strings too, so "10" or "10.5" is stored exactly as written, with no
       * numeric check.
       */
      public String getPlannedQty() {
        return _plannedQty.getValue();
      }

      public void setPlannedQty(String value) {
        _plannedQty.setValue(value);
      }

      /**
       * <code>PlannedQty2</code>
       */
      private CsParameter _plannedQty2 = initChildParameter("PlannedQty2", true);

      public String getPlannedQty2() {
        return _plannedQty2.getValue();
      }

      public void setPlannedQty2(String value) {
        _plannedQty2.setValue(value);
      }

      /**
       * <code>RequestDate</code>
       */
      private CsParameter _requestDate = initChildParameter("RequestDate", true);

      public String getRequestDate() {
        return _requestDate.getValue();
      }

      public void setRequestDate(String value) {
        _requestDate.setValue(value);
      }

      /**
       * <code>SamplingRequired</code>
       */
      private CsParameter _samplingRequired = initChildParameter("SamplingRequired", true);

      /**
       * SamplingRequired takes a String, not a boolean; ContainerStartRequest writes the literal
       * "False" into a field of the same name.
       */
      public String getSamplingRequired() {
        return _samplingRequired.getValue();
      }

      public void setSamplingRequired(String value) {
        _samplingRequired.setValue(value);
      }

      /**
       * <code>VendorItem</code>
       */
      private CsParameter _vendorItem = initChildParameter("VendorItem", true);

      public String getVendorItem() {
        return _vendorItem.getValue();
      }

      public void setVendorItem(String value) {
        _vendorItem.setValue(value);
      }

      /**
       * child-Node <code>BillOfProcess</code><br/>
       */
      private BillOfProcess _billOfProcess = null;

      /**
       * Same lazy pattern as initServiceDetail: one "BillOfProcess" child is requested on the
       * first call and the wrapper is reused afterwards.
       */
      public BillOfProcess initBillOfProcess() {
        if (_billOfProcess == null) {
          _billOfProcess = new BillOfProcess(initChildNode("BillOfProcess"));
        }
        return _billOfProcess;
      }

      /**
       * Like setServiceDetail, this swaps only the cached wrapper.
       */
      public void setBillOfProcess(BillOfProcess value) {
        _billOfProcess = value;
      }

      /**
       * <code>BillOfProcess</code><br/>
       */
      public static class BillOfProcess extends CsNode {
        /**
         * BillOfProcess, PlannedProduct and Product share one layout: __name passed false, __rev
         * passed true, and __useROR given "true" through the three-argument initChildParameter.
         */
        public BillOfProcess() {
          super("BillOfProcess");
        }

        public BillOfProcess(CsNode node) {
          super(node);
        }

        /**
         * <code>__name</code><br/>
         * Referenz-attribute for referenced objects.
         */
        private CsParameter _name = initChildParameter("__name", false);

        public String getName() {
          return _name.getValue();
        }

        public void setName(String value) {
          _name.setValue(value);
        }

        /**
         * <code>__rev</code>
         */
        private CsParameter _rev = initChildParameter("__rev", true);

        public String getRev() {
          return _rev.getValue();
        }

        public void setRev(String value) {
          _rev.setValue(value);
        }

        /**
         * <code>__useROR</code><br/>
         * Vorgabewert ist 'true'.
         */
        private CsParameter _useROR = initChildParameter("__useROR", "true", true);

        /**
         * The three-argument initChildParameter receives "true" for this field; setUseROR replaces
         * whatever value the parameter currently holds.
         */
        public String getUseROR() {
          return _useROR.getValue();
        }

        public void setUseROR(String value) {
          _useROR.setValue(value);
        }

      }

      /**
       * child-Node <code>PlannedProduct</code><br/>
       */
      private PlannedProduct _plannedProduct = null;

      /**
       * Requests a "PlannedProduct" child once and caches the wrapper, like initBillOfProcess.
       */
      public PlannedProduct initPlannedProduct() {
        if (_plannedProduct == null) {
          _plannedProduct = new PlannedProduct(initChildNode("PlannedProduct"));
        }
        return _plannedProduct;
      }

      public void setPlannedProduct(PlannedProduct value) {
        _plannedProduct = value;
      }

      /**
       * <code>PlannedProduct</code><br/>
       */
      public static class PlannedProduct extends CsNode {
        /**
         * Same fields as BillOfProcess, kept as a separate class so that each reference has its
         * own node name.
         */
        public PlannedProduct() {
          super("PlannedProduct");
        }

        public PlannedProduct(CsNode node) {
          super(node);
        }

        /**
         * <code>__name</code><br/>
         * Referenz-attribute for referenced objects.
         */
        private CsParameter _name = initChildParameter("__name", false);

        public String getName() {
          return _name.getValue();
        }

        public void setName(String value) {
          _name.setValue(value);
        }

        /**
         * <code>__rev</code>
         */
        private CsParameter _rev = initChildParameter("__rev", true);

        public String getRev() {
          return _rev.getValue();
        }

        public void setRev(String value) {
          _rev.setValue(value);
        }

        /**
         * <code>__useROR</code><br/>
         * Vorgabewert ist 'true'.
         */
        private CsParameter _useROR = initChildParameter("__useROR", "true", true);

        public String getUseROR() {
          return _useROR.getValue();
        }

        public void setUseROR(String value) {
          _useROR.setValue(value);
        }

      }

      /**
       * child-Node <code>Product</code><br/>
       */
      private Product _product = null;

      /**
       * Requests a "Product" child once; it is cached in its own field, apart from PlannedProduct.
       */
      public Product initProduct() {
        if (_product == null) {
          _product = new Product(initChildNode("Product"));
        }
        return _product;
      }

      public void setProduct(Product value) {
        _product = value;
      }

      /**
       * <code>Product</code><br/>
       */
      public static class Product extends CsNode {
        /**
         * Third copy of the reference layout; a change to BillOfProcess, PlannedProduct or Product
         * must be repeated in the other two if they are to stay alike.
         */
        public Product() {
          super("Product");
        }

        public Product(CsNode node) {
          super(node);
        }

        /**
         * <code>__name</code><br/>
         * Referenz-attribute for referenced objects.
         */
        private CsParameter _name = initChildParameter("__name", false);

        public String getName() {
          return _name.getValue();
        }

        public void setName(String value) {
          _name.setValue(value);
        }

        /**
         * <code>__rev</code>
         */
        private CsParameter _rev = initChildParameter("__rev", true);

        public String getRev() {
          return _rev.getValue();
        }

        public void setRev(String value) {
          _rev.setValue(value);
        }

        /**
         * <code>__useROR</code><br/>
         * Vorgabewert ist 'true'.
         */
        private CsParameter _useROR = initChildParameter("__useROR", "true", true);

        public String getUseROR() {
          return _useROR.getValue();
        }

        public void setUseROR(String value) {
          _useROR.setValue(value);
        }

      }

    }

  }

  /**
   * <code>inputData</code><br/>
   */
  private InputData _inputData = (InputData)addCsNode(new InputData());

  /**
   * Returns the node added by the field initializer, unless setInputData has replaced the
   * reference.
   */
  public InputData getInputData() {
    return _inputData;
  }

  /**
   * Reassigns the field only. The node added at construction is not removed and value is not
   * added, whereas ContainerMaintenanceResponseDto.setResponseData removes and re-adds its child.
   */
  public void setInputData(InputData value) {
    _inputData = value;
  }

  /**
   * <code>execute</code><br/>
   */
  public static class Execute extends CsNode {
    /**
     * Execute declares no parameters, only the "__execute" node name.
     */
    public Execute() {
      super("__execute");
    }

    public Execute(CsNode node) {
      super(node);
    }

  }

  /**
   * <code>execute</code><br/>
   */
  private Execute _execute = (Execute)addCsNode(new Execute());

  public Execute getExecute() {
    return _execute;
  }

  /**
   * Same as setInputData: only the field changes.
   */
  public void setExecute(Execute value) {
    _execute = value;
  }

  /**
   * <code>requestData</code><br/>
   */
  public static class RequestData extends CsNode {
    /**
     * Mirrors ResponseData in ContainerMaintenanceResponseDto, with the same three parameters, all
     * created with false, under the name "__requestData".
     */
    public RequestData() {
      super("__requestData");
    }

    public RequestData(CsNode node) {
      super(node);
    }

    /**
     * <code>CompletionMsg</code>
     */
    private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

    public String getCompletionMsg() {
      return _completionMsg.getValue();
    }

    public void setCompletionMsg(String value) {
      _completionMsg.setValue(value);
    }

    /**
     * <code>ACEMessage</code>
     */
    private CsParameter _aCEMessage = initChildParameter("ACEMessage", false);

    /**
     * ACEMessage and ACEStatus are stored and returned as Strings; this class does not interpret
     * them.
     */
    public String getACEMessage() {
      return _aCEMessage.getValue();
    }

    public void setACEMessage(String value) {
      _aCEMessage.setValue(value);
    }

    /**
     * <code>ACEStatus</code>
     */
    private CsParameter _aCEStatus = initChildParameter("ACEStatus", false);

    public String getACEStatus() {
      return _aCEStatus.getValue();
    }

    public void setACEStatus(String value) {
      _aCEStatus.setValue(value);
    }

  }

  /**
   * <code>requestData</code><br/>
   */
  private RequestData _requestData = (RequestData)addCsNode(new RequestData());

  public RequestData getRequestData() {
    return _requestData;
  }

  public void setRequestData(RequestData value) {
    _requestData = value;
  }

  /**
   * Takes the document's root element as the starting parent and passes both to the inherited
   * buildDom(Document, Element), so the document must already have its root element.
   */
  protected void buildDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    buildDom(xmlDoc, xmlRoot);
  }

  /**
   * Reading also starts at the root element; parseDom(Element) receives only the element, not the
   * document.
   */
  protected void parseDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
  }

}
