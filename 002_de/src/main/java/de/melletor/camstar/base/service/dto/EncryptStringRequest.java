/*
 * Request that carries one string in the input Data parameter for encryption.
 */
package de.melletor.camstar.base.service.dto;

public class EncryptStringRequest extends EncryptStringRequestDto<EncryptStringResponse>
{
    
    public EncryptStringRequest() 
    {
    }
    
    public EncryptStringRequest(String data) 
    {
        this.getInputData().setData(data);
    }
    
    
}
// eof
