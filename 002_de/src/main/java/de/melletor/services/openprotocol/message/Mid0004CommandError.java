/*
 * Holds the body of a command error message: the MID that failed and a numeric error code, plus a
 * lookup from that code to English text. Reading and writing use the same fixed layout, a 4-digit
 * MID followed by a 2-digit code, six characters in all.
 */
package de.melletor.services.openprotocol.message;

public class Mid0004CommandError extends OPMessage
{
	/**
	 * Number of the message that was rejected, carried in 4 digits.
	 */
	private int	_errorMid;
	private int	_errorCode;

	protected Mid0004CommandError(OPHeader header)
	{
		// Only this header-taking constructor exists, so instances start from a header and are
		// filled by dataFromWireFormat or the setters.
		super(header);
	}

	public int getErrorMid()
	{
		return _errorMid;
	}

	public void setErrorMid(int errorMid)
	{
		_errorMid = errorMid;
	}

	public int getErrorCode()
	{
		return _errorCode;
	}

	public void setErrorCode(int errorCode)
	{
		_errorCode = errorCode;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.melletor.services.openprotocol.message.OPMessage#dataFromWireFormat(java.lang.String
	 * )
	 */
	@Override
	protected void dataFromWireFormat(String data)
	{
		final OPMessageStringReader rawReader = new OPMessageStringReader(data);

		// Order matters here. A body starting 0018 then 02 gives errorMid 18 and errorCode 2, for
		// which getErrorDescription returns the parameter-set-not-present text.
		_errorMid = rawReader.readInt(4);
		_errorCode = rawReader.readInt(2);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.melletor.services.openprotocol.message.OPMessage#dataToWireFormat()
	 */
	@Override
	protected String dataToWireFormat()
	{
		final OPMessageStringBuilder messageBuilder = new OPMessageStringBuilder();

		// Same order and widths as dataFromWireFormat: MID first in 4 digits, then the code in 2.
		messageBuilder.writeInt(_errorMid, 4);
		messageBuilder.writeInt(_errorCode, 2);

		return messageBuilder.toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return "Mid0004CommandError [" + getHeader() + ", errorMid=" + _errorMid + ", errorCode=" + _errorCode + "]";
	}

	public String getErrorDescription()
	{
		// Codes with no case fall through to the default and yield null, so callers must handle a
		// null description. Examples are 5, 25 to 29, 36 to 58, 60 to 68, 70, 80 to 91, 95 and
		// anything above 99.
		switch (_errorCode)
		{
			case (0):
				return "No Error";
			case (1):
				return "Invalid data";
			case (2):								
				return "Parameter set ID not present";
			case (3):
				return "Parameter set can not be set.";
			case (4):
				return "Parameter set not running";
			case (6):
				return "VIN upload subscription already exists";
			case (7):
				return "VIN upload subscription does not exists";
			case (8):
				return "VIN input source not granted";
			case (9):
				return "Last tightening result subscription already exists";
			case (10):
				return "Last tightening result subscription does not exist";
			case (11):
				return "Alarm subscription already exists";
			case (12):
				return "Alarm subscription does not exist";
			case (13):
				return "Parameter set selection subscription already exists";
			case (14):
				return "Parameter set selection subscription does not exist";
			case (15):
				return "Tightening ID requested not found";
			case (16):
				return "Connection rejected protocol busy";
			case (17):
				return "Job ID not present";
			case (18):
				return "Job info subscription already exists";
			case (19):
				return "Job info subscription does not exist";
			case (20):
				return "Job can not be set";
			case (21):
				return "Job not running";
			case (22):
				return "Not possible to execute dynamic Job request";
			case (23):
				return "Job batch decrement failed";
			case (24):
				return "Not possible to create Pset";			
			case (30):
				return "Controller is not a sync Master/station controller";
			case (31):
				return "Multi-spindle status subscription already exists";
			case (32):
				return "Multi-spindle status subscription does not exist";
			case (33):
				return "Multi-spindle result subscription already exists";
			case (34):
				return "Multi-spindle result subscription does not exist";
			case (35):
				return "Other master client already connected";
			case (59):
				return "Tool currently in use";
			case (69):
				return "Unsupported extra data revision";
			case (71):
				return "Subscription already exists";  
			case (72):
				return "Subscription does not exists";
			case (73):
				return "Subscribed MID unsupported, -answer if trying to subscribe on a non-existing MID";
			case (74):
				return "Subscribed MID Revision unsupported, -answer if trying to subscribe "
				        + "on unsupported MID Revision";
			case (75):
				return "Requested MID unsupported, -answer if trying to request on a non-existing MID";
			case (76):
				return "Requested MID Revision unsupported, -response when trying to request unsupported MID Revision";
			case (77):
				return "Requested on specific data not supported -response when trying to request data that is not supported";
			case (78):
				return "Subscription on specific data not supported -answer if trying to subscribe for unsupported data";
			case (79):
				return "Command failed";			
			case (92):
				return "Open protocol commands disabled";
			case (93):
				return "Open protocol commands disabled subscription already exists";	
			case (94):
				return "Open protocol commands disabled subscription does not exist";
			case (96):
				return "Reject connection, Client already connected";
			case (97): 
				return "MID revision unsupported";
			case (98):
				return "Controller internal request timeout";
			case (99): 
				return "Unknown MID";
				
		default:
				// Returning null lets callers tell an unlisted code apart from code 0, which maps
				// to No Error.
				return null;
		}
	}
}
