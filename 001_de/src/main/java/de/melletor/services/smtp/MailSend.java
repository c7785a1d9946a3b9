/*
 * Implements the SendMail service operation. The public send methods put the header, exactly one
 * body, the sender, the recipients and any attachments into a ZProperties list and pass it to
 * startOperation. The result is judged by MailSendResult, and a non-OK result becomes a
 * ServiceException. operate reads a list of the same shape, checks it, and hands the mail to the
 * service's MailConnection, choosing the HTML or plain path by which body key is present.
 */
package de.melletor.services.smtp;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

import java.util.ArrayList;
import java.util.List;

public class MailSend  extends ServiceOperationImpl{

    private static final long serialVersionUID = 1L;
    
    protected static final String S_NAME = "SendMail";
    
    private static final String S_MAIL_HEADER = "MailHeader";
    private static final String S_SENDER = "Sender";    
    private static final String S_RECIPIENTS = "Recipients";

    private static final String S_MAIL_BODY_PLAIN = "MailBody";
    private static final String S_MAIL_BODY_HTML = "MailBodyHtml";
        
    /**
     * Each attachment becomes flattened keys by list index: attachment 0 is stored as
     * "MailAttachement.0.Name" and "MailAttachement.0.Content". operate reads them back by index,
     * up to the element count of the model stored under "MailAttachement".
     */
    private static final String S_MAIL_ATT = "MailAttachement";
    private static final String S_ATT_NAME = "Name";
    private static final String S_CONTENT = "Content";

    private static final String S_RESULT_MESSAGE = "MailResult";
    /**
     * MailSendResult treats this value, matched case-insensitively, as success. A missing result
     * message counts as failure.
     */
    private static final String MAIL_RESULT_OK = "OK";

    public MailSend() {
        super(S_NAME);
    }

    public void sendMail(String header, String body, String sender, String[] recipients) throws ServiceException{

        sendMail(header, body, null, sender, recipients);
    }

    public void sendMail(String header, String body, List<MailAttachment> attachments, String sender, String[] recipients) throws ServiceException{

        sendMail(header, body, null, attachments, sender, recipients);
    }

    public void sendHtmlMail(String header, String htmlBody, String sender, String[] recipients) throws ServiceException{

        sendHtmlMail(header, htmlBody, null, sender, recipients);
    }

    public void sendHtmlMail(String header, String htmlBody, List<MailAttachment> attachments, String sender, String[] recipients) throws ServiceException{

        // Passing null as the plain text leaves htmlBody as the only body, which satisfies
        // operate's rule of exactly one body.
        sendMail(header, null, htmlBody, attachments, sender, recipients);
    }

    private void sendMail(String header, String plainText, String htmlText, List<MailAttachment> attachments, String sender, String[] recipients) throws ServiceException{

        ZProperties prop = new ZProperties("MailSend()", true);           

        prop.setString(S_MAIL_HEADER, header);
        // A null body is left out rather than stored, so operate can tell which of the two bodies
        // was given.
        if (plainText != null){
            prop.setString(S_MAIL_BODY_PLAIN, plainText);
        }
        if (htmlText != null){
            prop.setString(S_MAIL_BODY_HTML, htmlText);
        }
        prop.setString(S_SENDER, sender);
        prop.setStringArray(S_RECIPIENTS, recipients);
        
        // Entries are numbered by list position. An entry that fails to store is reported to
        // ErrorManager, and the loop goes on with the next index.
        if(attachments != null) {
            for (int i=0; i<attachments.size(); i++){
                
                final MailAttachment ma = attachments.get(i);
                
                try{
                    prop.setString(S_MAIL_ATT  + "." + i + "." + S_ATT_NAME, ma.getName());
                    prop.setByteArray(S_MAIL_ATT  + "." +  i   + "." + S_CONTENT, ma.getContent());
                    
                }catch (Exception e){
                    
                    ErrorManager.handleError(e, this);                
                }
            }
        }
        
        // The cast relies on createOperationResult below returning a MailSendResult.
        MailSendResult result = (MailSendResult)startOperation(prop.getListModel());
                
        // Any result without MailResult set to OK throws, carrying the error reason the result
        // reports.
        if (! result.isSuccessFul()){
            
            throw new ServiceException(result.getErrorReason());
        }
    }

    @Override
    public void print(ZListModel params) {
    }

    @Override
    protected ZListModel operate(ZListModel param) throws ServiceException {

        final ZProperties prop = new ZProperties(param);
        
        // The checks run in this order: header, then the bodies (none or both is rejected), then
        // sender, then recipients. The first failure ends the call with a ServiceException that
        // names the key.
        final String header = prop.getString(S_MAIL_HEADER, null);
        if (header == null){
            
            throw new ServiceException("Missing parameter: " +S_MAIL_HEADER);
        }
        final String plainBody = prop.getString(S_MAIL_BODY_PLAIN, null);
        final String htmlBody = prop.getString(S_MAIL_BODY_HTML, null);
        
        if (plainBody == null && htmlBody == null){
            
            throw new ServiceException("Missing parameter: " +S_MAIL_BODY_PLAIN + " or " + S_MAIL_BODY_HTML);
        }
        if (plainBody != null && htmlBody != null){
            
            throw new ServiceException("Only one parameter allowed: " +S_MAIL_BODY_PLAIN + " or " + S_MAIL_BODY_HTML);
        }
        
        final String _sender = prop.getString(S_SENDER, null);
        if (_sender == null){
            
            throw new ServiceException("Missing parameter: " +S_SENDER);
        }
        
        // Only a missing array is rejected here; an empty recipients array passes this check.
        final String[] _recipients = prop.getStringArray(S_RECIPIENTS, null);
        if (_recipients == null){
            
            throw new ServiceException("Missing parameter: " +S_RECIPIENTS);
        }

        
        // Attachments are optional. Without this model, attachmentList stays null and
        // MailConnection sends a single-part message. With it, a multipart message is built even
        // when the model has no elements.
        final ZListModel attachments = (ZListModel)prop.getZModel(S_MAIL_ATT, false);
        
        ArrayList<MailAttachment> attachmentList = null;
        if (attachments != null){
            
            attachmentList = new ArrayList<>();
            
            for (int i=0; i<attachments.getElementCount(); i++){
                // A missing name or content ends up as null inside the MailAttachment rather than
                // raising an error here.
                String name = prop.getString(S_MAIL_ATT  + "." + i + "." + S_ATT_NAME, null);
                byte[] content = prop.getByteArray(S_MAIL_ATT  + "." + i + "." + S_CONTENT, null);
                
                attachmentList.add(new MailAttachment(name, content));
            }
        }
        
        ZProperties result = new ZProperties("SendMailResult");            
        // The HTML branch is checked first, but the earlier checks already guarantee that exactly
        // one body is set.
        if (htmlBody != null){            
            ((MailConnection)getService().getConnection()).sendHtmlMail(header, htmlBody, attachmentList, _sender, _recipients);                
        }            
        else{            
            ((MailConnection)getService().getConnection()).sendMail(header, plainBody, attachmentList, _sender, _recipients);
        }
        
        // Reached only when the connection's send returned normally; a send failure leaves operate
        // through its ServiceException.
        result.setString(S_RESULT_MESSAGE, MAIL_RESULT_OK);
        return result.getListModel();
    }

    @Override
    protected ServiceOperationResult createOperationResult(ZListModel list) {
        
        return new MailSendResult(list);
    }

    class MailSendResult extends ServiceOperationImpl.ServiceOperationResultImpl{

        public MailSendResult(ZListModel result) {
            super(result);
        }

        @Override
        public boolean isSuccessFul(){

            // The empty-string default makes a missing result message compare as false instead of
            // throwing.
            return getZProperties().getString(S_RESULT_MESSAGE, "").equalsIgnoreCase(MAIL_RESULT_OK);
        }
    }
}
