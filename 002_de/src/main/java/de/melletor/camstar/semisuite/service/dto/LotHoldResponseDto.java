/*
 * Models the "LotHold" service response as a "__service" root with one "__responseData" child that
 * carries a completion message. setExceptionData stores the error through CsResponse. It attaches
 * the result under the response data only when no exception data existed before the call.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class LotHoldResponseDto extends CsResponse {

    private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

    public ResponseData getResponseData() {
        return _responseData;
    }

    public void setResponseData(ResponseData value) {
        // The old "__responseData" child is removed before the replacement is added, so the tree
        // keeps a single response-data node.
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
     * Final so that subclasses cannot bypass the attach-once step.
     */
    public final CsExceptionData setExceptionData(String errorCode, String description) {
        CsExceptionData origExceptionData = getExceptionData();
        CsExceptionData exceptionData = setException(errorCode, description);
        // The prior value is read before setException runs. A null result means this is the first
        // exception, so the new data is placed under ResponseData only then.
        if (origExceptionData == null) {
            getResponseData().addCsNode(exceptionData);
        }
        return exceptionData;
    }




    public LotHoldResponseDto() {
        super("__service");
        setServiceType("LotHold");
    }


    /**
     * The document's existing root element is the parent for the response nodes.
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
