package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implements service & transactions: AssemblyMotherLotScheRelease
 * 
 * 
 * Following structures are used in meta data: __responseData
 * 
 */
public abstract class LotScheduleReleaseResponseDto extends CsResponse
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

    public LotScheduleReleaseResponseDto()
    {
        super("__service");

        _responseData = (ResponseData) addCsNode(new ResponseData());

        // Matches the string set in LotScheduleReleaseRequestDto, not the class name.
        setServiceType("AssemblyMotherLotScheRelease");
    }

    /**
     * sets __responseData.
     */
    public void setResponseData(ResponseData value)
    {
        removeChildNode("__responseData");
        _responseData = (ResponseData) addCsNode(value);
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
            // These three parameters mirror those of the request data in
            // LotScheduleReleaseRequestDto.
            _aCEMessage = initChildParameter("ACEMessage", false);
            _aCEStatus = initChildParameter("ACEStatus", false);

        }

        public ResponseData(CsNode node)
        {
            super(node);

            // Same three parameters as the no-arg constructor, so the accessors work for both.
            _completionMsg = initChildParameter("CompletionMsg", false);
            _aCEMessage = initChildParameter("ACEMessage", false);
            _aCEStatus = initChildParameter("ACEStatus", false);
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

        /**
         * returns contents of ACEMessage Scheme: custom configuration list. Optional parameter. May be used
         * to pass information to client for displaying information to user.
         * 
         */
        private CsParameter _aCEMessage;

        public String getACEMessage()
        {
            return _aCEMessage.getValue();
        }

        /**
         * sets ACEMessage.
         */
        public void setACEMessage(String value)
        {
            _aCEMessage.setValue(value);
        }

        /**
         * returns contents of ACEStatus Scheme: custom configuration list. If nothing is defined as status,
         * transaction is successful.
         * 
         */
        private CsParameter _aCEStatus;

        public String getACEStatus()
        {
            return _aCEStatus.getValue();
        }

        /**
         * sets ACEStatus.
         */
        public void setACEStatus(String value)
        {
            _aCEStatus.setValue(value);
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
        // Reads from the document's root element, the counterpart of buildDom above.
        Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }

}
