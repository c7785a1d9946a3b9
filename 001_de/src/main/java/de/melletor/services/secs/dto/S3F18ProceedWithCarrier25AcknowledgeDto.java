package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Models the S3F18 reply like the other acknowledge DTO, except that error entries hold their code
 * and text as ASCII items that start as empty strings. String setters and getters sit beside the
 * raw component accessors. buildMessage nests Data, ErrorCodes and each ErrorCode into
 * SecsComposite lists. parseMessage rebuilds the tree by child position and replaces the held Data
 * on each call, and subclasses build their behaviour on getData.
 */
public abstract class S3F18ProceedWithCarrier25AcknowledgeDto extends SecsSecondary
{
	/**
	 * data must not be null here, because buildMessage calls data.buildMessage() directly.
	 */
	public S3F18ProceedWithCarrier25AcknowledgeDto(Data data)
	{
		super((byte)3,(byte)18);
		this.data = data;
	}
	
	public S3F18ProceedWithCarrier25AcknowledgeDto()
	{
		super((byte)3,(byte)18);
	}


/**
 * Starts as an empty Data, so a no-argument instance builds an empty list body.
 */
private Data data = new Data();

public Data getData()
{
	return data;
}

public static class Data
{
	private SecsComponent<?> caAck;
	public Data setCaAck(SecsNumberItem<?> value)
	{
		caAck = value;
		return this;
	}
	public SecsNumberItem<?> getCaAck()
	{
		// Casts whatever parseMessage stored from child 0, so a non-number item there throws
		// ClassCastException.
		return ((SecsNumberItem<?>)caAck);
	}


	private ErrorCodes errorCodes;
	/**
	 * The lazy creation means that only reading the list makes buildMessage send an empty second
	 * list after the acknowledge item.
	 */
	public ErrorCodes getErrorCodes()
	{
		if (errorCodes == null)
		{
			errorCodes = new ErrorCodes();
		}
		return errorCodes;
	}


	public static class ErrorCodes
	{
		public ErrorCodes()
		{
		}

		public ErrorCodes(ErrorCode...errorCodes)
		{
			for (ErrorCode errorCode : errorCodes)
			{
				errorCodeList.add(errorCode);
			}
		}

		public ErrorCodes(ErrorCode errorCode)
		{
			errorCodeList.add(errorCode);
		}

		private List<ErrorCode> errorCodeList = new ArrayList<>();

		public ErrorCode addErrorCode()
		{
			ErrorCode element = new ErrorCode();
			errorCodeList.add(element);
			return element;
		}

		public ErrorCode getErrorCode(int index)
		{
			return errorCodeList.get(index);
		}

		public int getSize()
		{
			return errorCodeList.size();
		}
		

		private SecsComposite buildMessage()
		{
			SecsComposite composite = new SecsComposite();
			for (int index = 0; index < errorCodeList.size(); index++)
			{
				composite.add(errorCodeList.get(index).buildMessage());
			}
			return composite;
		}

		private final void parseMessage(SecsComposite subModel)
		{
			if (subModel != null)
			{
				for (int index = 0; index < subModel.getSize(); index++)
				{
					SecsComposite subElement = (SecsComposite)subModel.getChild(index);
					// Each child must be a list. Appending before filling keeps entries in their
					// order from the message.
					addErrorCode().parseMessage(subElement);
				}
			}
		}


		private ErrorCode errorCode;
		/**
		 * Created once by initErrorCode and added to errorCodeList then, so buildMessage sends it.
		 */
		public ErrorCode initErrorCode()
		{
			if (errorCode == null)
			{
				errorCode = addErrorCode();
			}
			return errorCode;
		}


		public static class ErrorCode
		{
		
			public ErrorCode setErrCodeComponent(SecsComponent<?> value)
			{
				errCode = value;
				return this;
			}
			public SecsComponent<?> getErrCodeComponent()
			{
				return errCode;
			}
			/**
			 * Defaults to an empty ASCII item, so a new entry sends two items until a component
			 * setter is given null.
			 */
			private SecsComponent<?> errCode = new SecsAsciiItem("");

			public ErrorCode setErrCode(String value)
			{
				// Each call wraps the string in a new SecsAsciiItem and replaces the previous
				// component.
				this.setErrCodeComponent((SecsComponent<?>)(new SecsAsciiItem(value)));
				return this;
			}

			public String getErrCode()
			{
				// Casts to SecsAsciiItem, so if parseMessage stored a number item here, this
				// throws ClassCastException.
				return ((SecsAsciiItem)errCode).getString();
			}

		
			public ErrorCode setErrTextComponent(SecsComponent<?> value)
			{
				errText = value;
				return this;
			}
			public SecsComponent<?> getErrTextComponent()
			{
				return errText;
			}
			private SecsComponent<?> errText = new SecsAsciiItem("");

			public ErrorCode setErrText(String value)
			{
				this.setErrTextComponent((SecsComponent<?>)(new SecsAsciiItem(value)));
				return this;
			}

			public String getErrText()
			{
				return ((SecsAsciiItem)errText).getString();
			}

		
			/**
			 * Either argument may be null, which drops that field from buildMessage instead of
			 * using the empty default.
			 */
			public ErrorCode(SecsAsciiItem errCode, SecsAsciiItem errText)
			{
				this.errCode = errCode;
				this.errText = errText;
			}

			public ErrorCode()
			{
			}
			
			private SecsComponent<?> buildMessage()
			{
				SecsComposite composite = new SecsComposite();
				if (errCode != null)
				{
					composite.add(errCode);
				}
				if (errText != null)
				{
					composite.add(errText);
				}
				return composite;
			}

			private final void parseMessage(SecsComposite subModel)
			{
				if (subModel != null)
				{
					// Fills fields by position: child 0 is the code and child 1 the text. A
					// received entry with one child keeps the empty default text, so it is sent
					// back as two items.
					if (subModel.getSize() > 0)
					{
						errCode = subModel.getChild(0);
					}
					if (subModel.getSize() > 1)
					{
						errText = subModel.getChild(1);
					}
				}
			}
		}

	}

	public Data(SecsNumberItem<?> caAck, ErrorCodes errorCodes)
	{
		this.caAck = caAck;
		this.errorCodes = errorCodes;
	}

	public Data()
	{
	}

	private SecsComponent<?> buildMessage()
	{
		SecsComposite composite = new SecsComposite();
		// With caAck null, the error list becomes child 0 of the body.
		if (caAck != null)
		{
			composite.add(caAck);
		}
		if (errorCodes != null)
		{
			composite.add(errorCodes.buildMessage());
		}
		return composite;
	}

	private final void parseMessage(SecsComposite subModel)
	{
		if (subModel != null)
		{
			if (subModel.getSize() > 0)
			{
				caAck = subModel.getChild(0);
			}
			// Child 1 must be a list or null. A null child still leaves an empty ErrorCodes.
			if (subModel.getSize() > 1)
			{
				errorCodes = new ErrorCodes();
				errorCodes.parseMessage((SecsComposite)subModel.getChild(1));
			}
		}
	}
	
}


@Override
public final SecsMessage buildMessage()
{
	// A device id of Integer.MIN_VALUE selects the constructor without a device id; any other
	// value goes into the message.
	if (getSecsDeviceId() != Integer.MIN_VALUE)
	{
		return new SecsMessage(getSecsDeviceId(),getStream(),getFunction(),false,data.buildMessage());
	}
	else
	{
		return new SecsMessage(getStream(),getFunction(),false,data.buildMessage());
	}
}

@Override
public final void parseMessage(SecsMessage streamFunction) throws ServiceException
{
	// Only S3F18 passes, and the held data is untouched when the check throws.
	if (streamFunction.getStream() != getStream() || streamFunction.getFunction() != getFunction())
	{
		throw new ServiceException("Invalid message, expect S"+getStream()+"F"+getFunction()+", but message has S"+streamFunction.getStream()+"F"+streamFunction.getFunction());
	}
	// The device id comes from the incoming message, so a later buildMessage on this object reuses
	// it.
	setSecsDeviceId(streamFunction.getDeviceId());
	SecsComponent<?> dataComponent = streamFunction.getData();
	// A fresh Data drops earlier content. A message without a body casts null, and the new Data
	// stays empty.
	data = new Data();
	data.parseMessage((SecsComposite)dataComponent);
}


	
}
