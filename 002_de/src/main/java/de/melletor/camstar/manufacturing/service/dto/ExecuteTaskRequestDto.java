/*
 * Describes the XML request tree for the ExecuteTask service. The field initializers register
 * InputData, Execute and RequestData as child nodes during construction, and each nested class
 * maps its getters and setters onto named parameters. DataCollectionDef and ParametricData stay
 * null until their init methods are called, so only requests that ask for them carry those nodes.
 * DataPointDetails handles its own DOM writing and reading as a list of items. buildDom and
 * parseDom attach or read the whole tree at the document's root element.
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

public abstract class ExecuteTaskRequestDto<T extends ExecuteTaskResponseDto> extends CsRequest<T> {

  /**
   * Runs after super("__service") returns and before the constructor body. setInputData only swaps
   * this reference and does not call addCsNode, unlike ResponseDto.setResponseData.
   */
  private InputData _inputData = (InputData) addCsNode(new InputData());

  public InputData getInputData() {
    return _inputData;
  }

  public void setInputData(InputData value) {
    _inputData = value;
  }

  /**
   * Element "__inputData". User, Employee, Container and Factory use initNameChildParameter;
   * Password, Pass and Comments use initChildParameter.
   */
  public static class InputData extends CsNode {
    public InputData() {
      super("__inputData");
    }

    public InputData(CsNode node) {
      super(node);
    }

    private CsParameter _user = initNameChildParameter("User", true);

    public String getUser() {
      return _user.getValue();
    }

    public void setUser(String value) {
      _user.setValue(value);
    }

    private CsParameter _employee = initNameChildParameter("Employee", true);

    public String getEmployee() {
      return _employee.getValue();
    }

    public void setEmployee(String value) {
      _employee.setValue(value);
    }

    private CsParameter _container = initNameChildParameter("Container", false);

    public String getContainer() {
      return _container.getValue();
    }

    public void setContainer(String value) {
      _container.setValue(value);
    }

    private CsParameter _factory = initNameChildParameter("Factory", true);

    public String getFactory() {
      return _factory.getValue();
    }

    public void setFactory(String value) {
      _factory.setValue(value);
    }

    private CsParameter _password = initChildParameter("Password", true);

    public String getPassword() {
      return _password.getValue();
    }

    public void setPassword(String value) {
      _password.setValue(value);
    }

    private CsParameter _pass = initChildParameter("Pass", true);

    public String getPass() {
      return _pass.getValue();
    }

    public void setPass(String value) {
      _pass.setValue(value);
    }

    private CsParameter _comments = initChildParameter("Comments", true);

    public String getComments() {
      return _comments.getValue();
    }

    public void setComments(String value) {
      _comments.setValue(value);
    }

    /**
     * Always present, unlike the lazily created DataCollectionDef and ParametricData.
     */
    private Task _task = (Task) addCsNode(new Task());

    public Task getTask() {
      return _task;
    }

    public void setTask(Task value) {
      _task = value;
    }

    public static class Task extends CsNode {
      public Task() {
        super("Task");
      }

      public Task(CsNode node) {
        super(node);
      }

      private CsParameter _name = initChildParameter("__name", false);

      public String getName() {
        return _name.getValue();
      }

      public void setName(String value) {
        _name.setValue(value);
      }

      private Parent _parent = (Parent) addCsNode(new Parent());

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

        public Parent(CsNode node) {
          super(node);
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
         * The three-argument initChildParameter gives __useROR the starting value "true"; the same
         * pattern recurs in TaskList, DataCollectionDef and DataPoint.Parent.
         */
        private CsParameter _useROR = initChildParameter("__useROR", "true", false);

        public String getUseROR() {
          return _useROR.getValue();
        }

        public void setUseROR(String value) {
          _useROR.setValue(value);
        }
      }
    }

    private TaskList _taskList = (TaskList) addCsNode(new TaskList());

    public TaskList getTaskList() {
      return _taskList;
    }

    public void setTaskList(TaskList value) {
      _taskList = value;
    }

    public static class TaskList extends CsNode {
      public TaskList() {
        super("TaskList");
      }

      public TaskList(CsNode node) {
        super(node);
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

      private CsParameter _useROR = initChildParameter("__useROR", "true", false);

      public String getUseROR() {
        return _useROR.getValue();
      }

      public void setUseROR(String value) {
        _useROR.setValue(value);
      }
    }

    /**
     * Null until initDataCollectionDef is first called, so a request that never calls it has no
     * DataCollectionDef child.
     */
    private DataCollectionDef _dataCollectionDef = null;

    /**
     * Lazy and idempotent: the first call wraps the node returned by
     * initChildNode("DataCollectionDef"), and later calls return that same instance. A name set
     * through one call can therefore be read back through a later call.
     */
    public DataCollectionDef initDataCollectionDef() {
      if (_dataCollectionDef == null) {
        _dataCollectionDef = new DataCollectionDef(initChildNode("DataCollectionDef"));
      }
      return _dataCollectionDef;
    }

    /**
     * Only assigns the field; it does not create or register a child node.
     */
    public void setDataCollectionDef(DataCollectionDef value) {
      _dataCollectionDef = value;
    }

    public static class DataCollectionDef extends CsNode {
      public DataCollectionDef() {
        super("DataCollectionDef");
      }

      public DataCollectionDef(CsNode node) {
        super(node);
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

      private CsParameter _useROR = initChildParameter("__useROR", "true", false);

      public String getUseROR() {
        return _useROR.getValue();
      }

      public void setUseROR(String value) {
        _useROR.setValue(value);
      }
    }

    private ParametricData _parametricData = null;

    /**
     * Follows the same lazy pattern as initDataCollectionDef. Both the data-collection constructor
     * and each addDataPointDetail call reach this same instance.
     */
    public ParametricData initParametricData() {
      if (_parametricData == null) {
        _parametricData = new ParametricData(initChildNode("ParametricData"));
      }
      return _parametricData;
    }

    public void setParametricData(ParametricData value) {
      _parametricData = value;
    }

    public static class ParametricData extends CsNode {
      public ParametricData() {
        super("ParametricData");
      }

      public ParametricData(CsNode node) {
        super(node);
      }

      private CsParameter _overrideDataPointLimits =
        initChildParameter("OverrideDataPointLimits", false);

      public String getOverrideDataPointLimits() {
        return _overrideDataPointLimits.getValue();
      }

      public void setOverrideDataPointLimits(String value) {
        _overrideDataPointLimits.setValue(value);
      }

      /**
       * Registered with addCsNodeList rather than addCsNode, because DataPointDetails is a
       * CsSerializeable list and not a CsNode.
       */
      private DataPointDetails _dataPointDetails =
        (DataPointDetails) addCsNodeList(new DataPointDetails());

      public DataPointDetails getDataPointDetails() {
        return _dataPointDetails;
      }

      /**
       * Holds items in an ArrayList and writes them itself instead of relying on CsNode
       * parameters.
       */
      public static class DataPointDetails implements CsSerializeable {
        private List<DataPointDetailsItem> _dataPointDetailsItems =
          new ArrayList<>();

        /**
         * Iterates the live list, so removing through this iterator removes the item from the
         * request.
         */
        public Iterator<DataPointDetailsItem> getDataPointDetailsItems() {
          return _dataPointDetailsItems.iterator();
        }

        /**
         * Appends in call order, and buildDom writes items in that same order.
         */
        public DataPointDetailsItem addDataPointDetailsItem() {
          DataPointDetailsItem item = new DataPointDetailsItem();
          _dataPointDetailsItems.add(item);
          return item;
        }

        @Override
        public String getElementId() {
          return "DataPointDetails";
        }

        @Override
        public Element buildDom(Document xmlDoc, Element parentNode) {
          Element thisNode = xmlDoc.createElement(getElementId());
          parentNode.appendChild(thisNode);
          Iterator<DataPointDetailsItem> listIterator =
            getDataPointDetailsItems();
          while (listIterator.hasNext()) {
            listIterator.next().buildDom(xmlDoc, thisNode);
          }
          return thisNode;
        }

        @Override
        public void parseDom(Element parentNode) {
          NodeList childNodes = parentNode.getChildNodes();
          int length = childNodes.getLength();
          for (int index = 0; index < length; index += 1) {
            Node item = childNodes.item(index);
            if (item instanceof Element) {
              addDataPointDetailsItem().parseDom((Element) item);
            }
          }
        }

        public static class DataPointDetailsItem extends CsNode {
          public DataPointDetailsItem() {
            // Each item is written as "__listItem" with __listItemAction="add".
            super("__listItem");
            setAttribute("__listItemAction", "add");
          }

          private CsParameter _dataType = initChildParameter("DataType", true);

          public String getDataType() {
            return _dataType.getValue();
          }

          public void setDataType(String value) {
            _dataType.setValue(value);
          }

          private CsParameter _dataValue = initChildParameter("DataValue", false);

          public String getDataValue() {
            return _dataValue.getValue();
          }

          public void setDataValue(String value) {
            _dataValue.setValue(value);
          }

          private DataPoint _dataPoint = (DataPoint) addCsNode(new DataPoint());

          public DataPoint getDataPoint() {
            return _dataPoint;
          }

          public void setDataPoint(DataPoint value) {
            _dataPoint = value;
          }

          public static class DataPoint extends CsNode {
            public DataPoint() {
              super("DataPoint");
            }

            public DataPoint(CsNode node) {
              super(node);
            }

            private CsParameter _name = initChildParameter("__name", false);

            public String getName() {
              return _name.getValue();
            }

            public void setName(String value) {
              _name.setValue(value);
            }

            private Parent _parent = (Parent) addCsNode(new Parent());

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

              public Parent(CsNode node) {
                super(node);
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

              private CsParameter _useROR = initChildParameter("__useROR", "true", false);

              public String getUseROR() {
                return _useROR.getValue();
              }

              public void setUseROR(String value) {
                _useROR.setValue(value);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Element "__execute". It carries no parameters and is always added.
   */
  private Execute _execute = (Execute) addCsNode(new Execute());

  public Execute getExecute() {
    return _execute;
  }

  public void setExecute(Execute value) {
    _execute = value;
  }

  public static class Execute extends CsNode {
    public Execute() {
      super("__execute");
    }

    public Execute(CsNode node) {
      super(node);
    }
  }

  /**
   * Holds the CompletionMsg, ACEMessage and ACEStatus parameters.
   */
  private RequestData _requestData = (RequestData) addCsNode(new RequestData());

  public RequestData getRequestData() {
    return _requestData;
  }

  public void setRequestData(RequestData value) {
    _requestData = value;
  }

  public static class RequestData extends CsNode {
    public RequestData() {
      super("__requestData");
    }

    public RequestData(CsNode node) {
      super(node);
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
   * Field initializers have already added the child nodes by the time setServiceType runs.
   */
  public ExecuteTaskRequestDto() {
    super("__service");
    setServiceType("ExecuteTask");
  }

  /**
   * Expects xmlDoc to already have a document element, because the tree is built beneath it.
   */
  protected void buildDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    this.buildDom(xmlDoc, xmlRoot);
  }

  /**
   * Reads the whole request back starting from the document's root element.
   */
  protected void parseDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    this.parseDom(xmlRoot);
  }
}
