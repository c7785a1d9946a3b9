/*
 * Describes the response of the "Hold" service: a field initializer builds a ResponseData node
 * with CompletionMsg, ACEMessage and ACEStatus once super("__service") has run, and the
 * constructor then sets the service type "Hold". setExceptionData attaches an exception node under
 * ResponseData the first time an error is recorded. buildDom and parseDom work under the
 * document's root element.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class HoldResponseDto extends CsResponse {
    private ResponseData _responseData = (ResponseData)this.addCsNode(new ResponseData());


	public ResponseData getResponseData() {
		return _responseData;
	}

	/**
	 * Removes the "__responseData" child before adding the new node, and stores what addCsNode
	 * returns, so the field follows the node that was added.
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
	 * Adds the node returned by setException under ResponseData only if getExceptionData was null
	 * beforehand; on later calls that step is skipped, so no second node is attached.
	 */
	public final CsExceptionData setExceptionData(String errorCode, String description) {
		CsExceptionData origExceptionData = getExceptionData();
		CsExceptionData exceptionData = setException(errorCode, description);
		if (origExceptionData == null) {
            getResponseData().addCsNode(exceptionData);
		}
		return exceptionData;
	}


	public HoldResponseDto() {
		super("__service");
		setServiceType("Hold");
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
