/*
 * Models the WaferWIPMain track-out response as one ResponseData child with a completion message,
 * plus replacement and error helpers. Exception data is attached under ResponseData only the first
 * time. Document-level buildDom and parseDom delegate to the root element.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class TrackOutResponseDto extends CsResponse {

    private ResponseData _responseData = addCsNode(new ResponseData());

    public ResponseData getResponseData() {
        return _responseData;
    }

    public void setResponseData(ResponseData value) {
        // Removes by the default ResponseData id and then stores what addCsNode returns for value.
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
     * Final. The prior exception data is read first, and the setException result is attached under
     * ResponseData only when none existed. Repeated calls therefore attach once, yet each still
     * returns the current setException result.
     */
    public final CsExceptionData setExceptionData(String errorCode, String description) {
        CsExceptionData origExceptionData = getExceptionData();
        CsExceptionData exceptionData = setException(errorCode, description);
        if (origExceptionData == null) {
            getResponseData().addCsNode(exceptionData);
        }
        return exceptionData;
    }

    public TrackOutResponseDto() {
        super("__service");
        setServiceType("WaferWIPMain");
    }

    protected void buildDom(Document xmlDoc) {
        // Serializes this response into the document's root element.
        Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }

    protected void parseDom(Document xmlDoc) {
        // Reads this response from the document's root element.
        Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }

}
