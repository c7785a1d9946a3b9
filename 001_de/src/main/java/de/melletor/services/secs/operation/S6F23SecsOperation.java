/*
 * Requests transmission of spooled data with a stream 6 function 23 message and returns the reply
 * code as a number. requestSpooledData builds the message from the RSDC value and sends it through
 * startOperation. It reads the code with the result's private getByteResult and does not throw on
 * a code other than 0. The result class also offers success, count and text views of the same
 * reply number.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZNumber;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

public class S6F23SecsOperation extends SecsOperation
{

	private static final long serialVersionUID = 1L;
	public static final String S_STREAM_FUNCTION = "S6F23";

	public S6F23SecsOperation()
	{
		super(S_STREAM_FUNCTION);
	}

	protected ZListModel createList(int transmit)
	{
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);

		prop.setShort("Stream", (short) 6);
		prop.setShort("Function", (short) 23);
		prop.setBoolean("WBIT", true);
		String contentPath = "Data";

		// The cast keeps only the low eight bits of transmit, so 256 is sent as 0 and 257 as 1.
		prop.setByte(contentPath + ".RSDC", (byte) transmit);
		return prop.getListModel();
	}

	public int requestSpooledData(int transmit) throws ServiceException
	{
		// getByteResult is private to the inner class, yet Java lets the enclosing class call it.
		// The byte widens with its sign, so a code of 200 returns as -56, and a reply that is not
		// a number returns 0, the same as Accepted.
		return ((S6F23SecsOperationResult) startOperation(createList(transmit))).getByteResult();
	}

	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list)
	{
		return new S6F23SecsOperationResult(list);
	}

	public class S6F23SecsOperationResult extends SecsOperationResult
	{

		private static final long serialVersionUID = 1L;

		/**
		 * Creates a new instance of S6F23SecsOperationResult
		 * 
		 * @param result
		 */
		public S6F23SecsOperationResult(ZListModel result)
		{
			super(result);
		}

		@Override
		public boolean isSuccessFul()
		{
			ZNumber ackc5 = getACKCode();
			// Success needs a numeric reply whose low byte is 0.
			if (ackc5 != null && ackc5.getValue().byteValue() == 0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}

		public int getACKCodeCount()
		{
			// 1 when the reply data is a number, otherwise 0.
			ZModel var = getACKCode();
			if (var != null)
			{
				return 1;
			}
			else
			{
				return 0;
			}
		}

		/**
		 * @return the acknowledge code, or null if the reply is no number
		 */
		public ZNumber getACKCode()
		{
			ZModel replyData = getZSecsMsg().getData();
			if (replyData instanceof ZNumber)
				return (ZNumber) replyData;
			else
				return null;
		}

		/**
		 * @return the acknowledge code as byte, or 0 if the reply is no number
		 */
		private byte getByteResult()
		{
			ZModel replyData = getZSecsMsg().getData();
			if (replyData instanceof ZNumber)
				return ((ZNumber) replyData).getValue().byteValue();
			else
				return 0;
		}

		public String getResultInfo()
		{
			if (getACKCode() != null)
			{
				// Codes 0 to 2 have text. The switch has no default, so any other code and a reply
				// that is not a number both fall through to Unknown.
				switch (getACKCode().getValue().byteValue())
				{
					case 0:
						return "Accepted";
					case 1:
						return "Denied. Busy try later";
					case 2:
						return "Denied. Spooled data does not exist";
				}
			}
			return "Unknown";
		}

		/* (non-Javadoc)
		 * @see de.melletor.services.secs.operation.SecsOperation.SecsOperationResult#getResultErrorMessage()
		 */
		@Override
		protected String getResultErrorMessage()
		{
			return getResultInfo();
		}

	}

}
