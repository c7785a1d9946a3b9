package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Abstract response for the "ChangeQty" service. Exception data set through setExceptionData also
 * appears inside ResponseData.
 */
public abstract class ChangeQuantityResponseDto extends CsResponse {

    private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData());
    public ResponseData getResponseData() { return _responseData; }
    public void setResponseData(ResponseData value) { removeChildNode("__responseData"); _responseData = addCsNode(value); }

    public static class ResponseData extends CsNode {
	public ResponseData() { super("__responseData"); }
	public ResponseData(CsNode node) { super(node); }

	// Parameter Initialization
	private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
	public String getCompletionMsg() { return _completionMsg.getValue(); }
	public void setCompletionMsg(String value) { _completionMsg.setValue(value); }

	// Parameter Initialization
	private CsParameter _aCEMessage = initChildParameter("ACEMessage", false);
	public String getACEMessage() { return _aCEMessage.getValue(); }
	public void setACEMessage(String value) { _aCEMessage.setValue(value); }

	// Parameter Initialization
	private CsParameter _aCEStatus = initChildParameter("ACEStatus", false);
	public String getACEStatus() { return _aCEStatus.getValue(); }
	public void setACEStatus(String value) { _aCEStatus.setValue(value); }

    }

    /** Sets exception data via {@link CsResponse#setException(String, String)}.
     * If there was no exception data before, the result is also added to {@link #getResponseData()}.
     * @param errorCode error code
     * @param description a non empty description
     * @return the exception data returned by setException
     */
    public final CsExceptionData setExceptionData(String errorCode, String description) {
	// Read before setException so the null check below sees the state from before this call.
	CsExceptionData origExceptionData = getExceptionData();
	CsExceptionData exceptionData = setException(errorCode, description);
	if (origExceptionData == null) // only the first exception data is added to the responseData
	    getResponseData().addCsNode(exceptionData);
	return exceptionData;
    }

    /**
     * Uses the same root name and service type as ChangeQuantityRequestDto.
     */
    public ChangeQuantityResponseDto() { super("__service"); setServiceType("ChangeQty"); }

    /**
     * As in the request, the document must already have a root element to write into.
     */
    protected void buildDom(final Document xmlDoc) {
	Element xmlRoot = xmlDoc.getDocumentElement();
	buildDom(xmlDoc, xmlRoot);
    }

    protected void parseDom(final Document xmlDoc) {
	Element xmlRoot = xmlDoc.getDocumentElement();
	parseDom(xmlRoot);
    }

}
