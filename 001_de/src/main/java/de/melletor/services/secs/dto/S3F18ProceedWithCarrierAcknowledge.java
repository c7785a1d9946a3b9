/*
 * Gives the S3F18 proceed DTO a parsing constructor, an accepted flag and a one-line summary of
 * the acknowledge value followed by each error entry, with all wording taken from
 * S3F18CarrierActionAcknowledgeHelper.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsNumberItem;

public class S3F18ProceedWithCarrierAcknowledge extends S3F18ProceedWithCarrierAcknowledgeDto
{

	public S3F18ProceedWithCarrierAcknowledge(S3F18ProceedWithCarrierAcknowledgeDto.Data data)
	{
		super(data);
	}

	public S3F18ProceedWithCarrierAcknowledge()
	{
	}

	/**
	 * Parses during construction, so a wrong stream or function throws ServiceException and no
	 * object is returned.
	 */
	public S3F18ProceedWithCarrierAcknowledge(SecsMessage message) throws ServiceException
	{
		this.parseMessage(message);
	}

	public boolean isAccepted() 
	{
		// A missing acknowledge item counts as not accepted rather than raising an error.
		if (getData() == null || getData().getCaAck() == null)
		{
			return false;
		}
		SecsNumberItem<?> caAck = getData().getCaAck();
	
		return S3F18CarrierActionAcknowledgeHelper.isCarrierActionAccepted(caAck);
	}
	

	public String getCAAckMessage() 
	{
		if (getData() == null || getData().getCaAck() == null)
		{
			return "Missing CAACK";
		}
		
		StringBuilder sb = new StringBuilder();
		
		SecsNumberItem<?> caAck = getData().getCaAck();
		sb.append(S3F18CarrierActionAcknowledgeHelper.getAcknowledgeMessage(caAck));
		// Reading the list creates an empty one when absent, so a later buildMessage sends that
		// empty list as well.
		Data.ErrorCodes errorList = getData().getErrorCodes();
		if (errorList != null)
		{
			for (int index = 0; index < errorList.getSize(); index++)
			{
				Data.ErrorCodes.ErrorCode errorCode = errorList.getErrorCode(index);
				if (errorCode != null)
				{
					SecsComponent<?> errCode = errorCode.getErrCodeComponent();
					// A null text component passes null, and the segment then omits the text. A
					// present one must be an ASCII item for getErrText.
					String errText = errorCode.getErrTextComponent() != null ? errorCode.getErrText() : null;
					sb.append(S3F18CarrierActionAcknowledgeHelper.getErrorMessage(index,errCode,errText));
				}
			}
		}
		
		return sb.toString();
	}
	
}
