/*
 * Defines the create-session request as three child nodes under a "__service" node typed with the
 * create-session service string. The input data holds the credentials, the execute node is empty,
 * and the request data has CompletionMsg, Session, Roles and Permissions parameters that mirror
 * the response's fields. Field initializers attach the three nodes through addCsNode in that
 * declaration order once the base constructor returns. buildDom and parseDom hand the document's
 * root element to the inherited tree methods.
 */
package de.melletor.camstar.base.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class CreateSessionRequestDto<T extends CreateSessionResponseDto> extends CsRequest<T>
{
    /**
     * Runs after super("__service") returns and before setServiceType, so the node is attached on
     * every construction.
     */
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
         * Each initChildParameter call creates one named parameter of this node; all four here
         * pass false.
         */
        private CsParameter _domain = initChildParameter("Domain", false);
        public String getDomain() { return _domain.getValue(); }
        public void setDomain(String value) { _domain.setValue(value); }

        private CsParameter _username = initChildParameter("Username", false);
        public String getUsername() { return _username.getValue(); }
        public void setUsername(String value) { _username.setValue(value); }

        private CsParameter _password = initChildParameter("Password", false);
        public String getPassword() { return _password.getValue(); }
        public void setPassword(String value) { _password.setValue(value); }

        private CsParameter _passwordEncryptionType = initChildParameter("PasswordEncryptionType", false);
        public String getPasswordEncryptionType() { return _passwordEncryptionType.getValue(); }
        public void setPasswordEncryptionType(String value) { _passwordEncryptionType.setValue(value); }

    }

    private Execute _execute = (Execute)addCsNode(new Execute());

    public  Execute getExecute()     { return _execute; }
    public  void      setExecute(Execute value)   { _execute = value; }

    /**
     * Declares no parameters of its own.
     */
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

        private CsParameter _session = initChildParameter("Session", false);
        public String getSession() { return _session.getValue(); }
        public void setSession(String value) { _session.setValue(value); }

        /**
         * Roles and Permissions are the only parameters in this file created with true as the
         * second argument.
         */
        private CsParameter _roles = initChildParameter("Roles", true);
        public String getRoles() { return _roles.getValue(); }
        public void setRoles(String value) { _roles.setValue(value); }

        private CsParameter _permissions = initChildParameter("Permissions", true);
        public String getPermissions() { return _permissions.getValue(); }
        public void setPermissions(String value) { _permissions.setValue(value); }

    }


    /**
     * The service type is set only after the field initializers have attached all three child
     * nodes.
     */
    public CreateSessionRequestDto() 
    {
        super("__service");
        setServiceType("CamstarCreateSession");
    }
    
    /**
     * Uses the document's existing root element as the parent, so xmlDoc must already have a root
     * element before this is called.
     */
    protected void buildDom(Document xmlDoc)
    {
        final Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }
    
    /**
     * Parsing likewise starts at the root element rather than at the document node.
     */
    protected void parseDom(Document xmlDoc)
    {
        final Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }
    
}
// eof
