/*
 * Defines the encrypt-string request as three child nodes under a "__service" node with the
 * encrypt-string service type. The input data holds the Data string, the execute node is empty,
 * and the request data has CompletionMsg and EncryptedData parameters. Field initializers attach
 * the three nodes in that order once the base constructor returns. buildDom and parseDom start at
 * the document's root element.
 */
package de.melletor.camstar.base.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class EncryptStringRequestDto<T extends EncryptStringResponseDto> extends CsRequest<T>
{
    private InputData _inputData = (InputData)addCsNode(new InputData());

    public  InputData getInputData()     { return _inputData; }
    public  void      setInputData(InputData value)   { _inputData = value; }

    public static class InputData extends CsNode
    {
        public InputData()
        {
            super("__inputData");
        }
        
        public InputData(CsNode node)
        {
            super(node);
        }
        
        /**
         * The only input parameter; EncryptStringRequest's one-argument constructor fills it.
         */
        private CsParameter _data = initChildParameter("Data", false);
        public String getData() { return _data.getValue(); }
        public void setData(String value) { _data.setValue(value); }

    }

    private Execute _execute = (Execute)addCsNode(new Execute());

    public  Execute getExecute()     { return _execute; }
    public  void      setExecute(Execute value)   { _execute = value; }

    public static class Execute extends CsNode
    {
        public Execute()
        {
            super("__execute");
        }
        
        public Execute(CsNode node)
        {
            super(node);
        }
        
    }

    private RequestData _requestData = (RequestData)addCsNode(new RequestData());

    public  RequestData getRequestData()     { return _requestData; }
    public  void      setRequestData(RequestData value)   { _requestData = value; }

    public static class RequestData extends CsNode
    {
        public RequestData()
        {
            super("__requestData");
        }
        
        public RequestData(CsNode node)
        {
            super(node);
        }
        
        private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
        public String getCompletionMsg() { return _completionMsg.getValue(); }
        public void setCompletionMsg(String value) { _completionMsg.setValue(value); }

        /**
         * Nothing in this class sets this parameter; it stays as initChildParameter left it unless
         * a caller sets it.
         */
        private CsParameter _encryptedData = initChildParameter("EncryptedData", false);
        public String getEncryptedData() { return _encryptedData.getValue(); }
        public void setEncryptedData(String value) { _encryptedData.setValue(value); }

    }


    public EncryptStringRequestDto() 
    {
        super("__service");
        // Set only after the field initializers have attached the three child nodes.
        setServiceType("CamstarEncryptString");
    }
    
    /**
     * xmlDoc must already have a root element, which is passed as the parent for this request's
     * nodes.
     */
    protected void buildDom(Document xmlDoc)
    {
        final Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }
    
    /**
     * Parsing begins at that same root element.
     */
    protected void parseDom(Document xmlDoc)
    {
        final Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }
    
}
// eof
