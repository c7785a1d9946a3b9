/*
 * Models a LotCarriersSetup service request with three child nodes. The input data holds a
 * SelectionId, the perform node's event name starts as ResolveSelectionId, and the request data
 * holds a completion message and an empty SelectionContainer. Each node is created and passed to
 * addCsNode during field initialization, before the constructor body sets the service type.
 * buildDom and parseDom both take the XML document's root element and pass it to the base's
 * overloads.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class GetLotForCarrierRequestDto<T extends GetLotForCarrierResponseDto> extends CsRequest<T> {

  public static class InputData extends CsNode {
    public InputData() {
      super("__inputData");
    }

    public InputData(CsNode node) {
      super(node);
    }

    private CsParameter _selectionId = initChildParameter("SelectionId", false);

    public String getSelectionId() {
      return _selectionId.getValue();
    }

    public void setSelectionId(String value) {
      _selectionId.setValue(value);
    }
  }

  /**
   * Nodes are created and passed to addCsNode in declaration order: input data, then perform, then
   * request data.
   */
  private InputData _inputData =
      (InputData) addCsNode(new InputData());

  public InputData getInputData() {
    return _inputData;
  }

  /**
   * This only reassigns the field. Unlike the response class's setResponseData, it makes no
   * removeChildNode or addCsNode call.
   */
  public void setInputData(InputData value) {
    _inputData = value;
  }

  public static class Perform extends CsNode {
    public Perform() {
      super("__perform");
    }

    public Perform(CsNode node) {
      super(node);
    }

    /**
     * The three-argument form gives the event name an initial value, so a new request already
     * carries "ResolveSelectionId" without any call to setEventName.
     */
    private CsParameter _eventName = initChildParameter("__eventName", "ResolveSelectionId", false);

    public String getEventName() {
      return _eventName.getValue();
    }

    public void setEventName(String value) {
      _eventName.setValue(value);
    }
  }

  private Perform _perform =
      (Perform) addCsNode(new Perform());

  public Perform getPerform() {
    return _perform;
  }

  public void setPerform(Perform value) {
    _perform = value;
  }

  public static class RequestData extends CsNode {
    public RequestData() {
      super("__requestData");
    }

    public RequestData(CsNode node) {
      super(node);
    }

    /**
     * This node declares no parameters of its own; the request sends it empty under the name
     * "SelectionContainer".
     */
    public static class SelectionContainer extends CsNode {
      public SelectionContainer() {
        super("SelectionContainer");
      }

      public SelectionContainer(CsNode node) {
        super(node);
      }
    }

    private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

    public String getCompletionMsg() {
      return _completionMsg.getValue();
    }

    public void setCompletionMsg(String value) {
      _completionMsg.setValue(value);
    }

    private SelectionContainer _selectionContainer =
        (SelectionContainer) addCsNode(new SelectionContainer());

    public SelectionContainer getSelectionContainer() {
      return _selectionContainer;
    }

    public void setSelectionContainer(SelectionContainer value) {
      _selectionContainer = value;
    }
  }

  private RequestData _requestData =
      (RequestData) addCsNode(new RequestData());

  public RequestData getRequestData() {
    return _requestData;
  }

  public void setRequestData(RequestData value) {
    _requestData = value;
  }

  public GetLotForCarrierRequestDto() {
    // The field initializers above run after this super call and before setServiceType, so all
    // three nodes already exist when the service type is set.
    super("__service");
    setServiceType("LotCarriersSetup");
  }

  @Override
  protected void buildDom(Document xmlDoc) {
    // getDocumentElement returns null for a document without a root element, so the document must
    // already have one before this runs.
    Element xmlRoot = xmlDoc.getDocumentElement();
    buildDom(xmlDoc, xmlRoot);
  }

  @Override
  protected void parseDom(Document xmlDoc) {
    // Parsing starts from the root element and uses the base's one-argument overload, which needs
    // no Document.
    Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
  }
}
