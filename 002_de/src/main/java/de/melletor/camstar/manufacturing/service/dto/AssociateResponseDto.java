/*
 * Models the Associate response: a "__service" node with service type "Associate" and a
 * "__responseData" child that holds CompletionMsg, ACEMessage and ACEStatus. setExceptionData
 * records the error through CsResponse and, on the first call only, also attaches the exception
 * node under response data. That is the same place CsResponse.parseDom reads it from.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class AssociateResponseDto extends CsResponse {
    /**
     * Node named "__responseData", built with its three message and status parameters.
     */
    public static class ResponseData extends CsNode {

        public ResponseData() {
            super("__responseData");
        }

        public ResponseData(CsNode node) {
            super(node);
        }

        private CsParameter _completionMsg = initChildParameter("CompletionMsg",
                false);

        public String getCompletionMsg() {
            return _completionMsg.getValue();
        }

        public void setCompletionMsg(String value) {
            _completionMsg.setValue(value);
        }

        private CsParameter _aCEMessage = initChildParameter("ACEMessage",
                false);

        public String getACEMessage() {
            return _aCEMessage.getValue();
        }

        public void setACEMessage(String value) {
            _aCEMessage.setValue(value);
        }

        private CsParameter _aCEStatus = initChildParameter("ACEStatus",
                false);

        public String getACEStatus() {
            return _aCEStatus.getValue();
        }

        public void setACEStatus(String value) {
            _aCEStatus.setValue(value);
        }

    }

    public ResponseData getResponseData() {
        return _responseData;
    }

    /**
     * The existing "__responseData" child is removed by name before the new one is added, so the
     * node never holds two of them.
     */
    public void setResponseData(ResponseData value) {
        removeChildNode("__responseData");
        _responseData = addCsNode(value);
    }

    private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

    public final CsExceptionData setExceptionData(String errorCode,
            String description) {

        // The snapshot must be taken before setException, which creates the object when it is
        // absent. For example, the first call sees null and attaches the node; a second call sees
        // an object and only updates code and description.
        CsExceptionData origExceptionData = getExceptionData();
        CsExceptionData exceptionData = setException(errorCode, description);
        if (origExceptionData == null) {
            getResponseData().addCsNode(exceptionData);
        }

        return exceptionData;
    }

    /**
     * Sets the same root name and service type as the request.
     */
    public AssociateResponseDto() {
        super("__service");
        setServiceType("Associate");
    }

    protected void buildDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }

    protected void parseDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }

}
