/*
 * Mail service that owns a single MailSend operation and, when initializeConnection runs, builds
 * its MailConnection from the MailConfiguration. Each public send method looks the operation up by
 * MailSend.S_NAME and forwards its arguments unchanged. terminate and testConnect do nothing,
 * which fits MailConnection building a new mail session for each message.
 */
package de.melletor.services.smtp;

import de.melletor.services.base.ServiceBase;
import de.melletor.services.base.ServiceConnectionImpl;
import de.melletor.services.base.ServiceException;

import java.util.List;

public class MailServiceImpl extends ServiceBase implements MailService{

    private static final long serialVersionUID = 1L;
    private final MailConfiguration _configuration;

    public MailServiceImpl(String name, MailConfiguration configuration){

        super(name);
            
        // Registered under MailSend.S_NAME, the key that every send method below uses to fetch it
        // back.
        addOperation(new MailSend());
        
        _configuration = configuration;
    }

    @Override
    protected void initializeConnection() throws ServiceException{
        
        // Both checks throw an unchecked RuntimeException rather than the declared
        // ServiceException.
        if(_configuration == null) {
            
            throw new RuntimeException("Missing mail configuration!");          
        }
        
        // Logged before the null check, so a missing host appears in the log as "null".
        logInfo("initializeConnection() SMTP host = " + _configuration.getHost());
        if(_configuration.getHost() == null){
            
            throw new RuntimeException("Missing parameters SMTP host parameter!");
        }

        // The connection gets the same configuration object, so setter changes made later reach
        // the sends that follow.
        ServiceConnectionImpl connection = new MailConnection(getName() + "-Connection", _configuration);
        setConnection(connection);
        logInfo("initializeConnection() Initialized Mail Connection sucessfully.");

    }

    @Override
    public void terminate() throws ServiceException {
    }

    @Override
    protected void testConnect() throws ServiceException {
    }

    @Override
    public void sendMail(String header, String body, String sender, String[] recipients) throws ServiceException {
        
        // The cast assumes that the operation under this name is the MailSend added in the
        // constructor.
        final MailSend mailSend = (MailSend)getOperation(MailSend.S_NAME);
        mailSend.sendMail(header, body, sender, recipients);        
    }

    @Override
    public void sendMail(String header, String body, List<MailAttachment> attachments, String sender, String[] recipients) throws ServiceException {
        
        final MailSend mailSend = (MailSend)getOperation(MailSend.S_NAME);
        mailSend.sendMail(header, body, attachments, sender, recipients);      
    }

    @Override
    public void sendHtmlMail(String header, String htmlBody, String sender, String[] recipients) throws ServiceException {
        
        final MailSend mailSend = (MailSend)getOperation(MailSend.S_NAME);
        mailSend.sendHtmlMail(header, htmlBody, sender, recipients);          
    }

    @Override
    public void sendHtmlMail(String header, String htmlBody, List<MailAttachment> attachments, String sender, String[] recipients) throws ServiceException {
        
        final MailSend mailSend = (MailSend)getOperation(MailSend.S_NAME);
        mailSend.sendHtmlMail(header, htmlBody, attachments, sender, recipients);
    }
}
