/*
 * Builds and sends an S16F15 request, with the reply bit set, that creates several process jobs in
 * one message, and interprets the reply. createList writes one data id, then for each
 * E40ProcessJob in the array a block under Data.LIST.LIST.LIST plus its index. Each block uses the
 * same layout as the single-job S16F11 message. createProcessJobMulti sends the list through
 * startOperation, and the inner result class reads the same reply positions as the single-job
 * result.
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
public class S16F15SecsOperation extends SecsOperation {

	private static final long serialVersionUID = 1;

	public static final String S_STREAM_FUNCTION = "S16F15";

	public S16F15SecsOperation() {
		super(S_STREAM_FUNCTION);

		// A one-element array is needed because createList reads the data id from element 0.
		E40ProcessJob[] processJobs = new E40ProcessJob[1];
		processJobs[0] = E40ProcessJob.createE40ProcessJob(0, "", "", "", new int[0], new Byte("0"), null, new Byte("0"));
		updateLastCall(null, createList(processJobs));
	}

	ZListModel createList(E40ProcessJob[] parameterObject) {
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);

		prop.setShort("Stream", (short) 16);
		prop.setShort("Function", (short) 15);
		prop.setBoolean("WBIT", true);

		String contentPath = "Data.LIST";
		// Only the first job's data id is sent. The array must hold at least one job, or this
		// index throws ArrayIndexOutOfBoundsException.
		prop.setInt(contentPath + ".DATAID:" + getDataTypeConfig().getTypeForDATAID(), parameterObject[0]._dataId);
		
		String contentPathProcessJobs = contentPath + "." + "LIST";
		for (int index = 0; index < parameterObject.length; index++) {

			// Each job gets its own path so entries of different jobs do not collide; the job at
			// index 1, for example, is written under Data.LIST.LIST.LIST1.
			String contentPathSingleProcessJob = contentPathProcessJobs + "." + "LIST" + index;
			prop.setString(contentPathSingleProcessJob + ".PROCESSID", parameterObject[index]._processId);
			prop.setByteArray(contentPathSingleProcessJob + ".CARRIERMATERIALFORMAT:B", new byte[] { parameterObject[index]._materialFormat });

			prop.setString(contentPathSingleProcessJob + ".DUMMY.FILLER.CARRIERSPEC", parameterObject[index]._carrierId);
			// Slot numbering starts again at SLOT1 for each job. Ints are narrowed to bytes, so a
			// slot value of 130 becomes -126.
			for (int i = 0; i < parameterObject[index]._slotsToBeProcessed.length; i++) {
				byte slot = (byte) parameterObject[index]._slotsToBeProcessed[i];
				prop.setByte(contentPathSingleProcessJob + ".DUMMY.FILLER.CARRIERSLOTMAP.SLOT" + (i + 1), new Byte(slot));
			}
			prop.setByte(contentPathSingleProcessJob + ".RECIPE.TUNING",
					parameterObject[index]._tuning);
			prop
					.setString(contentPathSingleProcessJob + ".RECIPE.SEQUENCE",
							parameterObject[index]._sequence);

			// A job without recipe parameters gets an empty-named list at its RECIPE path.
			// Otherwise its parameters go one by one to RECIPE.RECIPEPARAM.
			if (parameterObject[index]._recipeParameters == null) {
				prop.setZModel(contentPathSingleProcessJob + ".RECIPE", new ZList(ZConstantString
						.getConstant("")), true);
			} else {
				for (int i = 0; i < parameterObject[index]._recipeParameters.getElementCount(); i++) {
					prop.setZModel(contentPathSingleProcessJob + ".RECIPE.RECIPEPARAM",
							parameterObject[index]._recipeParameters.getElementAt(i),
							true);
				}
			}

			prop.setBoolean(contentPathSingleProcessJob + ".PROCESSSTART", true);
			// An empty-named list is also placed at the job's own path after its fields, matching
			// the single-job layout.
			prop.setZModel(contentPathSingleProcessJob, new ZList(ZConstantString.getConstant("")),
					true);
		}
		
		return (ZListModel) prop.getListModel();
	}

	/**
	 * Creates several process jobs on the equipment with one message.
	 * 
	 * @param e40ProcessJob
	 *            the process jobs to send; the data id of the first one is used
	 * @throws ServiceException
	 */
	public S16F15SecsOperationResult createProcessJobMulti(E40ProcessJob[] e40ProcessJob) throws ServiceException {
		return (S16F15SecsOperationResult) startOperation(createList(e40ProcessJob));
	}

	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S16F15SecsOperationResult(list);
	}

	public class S16F15SecsOperationResult extends SecsOperationResult {

		private static final long serialVersionUID = 1;

		public S16F15SecsOperationResult(ZListModel result) {
			super(result);
		}

		public boolean isSuccessFul() {
			// A missing reply, or a missing boolean at #1.#0, counts as success.
			Boolean result = getReplyProperties() == null ? new Boolean(true) : getReplyProperties().getBoolean("#1.#0", new Boolean(true));
			return result.booleanValue();
		}

		public ZList getResultInfo() {
			ZList error = new ZList();
			// Error texts come from #1.#1.#i.#1 for each i below the int read at #1.#1. No reply
			// gives a count of 0 and an empty list.
			int resultcount = getReplyProperties() == null ? 0 : getReplyProperties().getInt("#1.#1", 0);
			for (int i = 0; i < resultcount; i++) {
				error.addElement(new ZString(getReplyProperties().getString("#1.#1.#" + i + ".#1", "")));
			}
			return error;
		}

		protected String getResultErrorMessage() {
			// Returns only the first error text.
			return getReplyProperties() == null ? "" : getReplyProperties().getString("#1.#1.#0.#1", "");
		}

	}
}
