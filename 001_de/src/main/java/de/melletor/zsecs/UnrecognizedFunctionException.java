package de.melletor.zsecs;

public class UnrecognizedFunctionException extends SecsException{
	
	/**
	 Message type was not identified
	 @param msg Description String
	 */
	public UnrecognizedFunctionException(String msg) {
		super(msg);
	}

}
