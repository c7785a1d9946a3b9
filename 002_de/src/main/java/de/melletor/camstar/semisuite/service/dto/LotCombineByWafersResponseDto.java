package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Response for the "LotCombineByWafers" service, sharing the "__service" root and service type
 * with the request.
 */
public abstract class LotCombineByWafersResponseDto extends CsResponse {

    private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

    public ResponseData getResponseData() {
        return _responseData;
    }

    public void setResponseData(ResponseData value) {
        removeChildNode("__responseData");
        _responseData = addCsNode(value);
    }

    public static class ResponseData extends CsNode {

        public ResponseData() {
            super("__responseData");
        }

        public ResponseData(CsNode node) {
            super(node);
        }

        private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

        public String getCompletionMsg() {
            return _completionMsg.getValue();
        }

        public void setCompletionMsg(String value) {
            _completionMsg.setValue(value);
        }
    }

    /**
     * Set an exception object to the response. With this response the
     * exception data is added to the response data and not directly into the
     * top node.
     * 
     * @param errorCode
     *            error code of the exception
     * @param description
     *            error message of the exception
     * @return the exception data object
     */
    public final CsExceptionData setExceptionData(String errorCode, String description) {
        // Read before setException, so the check below sees the state from before this call.
        CsExceptionData origExceptionData = getExceptionData();
        CsExceptionData exceptionData = setException(errorCode, description);
        // Attaches the exception node under ResponseData only when no exception data existed
        // before this call, so repeated calls do not attach it twice.
        if (origExceptionData == null) {
            getResponseData().addCsNode(exceptionData);
        }
        return exceptionData;
    }

    public LotCombineByWafersResponseDto() {
        super("__service");
        setServiceType("LotCombineByWafers");
    }

    /**
     * Needs a document that already has a root element, as the request does.
     */
    protected void buildDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }

    protected void parseDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }
}
