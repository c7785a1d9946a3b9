/*
 * Response message for the MoveStd service: a "__service" node with one "__responseData" child
 * carrying completion and status parameters. setExceptionData places the base class's exception
 * data under that child, and buildDom and parseDom map the tree to and from the XML document's
 * root element.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class MoveStdResponseDto extends CsResponse {

    private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData());
    public ResponseData getResponseData() { return _responseData; }
    /**
     * Removes the existing "__responseData" child first and then registers the new value, so the
     * tree never holds two response-data nodes and the field tracks the registered one.
     */
    public void setResponseData(ResponseData value) { removeChildNode("__responseData"); _responseData = addCsNode(value); }
    public static class ResponseData extends CsNode {

	public ResponseData() {
	    super("__responseData");
	}

	public ResponseData(CsNode node) {
	    super(node);
	}



	private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
	public String getCompletionMsg() { return _completionMsg.getValue(); }
	public void setCompletionMsg(String value) { _completionMsg.setValue(value); }

	private CsParameter _aCEMessage = initChildParameter("ACEMessage", false);
	public String getACEMessage() { return _aCEMessage.getValue(); }
	public void setACEMessage(String value) { _aCEMessage.setValue(value); }

	private CsParameter _aCEStatus = initChildParameter("ACEStatus", false);
	public String getACEStatus() { return _aCEStatus.getValue(); }
	public void setACEStatus(String value) { _aCEStatus.setValue(value); }

    }

    /**
     * Takes a snapshot of the prior exception data, then lets setException set the code and
     * description. The result is added under ResponseData only when the snapshot was null, so
     * repeated calls attach it there once. Being final keeps that check in place for every
     * subclass.
     */
    public final CsExceptionData setExceptionData(String errorCode, String description) {
	CsExceptionData origExceptionData = getExceptionData();
	CsExceptionData exceptionData = setException(errorCode, description);
	if(origExceptionData == null) {
	    getResponseData().addCsNode(exceptionData);
	}
	return(exceptionData);
    }

    public MoveStdResponseDto() {
	super("__service");
	setServiceType("MoveStd");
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
