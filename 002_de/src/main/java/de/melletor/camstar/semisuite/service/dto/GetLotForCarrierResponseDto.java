/*
 * Models the LotCarriersSetup service response: one __responseData node holding a completion
 * message and a SelectionContainer whose level, name and id are parameters. Nodes are created and
 * attached by addCsNode as fields initialize. setResponseData swaps the attached node by name.
 * setExceptionData records an error through the base and attaches the exception node under the
 * response data only when no exception existed before. DOM building and parsing start at the
 * document root, as in the request class.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class GetLotForCarrierResponseDto extends CsResponse {

  @SuppressWarnings("WeakerAccess")
  public static class ResponseData extends CsNode {
    public ResponseData() {
      super("__responseData");
    }

    public ResponseData(CsNode node) {
      super(node);
    }

    @SuppressWarnings("WeakerAccess")
    public static class SelectionContainer extends CsNode {
      public SelectionContainer() {
        super("SelectionContainer");
      }

      public SelectionContainer(CsNode node) {
        super(node);
      }

      /**
       * The level is created with initNameChildParameter, whereas __name and __Id below use
       * initChildParameter.
       */
      private CsParameter _level = initNameChildParameter("__level", false);

      public String getLevel() {
        return _level.getValue();
      }

      public void setLevel(String value) {
        _level.setValue(value);
      }

      private CsParameter _name = initChildParameter("__name", false);

      public String getName() {
        return _name.getValue();
      }

      public void setName(String value) {
        _name.setValue(value);
      }

      private CsParameter _id = initChildParameter("__Id", false);

      public String getId() {
        return _id.getValue();
      }

      public void setId(String value) {
        _id.setValue(value);
      }
    }

    private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

    public String getCompletionMsg() {
      return _completionMsg.getValue();
    }

    public void setCompletionMsg(String value) {
      _completionMsg.setValue(value);
    }

    private SelectionContainer _selectionContainer = (SelectionContainer) addCsNode(new SelectionContainer());

    public SelectionContainer getSelectionContainer() {
      return _selectionContainer;
    }

    public void setSelectionContainer(SelectionContainer value) {
      _selectionContainer = value;
    }
  }

  private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

  public ResponseData getResponseData() {
    return _responseData;
  }

  public void setResponseData(ResponseData value) {
    // First removes the child named "__responseData", which is the name a default ResponseData
    // carries, and then stores whatever addCsNode returns for the new value.
    removeChildNode("__responseData");
    _responseData = addCsNode(value);
  }

  /**
   * Reads the existing exception data before calling setException. Only when that was null is the
   * returned node also attached under the response data. For example, the first call attaches it,
   * and a second call only updates through setException without attaching again. The method is
   * final, so subclasses cannot change this.
   */
  public final CsExceptionData setExceptionData(String errorCode, String description) {
    CsExceptionData origExceptionData = this.getExceptionData();
    CsExceptionData exceptionData = setException(errorCode, description);

    if (origExceptionData == null) {
      this.getResponseData().addCsNode(exceptionData);
    }
    return exceptionData;
  }

  public GetLotForCarrierResponseDto() {
    // The service node name and type match the request class, so a request and its response
    // describe the same LotCarriersSetup service.
    super("__service");
    setServiceType("LotCarriersSetup");
  }

  @Override
  protected void buildDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    buildDom(xmlDoc, xmlRoot);
  }

  @Override
  protected void parseDom(Document xmlDoc) {
    // As in the request, the document must have a root element; otherwise null is passed on.
    Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
  }
}
