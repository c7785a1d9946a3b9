/*
 * Sends one email per call over SMTP with JavaMail and builds a fresh Session from
 * MailConfiguration each time, so disconnect, reconnect and testConnect have no state to manage.
 * sendMail and sendHtmlMail hand off to the private sendMail. That method gets an addressed
 * MimeMessage from createMimeMessage and sets the subject and body. When a list is given it adds
 * the attachments as a multipart. It then calls Transport.send, passing credentials only when both
 * the username and the password are set. Any Exception during the send is wrapped in a
 * ServiceException.
 */
package de.melletor.services.smtp;

import com.sun.mail.util.MailSSLSocketFactory;

import de.melletor.services.base.ServiceConnectionImpl;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileTypeMap;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

public class MailConnection extends ServiceConnectionImpl{

    private static final long serialVersionUID = 1L;

    private final MailConfiguration _configuration;

    public MailConnection(String name, MailConfiguration configuration){
        super(name);
        _configuration = configuration;
    }    

    @Override
    public void disconnect() throws ServiceException {
        
        // nothing to do here, because every request gets a own connection
    }

    @Override
    public void testConnect() throws ServiceException {
        
        // Dont know what to test here...
    }

    @Override
    public void reconnect() throws ServiceException {
        
        // every request gets a own connection, nothing to do
    }

    /**
     * Recipients are parsed first, so a malformed address throws AddressException before any
     * property is built. Errors from the trust-all socket factory, or from setting the sender,
     * recipients or date, go to ErrorManager.handleError instead of being thrown, and the message
     * is returned either way.
     */
    private MimeMessage createMimeMessage(String sender, String[] recipients) throws AddressException{

        final InternetAddress[] recipientAdress = new InternetAddress[recipients.length];
        for (int index=0; index<recipientAdress.length; index++){

            recipientAdress[index] = new InternetAddress(recipients[index]);
        }

        Properties props = new Properties();
        props.put("mail.smtp.host", _configuration.getHost());
        
        // Port 0, the default, or any negative value leaves mail.smtp.port unset.
        if(_configuration.getPort() > 0) {
            props.put("mail.smtp.port", "" + _configuration.getPort());
        }
        
        /*
         * To enable SSL for a host, you set the mail.smtp.ssl.enable property to true
        */
        if(MailConfiguration.CONNECTION_SECURITY_STARTTLS.equalsIgnoreCase(_configuration.getConnectionSecurity())){
            // Matching is case-insensitive, so "starttls" also takes this branch. Any value other
            // than the two named modes enables neither STARTTLS nor SSL.
            props.put("mail.smtp.starttls.enable", "true");
        }
        else if(MailConfiguration.CONNECTION_SECURITY_SSL_TLS.equalsIgnoreCase(_configuration.getConnectionSecurity())){
            props.put("mail.smtp.ssl.enable", "true");
        }
                
        // This check does not depend on the security mode, so the trust-all factory is set even
        // when neither STARTTLS nor SSL is enabled. A failure while creating it is only reported,
        // and the send continues without it.
        if(_configuration.getIgnoreUntrustedCertificates()){
            
            try{
                MailSSLSocketFactory sf = new MailSSLSocketFactory();
                sf.setTrustAllHosts(true);
                props.put("mail.smtp.ssl.socketFactory", sf);
                
            }catch(Throwable th){
                
                ErrorManager.handleError(th, this);
            }            
        }
        
        // getInstance gives each message its own Session, so changes made to the shared
        // configuration take effect on the next send.
        Session session = Session.getInstance(props);
        MimeMessage mm = new MimeMessage(session);

        try{
            
            mm.setFrom(new InternetAddress(sender));
            mm.setRecipients(Message.RecipientType.TO, recipientAdress);
            mm.setSentDate(new Date());
            
        }catch(Throwable th){
            
            ErrorManager.handleError(th, this);
        }
        
        return mm;
    }

    protected void sendMail(String header, String body, List<MailAttachment> attachments, String sender, String[] recipients) throws ServiceException{

        sendMail(header, body, null, attachments, sender, recipients);
    }

    protected void sendHtmlMail(String header, String body, List<MailAttachment> attachments, String sender, String[] recipients) throws ServiceException{

        // "html" is passed as the MIME subtype, so setText labels the body text/html instead of
        // text/plain.
        sendMail(header, body, "html", attachments, sender, recipients);
    }

    private void sendMail(String header, String body, String contentType, List<MailAttachment> attachments, String sender, String[] recipients) throws ServiceException{

        try{
            final MimeMessage mm = createMimeMessage(sender, recipients);
            mm.setSubject(header);

            // A non-null list, even an empty one, produces a multipart message with the body as
            // its first part. A null list sends a single-part message.
            if (attachments != null){

                MimeMultipart multiPart = new MimeMultipart();
                MimeBodyPart bodyPart = new MimeBodyPart();

                if (contentType != null){
                    bodyPart.setText(body, null, contentType);
                }
                else{
                    bodyPart.setText(body);
                }

                multiPart.addBodyPart(bodyPart);

                //add the attachments to the mail
                for (MailAttachment attachment : attachments){

                    bodyPart = new MimeBodyPart();
                    // Only the last path element of the name is kept: "reports/map.csv" becomes
                    // "map.csv", and its extension selects the content type from the default
                    // FileTypeMap.
                    final String fileName = new File(attachment.getName()).getName();
                    final ByteArrayDataSource ds = new ByteArrayDataSource(attachment.getContent(),
                            FileTypeMap.getDefaultFileTypeMap().getContentType(fileName));
                    ds.setName(fileName);
                    bodyPart.setDataHandler(new DataHandler(ds));
                    bodyPart.setFileName(fileName);

                    multiPart.addBodyPart(bodyPart);
                }
                mm.setContent(multiPart);
            }
            else{
                if (contentType != null){
                    mm.setText(body, null, contentType);
                }
                else{
                    mm.setText(body);
                }
            }
            
            // With only one of the two credentials set, the message is sent unauthenticated
            // through Transport.send(mm).
            if(_configuration.getUsername() != null && _configuration.getPassword() != null){
                
                Transport.send(mm, _configuration.getUsername(), _configuration.getPassword());
            }
            else{
                
                Transport.send(mm);
            }

        }catch (Exception e){

            // Wraps every Exception, including an AddressException from createMimeMessage, and
            // keeps it as the cause.
            throw new ServiceException("Sending Mail failed with: " + e.getMessage(), e);
        }
    }
}
