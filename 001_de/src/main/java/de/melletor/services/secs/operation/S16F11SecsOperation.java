/*
 * Builds and sends an S16F11 request, with the reply bit set, that creates one process job from an
 * E40ProcessJob, and interprets the reply. createList maps the job's fields onto ZProperties paths
 * under Data.LIST. createProcessJob sends that list through startOperation, and
 * createOperationResult wraps the reply in the inner result class. The constructor once passes a
 * message built from an empty job to updateLastCall.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.secs.data.E40ProcessJob;
import de.melletor.zutil.ZProperties;

@SuppressWarnings("rawtypes")
public class S16F11SecsOperation extends SecsOperation {

	private static final long serialVersionUID = 1;

	public static final String S_STREAM_FUNCTION = "S16F11";

	public S16F11SecsOperation() {
		super(S_STREAM_FUNCTION);

		updateLastCall(null, createList(E40ProcessJob.createE40ProcessJob(0, "",
				"", "", new int[0], new Byte("0"), null, new Byte("0"))));
	}

	ZListModel createList(E40ProcessJob parameterObject) {
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);

		prop.setShort("Stream", (short) 16);
		prop.setShort("Function", (short) 11);
		prop.setBoolean("WBIT", true);

		String contentPath = "Data.LIST";

		// The key carries a type suffix taken from getDataTypeConfig, so the encoded type of the
		// data id follows that configuration.
		prop.setInt(contentPath + ".DATAID:"
				+ getDataTypeConfig().getTypeForDATAID(),
				parameterObject._dataId);
		prop.setString(contentPath + ".PROCESSID", parameterObject._processId);
		// The material format byte is sent as a one-element byte array under a key ending in :B.
		prop.setByteArray(contentPath + ".CARRIERMATERIALFORMAT:B",
				new byte[] { parameterObject._materialFormat });

		prop.setString(contentPath + ".DUMMY.FILLER.CARRIERSPEC",
				parameterObject._carrierId);
		// Slot numbering starts at 1, so the value at index 0 goes to SLOT1. Each int is narrowed
		// to a byte, so a slot value of 200 would be written as -56.
		for (int i = 0; i < parameterObject._slotsToBeProcessed.length; i++) {
			byte slot = (byte) parameterObject._slotsToBeProcessed[i];
			prop.setByte(contentPath + ".DUMMY.FILLER.CARRIERSLOTMAP.SLOT" + (i+1), new Byte(slot));
		}
		prop.setByte(contentPath + ".RECIPE.TUNING", parameterObject._tuning);
		prop
				.setString(contentPath + ".RECIPE.SEQUENCE",
						parameterObject._sequence);

		// Without recipe parameters, an empty-named list is placed at RECIPE. Otherwise each
		// element of the parameter list is placed at RECIPE.RECIPEPARAM, in order.
		if (parameterObject._recipeParameters == null) {
			prop.setZModel(contentPath + ".RECIPE", new ZList(ZConstantString
					.getConstant("")), true);
		} else {
			for (int i = 0; i < parameterObject._recipeParameters
					.getElementCount(); i++) {
				prop.setZModel(contentPath + ".RECIPE.RECIPEPARAM",
						parameterObject._recipeParameters.getElementAt(i),
						true);
			}
		}

		// The start flag is always written as true, whatever the job holds.
		prop.setBoolean(contentPath + ".PROCESSSTART", true);
		prop.setZModel(contentPath, new ZList(ZConstantString.getConstant("")),
				true);

		return (ZListModel) prop.getListModel();
	}

	/**
	 * Creates a single process job on the equipment.
	 * 
	 * @param e40ProcessJob
	 *            the process job data to send
	 * @throws ServiceException
	 */
	public S16F11SecsOperationResult createProcessJob(E40ProcessJob e40ProcessJob) throws ServiceException {
		return (S16F11SecsOperationResult) startOperation(createList(e40ProcessJob));
	}

	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S16F11SecsOperationResult(list);
	}

	public class S16F11SecsOperationResult extends SecsOperationResult {

		private static final long serialVersionUID = 1;

		public S16F11SecsOperationResult(ZListModel result) {
			super(result);
		}

		public boolean isSuccessFul() {
			// With no reply, or no boolean at #1.#0, the result counts as successful.
			Boolean result = getReplyProperties() == null ? new Boolean(true) : getReplyProperties().getBoolean("#1.#0",
					new Boolean(true));
			return result.booleanValue();
		}
		
		public ZList getResultInfo() {
			ZList error = new ZList();
			// The int at #1.#1 is used as the count of error entries, and for each index i the
			// string at #1.#1.#i.#1 is collected; a count of 2 reads #1.#1.#0.#1 and #1.#1.#1.#1.
			// With no reply the count is 0, so the loop never reads from the missing reply.
			int resultcount = getReplyProperties() == null ? 0 : getReplyProperties().getInt("#1.#1", 0);
			for (int i = 0; i < resultcount; i++) {
				error.addElement(new ZString(getReplyProperties().getString("#1.#1.#" + i + ".#1", "")));
			}
			return error;
		}

		protected String getResultErrorMessage() {
			// Only the text of the first error entry is returned, or an empty string when there is
			// none.
			return getReplyProperties() == null ? "" : getReplyProperties().getString("#1.#1.#0.#1", "");
		}

	}
}
