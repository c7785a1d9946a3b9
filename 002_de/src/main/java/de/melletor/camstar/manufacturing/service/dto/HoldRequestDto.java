/*
 * Describes the request for the "Hold" service as a tree of CsNode objects: an InputData node with
 * the values sent to the service, an empty Execute node, and a RequestData node with completion
 * and ACE fields. Field initializers build and attach all three in declaration order, after
 * super("__service") and before the constructor sets the service type. The type parameter ties
 * each request to the HoldResponseDto subclass it expects back through CsRequest. buildDom and
 * parseDom work under the root element of the given document.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class HoldRequestDto<T extends HoldResponseDto> extends CsRequest<T> {
    private InputData _inputData = (InputData)this.addCsNode(new InputData());

	public InputData getInputData() {
		return _inputData;
	}

	/**
	 * Assigns only the field; the InputData node attached at construction is neither removed nor
	 * replaced in the tree here.
	 */
	public void setInputData(InputData value) {
		_inputData = value;
	}


	/**
	 * Holds the values sent to the service. User, Employee, Container, Factory, HoldReason and
	 * Operation are created with initNameChildParameter, while Password and Comments use
	 * initChildParameter.
	 */
	public static class InputData extends CsNode {
        public InputData() {
            super("__inputData");
        }

        public InputData(CsNode node) {
            super(node);
        }


        private CsParameter _user = initNameChildParameter("User", true);

        public String getUser() {
            return _user.getValue();
        }

        public void setUser(String value) {
            _user.setValue(value);
        }


        private CsParameter _employee = initNameChildParameter("Employee", true);

        public String getEmployee() {
            return _employee.getValue();
        }

        public void setEmployee(String value) {
            _employee.setValue(value);
        }


        /**
         * Container and HoldReason are the only InputData fields whose second argument is false;
         * they are also the two that HoldRequest's two-argument constructor fills in.
         */
        private CsParameter _container = initNameChildParameter("Container", false);

        public String getContainer() {
            return _container.getValue();
        }

        public void setContainer(String value) {
            _container.setValue(value);
        }


        private CsParameter _factory = initNameChildParameter("Factory", true);

        public String getFactory() {
            return _factory.getValue();
        }

        public void setFactory(String value) {
            _factory.setValue(value);
        }


        private CsParameter _holdReason = initNameChildParameter("HoldReason", false);

        public String getHoldReason() {
            return _holdReason.getValue();
        }

        public void setHoldReason(String value) {
            _holdReason.setValue(value);
        }


        private CsParameter _operation = initNameChildParameter("Operation", true);

        public String getOperation() {
            return _operation.getValue();
        }

        public void setOperation(String value) {
            _operation.setValue(value);
        }


        private CsParameter _password = initChildParameter("Password", true);

        public String getPassword() {
            return _password.getValue();
        }

        public void setPassword(String value) {
            _password.setValue(value);
        }


        private CsParameter _comments = initChildParameter("Comments", true);

        public String getComments() {
            return _comments.getValue();
        }

        public void setComments(String value) {
            _comments.setValue(value);
        }
    }


    private Execute _execute = (Execute)this.addCsNode(new Execute());

	public Execute getExecute() {
		return _execute;
	}

	public void setExecute(Execute value) {
		_execute = value;
	}


	/**
	 * Has no parameters of its own; the field initializer above still constructs it and attaches
	 * it as a child.
	 */
	public static class Execute extends CsNode {
        public Execute() {
            super("__execute");
        }

        public Execute(CsNode node) {
            super(node);
        }
    }


    private RequestData _requestData = (RequestData)this.addCsNode(new RequestData());

	public RequestData getRequestData() {
		return _requestData;
	}

	public void setRequestData(RequestData value) {
		_requestData = value;
	}


	/**
	 * Carries CompletionMsg, ACEMessage and ACEStatus as plain String parameters, the same three
	 * names that HoldResponseDto.ResponseData declares.
	 */
	public static class RequestData extends CsNode {
        public RequestData() {
            super("__requestData");
        }

        public RequestData(CsNode node) {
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
	 * The field initializers for InputData, Execute and RequestData run after super returns and
	 * before setServiceType, so the node tree exists by the time the service type is set.
	 */
	public HoldRequestDto() {
		super("__service");
		setServiceType("Hold");
	}


	/**
	 * Builds under the document's existing root element, so the document passed in must already
	 * have one.
	 */
	protected void buildDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	/**
	 * Reads back from that same root element through the inherited parseDom.
	 */
	protected void parseDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}
}
