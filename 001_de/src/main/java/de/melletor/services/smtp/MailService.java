/*
 * Declares the four mail-sending calls: a plain or an HTML body, each with or without an
 * attachment list. Each call takes a subject header, a sender and a recipient array, and reports
 * failure with ServiceException.
 */
package de.melletor.services.smtp;

import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceInterface;

import java.util.List;

public interface MailService extends ServiceInterface{
    
    public void sendMail(String header, String body, String sender, String[] recipients) throws ServiceException;
    
    public void sendMail(String header, String body, List<MailAttachment> attachments, String sender, String[] recipients) throws ServiceException;

    public void sendHtmlMail(String header, String htmlBody, String sender, String[] recipients) throws ServiceException;
    
    public void sendHtmlMail(String header, String htmlBody, List<MailAttachment> attachments, String sender, String[] recipients) throws ServiceException;
}
