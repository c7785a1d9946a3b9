package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implements service & transactions: LotRelease
 * 
 * 
 * Following structures are used in meta data: __responseData
 * 
 */
public abstract class LotReleaseResponseDto extends CsResponse
{

    /**
     * Assigned in the constructor from the result of addCsNode, so the getter returns the
     * registered node.
     */
    private ResponseData _responseData;

    /**
     * returns elements in __responseData. Single node
     */
    public ResponseData getResponseData()
    {
        return _responseData;
    }

    public LotReleaseResponseDto()
    {
        super("__service");

        _responseData = (ResponseData) addCsNode(new ResponseData());

        // Matches the string set in LotReleaseRequestDto.
        setServiceType("LotRelease");
    }

    /**
     * sets __responseData.
     */
    public void setResponseData(ResponseData value)
    {
        removeChildNode("__responseData");
        _responseData = addCsNode(value);
    }

    /**
     * Contains the information what the transaction should do.
     */
    public static class ResponseData
            extends CsNode
    {
        public ResponseData()
        {
            super("__responseData");

            _completionMsg = initChildParameter("CompletionMsg", false);

        }

        public ResponseData(CsNode node)
        {
            super(node);

            _completionMsg = initChildParameter("CompletionMsg", false);
        }

        /**
         * returns contents of CompletionMsg Scheme: custom configuration list. Optional parameter. May be
         * used to pass information to client for displaying information to user.
         * 
         */
        private CsParameter _completionMsg;

        public String getCompletionMsg()
        {
            return _completionMsg.getValue();
        }

        /**
         * sets CompletionMsg.
         */
        public void setCompletionMsg(String value)
        {
            _completionMsg.setValue(value);
        }

    } // __responseData

    /*
     * Sets the exception; on the first call it is also attached to the response data.
     */
    public final CsExceptionData setExceptionData(String errorCode, String description)
    {
        // Read before setException so the check below sees whether an exception existed before
        // this call.
        final CsExceptionData origExceptionData = getExceptionData();
        final CsExceptionData exceptionData = setException(errorCode, description);
        if (origExceptionData == null)
        {
            // Attached only on the first call; later calls still go through setException but add
            // no second node to the response data.
            getResponseData().addCsNode(exceptionData);
        }

        return exceptionData;
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.melletor.camstar.dto.base.CsResponse#buildDom(org.w3c.dom.Document)
     */
    protected void buildDom(Document xmlDoc)
    {
        // Needs a document that already has a root element; the response nodes are built beneath
        // it.
        Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.melletor.camstar.dto.base.CsResponse#parseDom(org.w3c.dom.Document)
     */
    protected void parseDom(Document xmlDoc)
    {
        Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }

}
