/*
 * Builds a request for the transaction named at construction, typed through CsRequest to pair with
 * a GenericResponse. It opens its "__execute", "__inputData" and "__requestData" child nodes, each
 * got from initChildNode and wrapped in a matching typed CsNode view.
 */
package de.melletor.services.camstar.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsRequest;

public class GenericRequest extends CsRequest<GenericResponse> {
    public GenericRequest(String txnName) {
        super(txnName);
    }

    public Execute initExecute() {
        return new Execute(initChildNode("__execute"));
    }

    public static class Execute extends CsNode {
        public Execute(CsNode node) {
            super(node);
        }
    }

    public InputData initInputData() {
        return new InputData(initChildNode("__inputData"));
    }

    public static class InputData extends CsNode {
        public InputData(CsNode node) {
            super(node);
        }
    }

    public RequestData initRequestData() {
        return new RequestData(initChildNode("__requestData"));
    }

    public static class RequestData extends CsNode {
        public RequestData(CsNode node) {
            super(node);
        }
    }
}
