/*
 * Lists the stream 9 system error messages with their odd function numbers and descriptions, and
 * maps a stream and function pair back to a description.
 */
package de.melletor.zsecs;

public enum SystemErrorType {
	UNRECOGNIZED_DEVICE_ID((byte)0x09, (byte)1, "Unrecognized Device ID"), 
	UNRECOGNIZED_STREAM((byte)0x09, (byte)3, "Unrecognized Stream Type"), 
	UNRECOGNIZED_FUNCTION((byte)0x09, (byte)5, "Unrecognized Function Type"), 
	ILLEGAL_DATA((byte)0x09, (byte)7, "Illegal Data"), 
	TRANSACTION_TIMEOUT((byte)0x09, (byte)9, "Transaction Timer Timeout"), 
	DATA_TO_LONG((byte)0x09, (byte)11, "Data Too Long"), 
	CONVERSATION_TIMEOUT((byte)0x09, (byte)13, "Conversation Timeout");

	private byte _stream, _function;
	private String _description;

	private SystemErrorType(byte stream, byte function, String description){
		_stream = stream;
		_function = function;
		_description = description;
	}

	/**
	 * Scans all constants in declaration order; stream 9 with function 7 gives "Illegal Data", and
	 * an unmatched pair such as 9 and 2 gives "Unknown".
	 */
	static String getErrorDescription(byte stream, byte function){
		SystemErrorType[] systemErrorMessages = SystemErrorType.values();
		for (int i = 0; i < systemErrorMessages.length; i++) {
			if(systemErrorMessages[i]._stream == stream && systemErrorMessages[i]._function == function){
				return systemErrorMessages[i]._description; 
			}
		}
		return "Unknown";
	}

	public byte getStream(){
		return _stream;
	}

	public byte getFunction(){
		return _function;
	}
}
