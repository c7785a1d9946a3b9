/*
 * Response object for the EquipmentMaterialsSetup service, holding one __responseData node whose
 * only parameter is CompletionMsg. The node is registered at construction, and setResponseData
 * swaps both the registered child and the field. setExceptionData records an error through the
 * base class and attaches the resulting exception node to the response data only when none existed
 * before the call. buildDom and parseDom map the tree to and from the document's root element.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class SetMaterialsResponseDto extends CsResponse {
    
    private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());
    
    public ResponseData getResponseData() {
        return this._responseData;
    }
    
    public void setResponseData(ResponseData value) {
        // Removing by name first keeps the old response-data node from staying in the tree beside
        // the new one.
        removeChildNode("__responseData");
        this._responseData = addCsNode(value);
    }
    
    public static class ResponseData extends CsNode {
        public ResponseData() {
            super("__responseData");
        }
        
        /** Copy constructor */
        public ResponseData(CsNode node) {
            super(node);
        }
        
        private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
        
        /** for internal use */
        public String getCompletionMsg() {
            return _completionMsg.getValue();
        }
        
        /** for internal use */
        public void setCompletionMsg(String value) {
            _completionMsg.setValue(value);
        }
    }
    public final CsExceptionData setExceptionData(String errorCode, String description) {
        // Must be read before setException so the check below sees the state from before this
        // call.
        CsExceptionData origExceptionData = getExceptionData();
        CsExceptionData exceptionData = setException(errorCode, description);
        
        // Auto-connect the new CsExceptionData to the ResponseData node,
        // if we didn't have a CsExceptionData object yet
        if (origExceptionData == null) {
            getResponseData().addCsNode(exceptionData);
        }
        
        return exceptionData;
    }
    
    public SetMaterialsResponseDto() {
        super("__service");
        this.setServiceType("EquipmentMaterialsSetup");
    }
    
    protected void buildDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        this.buildDom(xmlDoc, xmlRoot);
    }
    
    protected void parseDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        this.parseDom(xmlRoot);
    }

}
