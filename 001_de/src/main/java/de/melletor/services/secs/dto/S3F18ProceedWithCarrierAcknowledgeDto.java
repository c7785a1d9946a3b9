/*
 * Models the S3F18 reply as a Data holder with an acknowledge item and an optional list of error
 * entries, and converts it to and from a SecsMessage body. buildMessage goes top-down through
 * Data, ErrorCodes and ErrorCode. Each level returns a SecsComposite that its parent adds, so the
 * body nests as a list of caAck and a list of (errCode, errText) lists. parseMessage runs the same
 * chain in reverse and reads children by position. Values are kept as SecsComponent objects, and
 * the typed getters cast them only when read.
 */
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
 * Stream 3.
 * 
 * Proceed with Carrier Acknowledge.
 * 
 * <pre>
 * S3F18 PROCEED WITH CARRIER ACKNOWLEDGE
 * 
 * <code>
 *  : caAck        Carrier action acknowledge 
 *  : ERRORCODES   }   [0-n] (in case of error) 
 *  :      errCode   Error code 
 *  :      errText   Error text 
 * </code>
 * </pre>
 */
public abstract class S3F18ProceedWithCarrierAcknowledgeDto extends SecsSecondary 
{
	
	public S3F18ProceedWithCarrierAcknowledgeDto(
		Data data)
	{
		// Fixes stream 3, function 18; parseMessage checks incoming messages against these two
		// values.
		super((byte)3,(byte) 18);
		// The passed Data is used as is and must not be null, since buildMessage dereferences it.
		this.data = data;
	}
	
	
	public S3F18ProceedWithCarrierAcknowledgeDto()
	{
		super((byte)3,(byte) 18);
	}
	
	private Data data = new Data();
	
	
	/**
	 * PROCEED WITH CARRIER ACKNOWLEDGE 
	 */
	public Data getData()
	{
		return  data;
	}

	public static class Data
	{
	
		/**
		 * Held as a general component so parseMessage can store whatever child 0 holds; getCaAck
		 * casts it back, and that cast throws if a non-number item was parsed.
		 */
		private SecsComponent<?> caAck;

		public Data setCaAck(SecsNumberItem<?>  value)
		{
			caAck = value;
			return this;
		}
		
		public SecsNumberItem<?> getCaAck()
		{
			return (SecsNumberItem<?>)  caAck;
		}
		
			
		/**
		 * Stays null until getErrorCodes, the constructor or parseMessage sets it; while it is
		 * null, buildMessage sends no error list at all.
		 */
		private ErrorCodes errorCodes;
		
		public ErrorCodes getErrorCodes()
		{
			// Because creation is lazy, even a read-only call makes buildMessage emit an empty
			// error list afterwards.
			if (errorCodes==null)
			{
				errorCodes = new ErrorCodes();
			}
			return  errorCodes;
		}
	
		public static class ErrorCodes
		{
			public ErrorCodes()
			{
			}

			public ErrorCodes(ErrorCode... errorCodes)
			{
				for(ErrorCode errorCode:errorCodes)
				{
					this.errorCodeList.add(errorCode);
				}
			}

			public ErrorCodes(ErrorCode errorCode)
			{
				this.errorCodeList.add(errorCode);
			}

			private List<ErrorCode> errorCodeList = new ArrayList<ErrorCode>();

			/**
			 * The one entry handed out by initErrorCode, kept apart from the entries that
			 * addErrorCode creates.
			 */
			private ErrorCode errorCode;
	
			public ErrorCode addErrorCode()
			{
				ErrorCode element =  new ErrorCode();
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
				// Keeps list order, e.g. two entries build a list of two lists, each with errCode
				// then errText.
				for (int index=0;index<errorCodeList.size();index++)
				{
					// nested list element
					composite.add(errorCodeList.get(index).buildMessage());
				}
				return composite;
			}
			

			private final void parseMessage(SecsComposite subModel)
			{
				if (subModel!=null)
				{
					for(int index=0;index<subModel.getSize();index++)
					{
						// Each child must itself be a list; any other item type makes this cast
						// throw.
						SecsComposite subElement = (SecsComposite) subModel.getChild(index);
						addErrorCode().parseMessage(subElement);
					}
				}
			}
			

			/**
			 * Created once by initErrorCode and added to errorCodeList then, so buildMessage sends it.
			 */
			public ErrorCode initErrorCode()
			{
				// Only the first call appends an entry; later calls return the same one. After
				// parseMessage this field is still null, so the first call then appends behind the
				// parsed entries.
				if (errorCode==null)
				{
					errorCode = addErrorCode();
				}
				return  errorCode;
			}
		
			public static class ErrorCode
			{

				public ErrorCode setErrCodeComponent(SecsComponent<?>  value)
				{
					errCode = value;
					return this;
				}
				
				public SecsComponent<?> getErrCodeComponent()
				{
					return  errCode;
				}
				
					
				/**
				 * Defaults to an ASCII item, so an ErrorCode left without setters still
				 * contributes two children.
				 */
				private SecsComponent<?> errCode = new SecsAsciiItem("");
				
				public ErrorCode setErrCode(String value)
				{
					setErrCodeComponent(new SecsAsciiItem(value));
					return this;
				}
				
				public String getErrCode()
				{
					// The cast holds for the default and for setErrCode, but not for whatever
					// setErrCodeComponent or parsing stored.
					return ((SecsAsciiItem) errCode).getString();
				}
				

				public ErrorCode setErrTextComponent(SecsComponent<?>  value)
				{
					errText = value;
					return this;
				}
				
				public SecsComponent<?> getErrTextComponent()
				{
					return  errText;
				}
				
					
				private SecsComponent<?> errText = new SecsAsciiItem("");
				
				public ErrorCode setErrText(String value)
				{
					setErrTextComponent(new SecsAsciiItem(value));
					return this;
				}
				
				public String getErrText()
				{
					return ((SecsAsciiItem) errText).getString();
				}
				
		
		
				public ErrorCode(SecsAsciiItem errCode,SecsAsciiItem errText)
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
						// Skipped items are not replaced, so a missing errCode moves errText to
						// position 0, and parseMessage reads it back as errCode.
						if (this.errCode!=null)
						{
							composite.add(this.errCode);
						}
						if (this.errText!=null)
						{
							composite.add(this.errText);
						}
					return composite;
				}
				
				private final void parseMessage(SecsComposite subModel)
				{
					if (subModel!=null)
					{
						// Reads by position: a one-child list sets only errCode and keeps the
						// default errText.
						if (subModel.getSize()>0) 
						{
							errCode = subModel.getChild(0);
						}
						if (subModel.getSize()>1) 
						{
							errText = subModel.getChild(1);
						}
					}
				}
			}
		}		
		
		public Data(SecsNumberItem<?> caAck,ErrorCodes errorCodes)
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
			// Without caAck, the error list becomes child 0 of the body.
			if (this.caAck!=null)
			{
				composite.add(this.caAck);
			}
			if (this.errorCodes!=null)
			{
				composite.add(this.errorCodes.buildMessage());
			}
			
			return composite;
		}

		
		private final void parseMessage(SecsComposite subModel)
		{
				
			if (subModel!=null)
			{
				if (subModel.getSize()>0) 
				{
					caAck = subModel.getChild(0);
				}
				// A body with only the acknowledge item leaves errorCodes null, and getErrorCodes
				// then creates an empty list.
				if (subModel.getSize()>1) 
				{
					errorCodes = new ErrorCodes();
					// Child 1 must be a list; any other item type makes this cast throw.
					errorCodes.parseMessage((SecsComposite)subModel.getChild(1));
				}
			}
		}
	}		
		
	
	/**
	 * Evaluate values and return SML message
	 */
	public final SecsMessage buildMessage()
	{
		// When the id equals Integer.MIN_VALUE, the message is built without a device id. The
		// boolean is false here, while the request classes in this package pass true.
		if (getSecsDeviceId() != Integer.MIN_VALUE)
		{
			return new SecsMessage(getSecsDeviceId(),getStream(),getFunction(),
					false,
					this.data.buildMessage());
		}
		else
		{
			return new SecsMessage(getStream(),getFunction(),
					false,
					this.data.buildMessage());
		}
	}
	

	/**
	 * evaluate SML message and stores flat data under its variables 
	 */
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException
	{
		if (streamFunction.getStream()!=getStream() || streamFunction.getFunction()!=getFunction())
		{
			throw new ServiceException("Invalid message, expect S"+getStream()+"F"+getFunction()+", but message has S"+streamFunction.getStream()+"F"+streamFunction.getFunction());
		}
		// Copied so that a later buildMessage on this object uses the sender's device id.
		setSecsDeviceId(streamFunction.getDeviceId());
		{
			SecsComponent<?> dataComponent = streamFunction.getData();

			// A fresh Data replaces the old one, so earlier values are dropped even when the
			// incoming body is null or empty.
			this.data = new Data();
			this.data.parseMessage((SecsComposite)dataComponent);
		}
				
	}	

}
