/*
 * Enables or disables equipment alarms with a stream 5 function 3 message and throws when the
 * reply is not the acknowledge code 0. Both public methods start from createMessageWithoutAlid,
 * which sets the header and the ALED byte. They then add an ALID item whose type comes from the
 * data type configuration. The result built by createOperationResult reads the reply as a single
 * number.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZNumber;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.secs.SecsOperationFailedException;
import de.melletor.services.secs.resources.i18n.SecsServiceI18n;
import de.melletor.zsecs.sml.SecsItemType;
import de.melletor.zutil.ZProperties;

public class S5F3SecsOperation extends SecsOperation
{
	
	private static final long serialVersionUID = 1L;
	public static final String S_STREAM_FUNCTION = "S5F3";
	/**
	 * getLocalizedResultInfo appends the numeric code to this prefix, so code 1 looks up
	 * S5F3SecsOperation.AcknowledgeCode.1.
	 */
	private static final String RB_PREFIX_ACKNOWLEDGE_CODE = "S5F3SecsOperation.AcknowledgeCode.";

	public S5F3SecsOperation()
	{
		super(S_STREAM_FUNCTION);
	}

	public void enableAlarm(boolean enable, int alarmId) throws ServiceException
	{
		// Failure is thrown rather than returned, with the result's localized text as the message.
		S5F3SecsOperationResult result = (S5F3SecsOperationResult) startOperation(createListSingleAlarm(enable, alarmId));
		if (!result.isSuccessFul())
		{
			throw new SecsOperationFailedException(result, result.getLocalizedResultInfo());
		}

	}

	public void enableAllAlarms(boolean enable) throws ServiceException
	{
		S5F3SecsOperationResult result = (S5F3SecsOperationResult) startOperation(createListAllAlarms(enable));
		if (!result.isSuccessFul())
		{
			throw new SecsOperationFailedException(result, result.getLocalizedResultInfo());
		}

	}

	protected ZListModel createListSingleAlarm(boolean enable, int alarmId)
	{

		String contentPath = "Data.LIST";

		ZProperties prop = createMessageWithoutAlid(enable, contentPath);
		// ALID goes in after the ALED item set by createMessageWithoutAlid. Its key carries the
		// configured item type after the colon, and the id is written as an int whatever that type
		// is.
		prop.setInt(contentPath + '.' + "ALID:" + getDataTypeConfig().getTypeForALID(), alarmId);

		return prop.getListModel();
	}

	public ZListModel createListAllAlarms(boolean enable)
	{

		String contentPath = "Data.LIST";

		ZProperties prop = createMessageWithoutAlid(enable, contentPath);
		SecsItemType typeForALID = getDataTypeConfig().getTypeForALID();
		// A zero-length ALID addresses all alarms. It is an empty string when the configured type
		// is ASCII and an empty int array in the configured numeric type otherwise.
		if (typeForALID == SecsItemType.A)
		{
			prop.setString(contentPath + '.' + "ALID:" + typeForALID, "");
		}
		else
		{
			prop.setIntArray(contentPath + '.' + "ALID:" + typeForALID, new int[0]);

		}
		return prop.getListModel();
	}

	private ZProperties createMessageWithoutAlid(boolean enable, String contentPath)
	{
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);

		prop.setShort("Stream", (short) 5);
		prop.setShort("Function", (short) 3);
		prop.setBoolean("WBIT", true);
		// ALED 128 sets the top bit of the byte, so enable sends 0x80 (the Java byte -128) and
		// disable sends 0.
		short aled = 0;
		if (enable)
		{
			aled = 128;
		}
		prop.setByteArray(contentPath + '.' + "ALED:B", new byte[] { (byte) aled });
		return prop;
	}
	
	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list)
	{
		return new S5F3SecsOperationResult(list);
	}

	public class S5F3SecsOperationResult extends SecsOperationResult
	{

		private static final long serialVersionUID = 1L;

		/**
		 * Creates a new instance of S5F3SecsOperationResult
		 * 
		 * @param result
		 */
		public S5F3SecsOperationResult(ZListModel result)
		{
			super(result);
		}

		public String getLocalizedResultInfo()
		{
			// A reply that is not a number gets the wrong-format text instead of a code-based key.
			if (getAcknowledgeCode() == null)
				return SecsServiceI18n.localize("SecsOperation.WrongReplyFormat");
			else
				return SecsServiceI18n.localize(RB_PREFIX_ACKNOWLEDGE_CODE + getAcknowledgeCode().getValue());
		}

		@Override
		public boolean isSuccessFul()
		{
			// byteValue keeps only the low eight bits, so only the code's low byte is compared. A
			// reply that is not a number fails.
			if (getAcknowledgeCode() != null && getAcknowledgeCode().getValue().byteValue() == 0)
				return true;
			else
				return false;
		}

		protected ZNumber getAcknowledgeCode()
		{
			ZModel replyData = getZSecsMsg().getData();
			if (replyData instanceof ZNumber) return (ZNumber) replyData;
			return null;
		}

		/**
		 * Only code 0 has text. Any other code, or a reply that is not a number, gives Unknown,
		 * which getResultErrorMessage passes on.
		 */
		public String getResultInfo()
		{
			if (getAcknowledgeCode() != null && getAcknowledgeCode().getValue().byteValue() == 0)
				return "Accepted";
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
