/*
 * Adds read helpers to the S3F18 DTO variant: a constructor that parses a received message, an
 * accepted flag, and a text summary built through S3F18CarrierActionAcknowledgeHelper.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsNumberItem;

public class S3F18ProceedWithCarrier25Acknowledge extends S3F18ProceedWithCarrier25AcknowledgeDto
{

	public S3F18ProceedWithCarrier25Acknowledge(S3F18ProceedWithCarrier25AcknowledgeDto.Data data)
	{
		super(data);
	}

	public S3F18ProceedWithCarrier25Acknowledge()
	{
	}

	/**
	 * Parses right away, so a message that is not S3F18 makes construction throw ServiceException.
	 */
	public S3F18ProceedWithCarrier25Acknowledge(SecsMessage message) throws ServiceException
	{
		this.parseMessage(message);
	}

	public boolean isAccepted() 
	{
		// getData returns null only when null was passed to the Data constructor.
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
		// getErrorCodes creates an empty list when none exists, so this call adds an empty error
		// list to any later buildMessage.
		Data.ErrorCodes errorList = getData().getErrorCodes();
		if (errorList != null)
		{
			for (int index = 0; index < errorList.getSize(); index++)
			{
				Data.ErrorCodes.ErrorCode errorCode = errorList.getErrorCode(index);
				if (errorCode != null)
				{
					SecsComponent<?> errCode = errorCode.getErrCodeComponent();
					// getErrText casts to an ASCII item, so the text must have been parsed or set
					// as one. For acknowledge value 3 with one entry, the result reads "Invalid
					// data or argument - ERRCODE=… ERRTEXT=…".
					String errText = errorCode.getErrTextComponent() != null ? errorCode.getErrText() : null;
					sb.append(S3F18CarrierActionAcknowledgeHelper.getErrorMessage(index,errCode,errText));
				}
			}
		}
		return sb.toString();
	}
	
}
