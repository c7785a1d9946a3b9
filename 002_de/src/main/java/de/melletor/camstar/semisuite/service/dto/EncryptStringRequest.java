/*
 * Adds a constructor that builds the base encrypt request and then stores the given string as its
 * input data.
 */
package de.melletor.camstar.semisuite.service.dto;

public class EncryptStringRequest extends de.melletor.camstar.base.service.dto.EncryptStringRequest
{
    public EncryptStringRequest()
    {
        super();
    }

    public EncryptStringRequest(String data)
    {
        super();
        getInputData().setData(data);
    }
}
