/*
 * Describes the AssemblyEquipmentSetup response as a __service node whose only child is
 * __responseData, which carries a CompletionMsg parameter; buildDom and parseDom pass the XML root
 * element to the inherited element-based overloads.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * DTO for the 'AssemblyEquipmentSetup' service.
 */
public abstract class EqpSetupResponseDto extends CsResponse {

	private ResponseData _responseData = addCsNode(new ResponseData());
	
	public ResponseData getResponseData() { return _responseData; }
	/**
	 * Removes the child named __responseData before registering the replacement, and the field
	 * keeps what addCsNode returns rather than the argument itself.
	 */
	public void setResponseData(ResponseData value) { removeChildNode("__responseData"); _responseData = addCsNode(value); }

	public static class ResponseData extends CsNode {

		public ResponseData() { super("__responseData"); }
		public ResponseData(CsNode node) { super(node); }

		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
		public String getCompletionMsg() { return _completionMsg.getValue(); }
		public void setCompletionMsg(String value) { _completionMsg.setValue(value); }
	}
    

	/**
	 * The service type is set after the __responseData initializer has already run.
	 */
	public EqpSetupResponseDto() {
		super("__service");
		setServiceType("AssemblyEquipmentSetup");
	}

	@Override
    protected void buildDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	@Override
    protected void parseDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}
	
}
