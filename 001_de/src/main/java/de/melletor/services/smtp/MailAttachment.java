/*
 * Pairs an attachment name with its content bytes; the array is stored and returned as the same
 * reference, without copying.
 */
package de.melletor.services.smtp;

public class MailAttachment{
    
    private byte[] _content;
    private String _name;

    public MailAttachment(String name, byte[] content){
        _name = name;
        _content = content;
    }

    public String getName(){
        return _name;
    }

    public byte[] getContent(){
        return _content;
    }    
}
