/*
 * Concrete AttachDocument request; the one-argument constructor sets only the input's
 * InstanceName.
 */
package de.melletor.camstar.semisuite.service.dto;

public class AttachDocumentRequest extends
		AttachDocumentRequestDto<AttachDocumentResponse>
{

	public AttachDocumentRequest()
	{
	}

	public AttachDocumentRequest(String instanceName)
	{
		getInputData().setInstanceName(instanceName);
	}
}
