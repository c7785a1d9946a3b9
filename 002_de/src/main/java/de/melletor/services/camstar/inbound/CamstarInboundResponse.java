/*
 * Builds the reply to an inbound service call: a service root holding a __responseData node with
 * one CompletionMsg parameter, plus exception data added under that node when an error is
 * reported. Callers fill it through the message constructor or setExceptionData, then
 * createCamstarXmlDoc wraps it in a CamstarDoc and returns the XML text.
 */
package de.melletor.services.camstar.inbound;

import de.melletor.camstar.dto.CamstarDoc;
import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Response of the (logical) inbound service
 */
public class CamstarInboundResponse extends CsResponse {
    /**
     * Container for the inboundrequest return data.<br/>
     * There is one single return parameter CompletionMsg.
     */
    public static class ResponseData extends CsNode {
        public ResponseData() {super("__responseData");}

        public ResponseData(CsNode csNode) {
            super(csNode);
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
     * Sets the exception data of this response, creating it if missing.
     */
    public final CsExceptionData setExceptionData(String errorCode, String description) {
        // When exception data already exists, repeated calls overwrite its code and description;
        // only when none exists is a new node created, and it goes under the response data rather
        // than the service root.
        CsExceptionData exceptionData = getExceptionData();
        if ( exceptionData == null ) {
            exceptionData = (CsExceptionData) getResponseData().addCsNode(new CsExceptionData());
        }
        exceptionData.setErrorCode(errorCode);
        exceptionData.setErrorDescription(description);
        return exceptionData;
    }

    private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData());

    public ResponseData getResponseData() {
        return _responseData;
    }

    public void setResponseData(ResponseData value) {
        // Removes the old __responseData child before adding the new one, so the service keeps a
        // single response data node.
        removeChildNode("__responseData");
        this._responseData = addCsNode(value);
    }


    public CamstarInboundResponse() {
        super("__service");
    }

    /**
     * Chains to the default constructor so the response data node exists before its CompletionMsg
     * is set.
     */
    public CamstarInboundResponse(String resultMessage) {
        this();
        getResponseData().setCompletionMsg(resultMessage);
    }

    @Override
    protected void buildDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc,xmlRoot);
    }

    @Override
    protected void parseDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }


    public String createCamstarXmlDoc() throws ParserConfigurationException, TransformerException {
        // The service is attached to a fresh CamstarDoc on each call, so the returned XML reflects
        // the response's current state.
        CamstarDoc sessionDocument = new CamstarDoc();
        sessionDocument.setService(this);
        return sessionDocument.toXmlString();
    }


}
