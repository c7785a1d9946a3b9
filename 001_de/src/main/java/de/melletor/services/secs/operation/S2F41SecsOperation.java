/*
 * Sends an S2F41 host command in one of three ways: from a command name with parallel parameter
 * arrays, from a HostCommand, or from a ready ZSecsMsg. The first two paths go through the
 * inherited createList(HostCommand, short) with function 41. createHeader fills in stream 2, the
 * given function, the wait bit and the command string for a ZProperties message. Every path throws
 * SecsOperationFailedException when the result reports failure, and the success rules come from
 * the inherited HostCommandSecsOperationResult.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.secs.SecsOperationFailedException;
import de.melletor.services.secs.data.HostCommand;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.zutil.ZProperties;

/**
 * Send a Host command.
 */
public class S2F41SecsOperation extends HostCommandSecsOperation {
	private static final long serialVersionUID = 1L;

	public static final String S_STREAM_FUNCTION = "S2F41";

	/**
	 * This is the function number passed to the inherited createList(HostCommand, short).
	 */
	private static final short F41 = 41;

	public S2F41SecsOperation() {
		super(S_STREAM_FUNCTION);
	}

	protected ZListModel createList(String command, String[] parNames,
			ZModel[] parValues) throws ServiceException {

		HostCommand hostCommand = new HostCommand(command);
		// Parameters are added only when both arrays are non-null, equal in length and non-empty;
		// otherwise all are dropped and the command goes out without parameters. For example, two
		// names with one value sends no parameters.
		if (parNames != null && parValues != null
				&& parNames.length == parValues.length && parNames.length > 0) {
			for (int k = 0; k < parNames.length; k++) {
				hostCommand.addParam(parNames[k], parValues[k]);
			}
		}

		return createList(hostCommand, F41);
	}

	protected void createHeader(HostCommand hostCommand, short function, ZProperties prop) {
		prop.setShort("Stream", (short) 2);
		prop.setShort("Function", function);
		prop.setBoolean("WBIT", true);

		// The command name is written as a string item at Data.LIST.RMCD.
		prop.setString("Data.LIST.RMCD", hostCommand.getCommand());
	}

	/**
	 * Send a Host command with params.
	 * 
	 * @param hostCommand
	 * @param parNames
	 * @param parValues
	 */
	public void sendHostCommand(String hostCommand, String[] parNames,
			ZModel[] parValues) throws ServiceException {

		// The cast relies on startOperation returning the result built by createOperationResult.
		S2F41SecsOperationResult result = (S2F41SecsOperationResult) startOperation(createList(
				hostCommand, parNames, parValues));
		if (result.isSuccessFul() == false) {
			throw new SecsOperationFailedException(result,
					result.getLocalizedResultInfo());
		}
	}

	/**
	 * Send a Host command.
	 * 
	 * @param send
	 *            SECS message containing host command data
	 */
	public void sendHostCommand(ZSecsMsg send) throws ServiceException {
		// createList is not used here, so the caller's message alone supplies the stream, function
		// and body.
		S2F41SecsOperationResult result = (S2F41SecsOperationResult) startOperation(send
				.convertToZListModel());
		if (result.isSuccessFul() == false) {
			throw new SecsOperationFailedException(result,
					result.getLocalizedResultInfo());
		}
	}

	/**
	 * Send a Host command with params.
	 * 
	 * @param hostCommand
	 */
	public void sendHostCommand(HostCommand hostCommand) throws ServiceException {

		// F41 fixes the function number for this path as well.
		S2F41SecsOperationResult result = (S2F41SecsOperationResult) startOperation(createList(
				hostCommand, F41));
		if (result.isSuccessFul() == false) {
			throw new SecsOperationFailedException(result,
					result.getLocalizedResultInfo());
		}
	}

	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S2F41SecsOperationResult(list);
	}

	/**
	 * Adds no behaviour of its own; it gives the result of startOperation a type the
	 * sendHostCommand methods can cast to.
	 */
	public class S2F41SecsOperationResult extends
			HostCommandSecsOperationResult {
		private static final long serialVersionUID = 1L;

		public S2F41SecsOperationResult(ZListModel result) {
			super(result);
		}
	}

}
