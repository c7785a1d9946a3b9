/*
 * Wraps a reply for a named transaction, using "Response" as the name when none is given, and
 * reads its "__responseData" child through getChildNode as a typed ResponseData view.
 */
package de.melletor.services.camstar.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsResponse;

public class GenericResponse extends CsResponse {
    public GenericResponse(String txnName) {
        super(txnName);
    }

    public GenericResponse() {
        super("Response");
    }

    public ResponseData getResponseData() {
        return new ResponseData(getChildNode("__responseData"));
    }

    public static class ResponseData extends CsNode {
        public ResponseData(CsNode rspData) {
            super(rspData);
        }
    }
}
