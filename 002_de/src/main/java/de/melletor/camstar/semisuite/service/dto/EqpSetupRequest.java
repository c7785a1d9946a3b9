/*
 * Concrete equipment setup request paired with EqpSetupResponse; its one-argument constructor
 * builds the request, then stores the given resource in its input data.
 */
package de.melletor.camstar.semisuite.service.dto;

public class EqpSetupRequest extends de.melletor.camstar.semisuite.service.dto.EqpSetupRequestDto<de.melletor.camstar.semisuite.service.dto.EqpSetupResponse>
{
    public EqpSetupRequest()
    {
        super();
    }
    
    public EqpSetupRequest(String resource)
    {
        super();
        getInputData().setResource(resource);
    }
}
