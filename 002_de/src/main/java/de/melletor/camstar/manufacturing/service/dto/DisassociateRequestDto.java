/*
 * Models the request tree for the "Disassociate" service: a "__service" root with "__inputData",
 * "__execute" and "__requestData" children, created as the fields initialize. Input data names the
 * user, employee, factory and parent container. It also holds a ChildContainers list that, unlike
 * the other children, is a plain CsSerializeable registered through addCsNodeList and writes and
 * reads its own XML. Each list entry is a "__listItem" node carrying one "__name" parameter.
 * buildDom and parseDom start from the document's root element.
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
 * Service "Disassociate"
 */
abstract public class DisassociateRequestDto<T extends DisassociateResponseDto> extends CsRequest<T> {

  public InputData getInputData() {
    return _inputData;
  }

  public void setInputData(InputData value) {
    _inputData = value;
  }
  private InputData _inputData = (InputData)addCsNode(new InputData());

  public static class InputData extends CsNode {

    public InputData() {
      super("__inputData");
    }

    public InputData(CsNode node) {
      super(node);
    }

    public String getUser() {
      return _user.getValue();
    }

    public void setUser(String value) {
      _user.setValue(value);
    }
    private CsParameter _user = initNameChildParameter("User", true);

    public String getEmployee() {
      return _employee.getValue();
    }

    public void setEmployee(String value) {
      _employee.setValue(value);
    }
    private CsParameter _employee = initNameChildParameter("Employee", true);

    public String getContainer() {
      return _container.getValue();
    }

    public void setContainer(String value) {
      _container.setValue(value);
    }
    /**
     * Container passes false here, while User, Employee and Factory pass true.
     */
    private CsParameter _container = initNameChildParameter("Container", false);

    public String getFactory() {
      return _factory.getValue();
    }

    public void setFactory(String value) {
      _factory.setValue(value);
    }
    private CsParameter _factory = initNameChildParameter("Factory", true);

    public String getPassword() {
      return _password.getValue();
    }

    public void setPassword(String value) {
      _password.setValue(value);
    }
    private CsParameter _password = initChildParameter("Password", true);

    public String getComments() {
      return _comments.getValue();
    }

    public void setComments(String value) {
      _comments.setValue(value);
    }
    private CsParameter _comments = initChildParameter("Comments", true);

    public ChildContainers getChildContainers() {
      return _childContainers;
    }

    /**
     * There is no setter, so this list object stays for the life of the request; callers add
     * entries through getChildContainers().addChildContainersItem().
     */
    private ChildContainers _childContainers = (ChildContainers)addCsNodeList(new ChildContainers());

    public static class ChildContainers implements CsSerializeable {

      public Iterator<ChildContainersItem> getChildContainersItems() {
        // Iterates the live list; adding an item while iterating makes the next call to next throw
        // ConcurrentModificationException.
        return _childContainersItems.iterator();
      }

      public ChildContainersItem addChildContainersItem() {
        // Each call appends a new empty item and returns it for the caller to fill; nothing checks
        // for duplicate names.
        ChildContainersItem item = new ChildContainersItem();
        _childContainersItems.add( item);
        return item;
      }
      private List<ChildContainersItem> _childContainersItems = new ArrayList<ChildContainersItem>();

      public String getElementId() {
        return "ChildContainers";
      }

      public Element buildDom(Document xmlDoc, Element parentNode) {
        // The list element is always written, so an empty list still yields an empty
        // ChildContainers element.
        Element thisNode = xmlDoc.createElement(getElementId());
        parentNode.appendChild(thisNode);
        Iterator<ChildContainersItem> listIterator = getChildContainersItems();
        // Items are written in insertion order, each under the ChildContainers element rather than
        // under parentNode.
        while (listIterator.hasNext()) {
          listIterator.next().buildDom( xmlDoc, thisNode);
        }
        return thisNode;
      }

      public void parseDom(Element parentNode) {
        // Every element child of the given element becomes one item, with no check of element
        // names, so the caller must pass the ChildContainers element itself.
        NodeList childNodes = parentNode.getChildNodes();
        int length = childNodes.getLength();
        // Existing items are kept, so parsing appends to what the list already holds; parsing the
        // same element twice doubles the entries.
        for (int index = 0; index < length; index++) {
          Node item = childNodes.item(index);
          // Whitespace text between tags is skipped, so two item elements separated by line breaks
          // yield two items.
          if (item instanceof Element) {
            addChildContainersItem().parseDom( (Element)item);
          }
        }
      }

      public static class ChildContainersItem extends CsNode {

        public ChildContainersItem() {
          // Unlike the other nodes, this one has no CsNode constructor, so items are always
          // created empty and filled afterwards.
          super("__listItem");
        }

        public String getName() {
          return _name.getValue();
        }

        public void setName(String value) {
          _name.setValue(value);
        }
        private CsParameter _name = initChildParameter("__name", false);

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
   * Execute declares no parameters of its own.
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
  private RequestData _requestData = (RequestData)addCsNode(new RequestData());

  public static class RequestData extends CsNode {

    public RequestData() {
      super("__requestData");
    }

    public RequestData(CsNode node) {
      super(node);
    }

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

  public DisassociateRequestDto() {
    super("__service");
    // Runs after the field initializers, so the input, execute and request-data children already
    // exist.
    setServiceType("Disassociate");
  }

  protected void buildDom(Document xmlDoc) {
    // xmlDoc must already have a root element, because getDocumentElement returns null otherwise.
    Element xmlRoot = xmlDoc.getDocumentElement();
    buildDom(xmlDoc, xmlRoot);
  }

  protected void parseDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
  }

}
