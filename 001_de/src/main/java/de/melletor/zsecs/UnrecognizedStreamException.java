package de.melletor.zsecs;

public class UnrecognizedStreamException extends SecsException{
	
	/**
	 Message type was not identified
	 @param msg Description String
	 */
	public UnrecognizedStreamException(String msg) {
		super(msg);
	}

}
