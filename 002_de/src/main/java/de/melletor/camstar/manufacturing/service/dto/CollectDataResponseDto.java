/*
 * Models the response of a CollectData call as a "__service" tree with service type "CollectData".
 * Its "__responseData" section carries CompletionMsg, ACEMessage and ACEStatus and, once set,
 * exception data. setResponseData keeps the field and the attached child in step, and
 * setExceptionData attaches an exception node to that section only the first time. buildDom and
 * parseDom bind the tree to a document's root element.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class CollectDataResponseDto extends CsResponse {

    /**
     * Attached during instance initialization, before the constructor body sets the service type.
     */
    private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

    public ResponseData getResponseData() {
        return _responseData;
    }

    /**
     * Removes the child named "__responseData" before adding the new value, so the response does
     * not hold two such sections and the field refers to the attached node.
     */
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
     * Reads the current exception data before setException changes it, and adds the result under
     * the response data only when none existed. For example, on the first call getExceptionData
     * returns null and the node is attached; a second call finds it non-null and attaches nothing
     * more. The method is final, so subclasses cannot change this.
     */
    public final CsExceptionData setExceptionData(String errorCode, String description) {
        CsExceptionData origExceptionData = getExceptionData();
        CsExceptionData exceptionData = setException(errorCode, description);
        if (origExceptionData == null) {
            getResponseData().addCsNode(exceptionData);
        }
        return exceptionData;
    }

    public CollectDataResponseDto() {
        super("__service");
        setServiceType("CollectData");
    }

    /**
     * Requires the document to have a root element, because the tree is built beneath it.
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
