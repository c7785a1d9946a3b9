/*
 * Represents the AdHocWIPData service response: a "__responseData" node with a completion message
 * and one SPC transaction sub-node, plus a method that records an error beneath that node.
 * Children are built by field initializers right after the base constructor. XML is read and
 * written from the document root.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class AdhocWIPDataResponseDto extends CsResponse {

    public static class ResponseData extends CsNode {

        public static class SPCTxnDataList extends CsNode {

            public SPCTxnDataList() {
                super("SPCTxnDataList");
            }

            public SPCTxnDataList(CsNode node) {
                super(node);
            }

        }

        public ResponseData() {
            super("__responseData");
        }

        public ResponseData(CsNode node) {
            super(node);
        }

        private CsParameter _completionMsg = initChildParameter(
                "CompletionMsg", false);

        public String getCompletionMsg() {
            return _completionMsg.getValue();
        }

        public void setCompletionMsg(String value) {
            _completionMsg.setValue(value);
        }

        private SPCTxnDataList _sPCTxnDataList = (SPCTxnDataList) addCsNode(new SPCTxnDataList());

        public SPCTxnDataList getSPCTxnDataList() {
            return _sPCTxnDataList;
        }

        public void setSPCTxnDataList(SPCTxnDataList value) {
            _sPCTxnDataList = value;
        }

    }

    private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

    public ResponseData getResponseData() {
        return _responseData;
    }

    public void setResponseData(ResponseData value) {
        // Removes the current "__responseData" child before adding the replacement, then stores
        // the node that addCsNode returns.
        removeChildNode("__responseData");
        _responseData = addCsNode(value);
    }

    public final CsExceptionData setExceptionData(String errorCode,
            String description) {
        // Capturing the old exception data before setException means the result is added under
        // ResponseData only when none existed before; later calls return the new data without
        // adding it again.
        CsExceptionData origExceptionData = getExceptionData();
        CsExceptionData exceptionData = setException(errorCode, description);
        if (origExceptionData == null) {
            getResponseData().addCsNode(exceptionData);
        }
        return exceptionData;
    }

    public AdhocWIPDataResponseDto() {
        super("__service");
        setServiceType("AdHocWIPData");
    }

    /**
     * xmlDoc must already have a root element, which is used as the parent for the inherited
     * buildDom.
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
