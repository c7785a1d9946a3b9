/*
 * Builds and sends an S14F9 request, with the reply bit set, that asks the equipment to create a
 * control job, and reads the reply. createList lays out the message as ZProperties paths under
 * Data.LIST: the control job id, the carrier id, the process order, the start flag and one named
 * sub-list per process job id. The constructor feeds createList empty defaults once and passes the
 * result to updateLastCall. createControlJob sends the built list through startOperation, and
 * createOperationResult wraps the reply in the inner result class, whose checks all hinge on one
 * acknowledge number.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

@SuppressWarnings("rawtypes")
public class S14F9SecsOperation extends SecsOperation {

	private static final long serialVersionUID = 1;

	public static final String S_STREAM_FUNCTION = "S14F9";

	public S14F9SecsOperation() {
		super(S_STREAM_FUNCTION);

		// The constructor passes updateLastCall a message built from zero and empty defaults, one
		// empty process id and automatic start switched on.
		updateLastCall(null, createList(0, "", "", new String[]{""}, "", "", new Byte("0"), true));
	}


	protected ZListModel createList(int dataId, String carrierId, String controlJob, String[] processIds, String objectSpec, String outputSpec, byte processOrder,
			boolean automaticStart) {
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
		
		prop.setShort("Stream", (short) 14);
		prop.setShort("Function", (short) 9);
		prop.setBoolean("WBIT", true);
		
		String contentPath = "Data.LIST";
		
		prop.setString(contentPath+".OBJECTSPEC",objectSpec);
		prop.setString(contentPath+".OBJECTTYPE","ControlJob");
		// The object id name and value are written only for a non-null control job; with null the
		// path gets no OBJECTIDNAME or OBJECTIDVALUE entries.
		if (controlJob != null) {
			prop.setString(contentPath+".DUMMY.OBJECT.OBJECTIDNAME","objID");
			prop.setString(contentPath+".DUMMY.OBJECT.OBJECTIDVALUE",controlJob);
		}

		prop.setString(contentPath+".DUMMY.CARRIERINPUT.CARRIERSPECNAME","CarrierInputSpec");
		prop.setString(contentPath+".DUMMY.CARRIERINPUT.CARRIER.CARRIERSPECVALUE",carrierId);
		
		prop.setString(contentPath+".DUMMY.CARRIEROUTPUT.OUTPUTSPECNAME","MtrlOutSpec");
	    prop.setZModel(contentPath+".DUMMY.CARRIEROUTPUT",new ZList(ZConstantString.getConstant("")),true);
	    
	    prop.setString(contentPath+".DUMMY.CARRIEROUTPUTBYSTATUS.OUTPUTSPECBYSTATUS","MtrlOutByStatus");
	    prop.setZModel(contentPath+".DUMMY.CARRIEROUTPUTBYSTATUS",new ZList(ZConstantString.getConstant("MtrlOutByStatusList")),true);
		
		prop.setString(contentPath+".DUMMY.PROCESS.PROCESSORDERNAME","ProcessOrderMgmt");
		prop.setByte(contentPath+".DUMMY.PROCESS.PROCESSORDERVALUE",processOrder);
		
		prop.setString(contentPath+".DUMMY.START.STARTMETHODNAME","StartMethod");
		prop.setBoolean(contentPath+".DUMMY.START.STARTMETHODVALUE",automaticStart);
		
		prop.setString(contentPath+".DUMMY.SPEC.PJSPECNAME","ProcessingCtrlSpec");
		// processIds must not be null, since its length is read here. Each id at index i becomes a
		// list named PrJob plus i, so two ids give PrJob0 and PrJob1. Each list holds the id and
		// two CONTROLRULE lists, and all of them are placed at SPEC.FILLER.
		for (int i=0;i < processIds.length;i++) {
			ZList list = new ZList(ZConstantString.getConstant("PrJob"+i));
			list.addElement(new ZString(processIds[i]));
			list.addElement(new ZList(ZConstantString.getConstant("CONTROLRULE")));
			list.addElement(new ZList(ZConstantString.getConstant("CONTROLRULE")));
			prop.setZModel(contentPath+".DUMMY.SPEC.FILLER",list,true);
		}
		
		return (ZListModel) prop.getListModel();
	}
	
	/**
	 * Creates a control job on the equipment.
	 * 
	 * @param controlJob
	 *            The name of the control job
	 * @param automaticStart start method value sent with the control job
	 * @return the result of the operation
	 * @throws ServiceException
	 */
	public S14F9SecsOperationResult createControlJob(int dataId,String carrierId, String controlJob, String[] processIds, String objectSpec, String outputSpec, byte processOrder, boolean automaticStart)
			throws ServiceException {
		// The cast holds because createOperationResult below builds an S14F9SecsOperationResult.
		return (S14F9SecsOperationResult) startOperation(createList(0,carrierId, controlJob, processIds, objectSpec, outputSpec, processOrder, automaticStart));
	}

	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S14F9SecsOperationResult(list);
	}

	public class S14F9SecsOperationResult extends SecsOperationResult {

		private static final long serialVersionUID = 1;

		public S14F9SecsOperationResult(ZListModel result) {
			super(result);
		}
		
		/**
		 * Only a byte value of exactly 0 counts as success; since only the low byte is compared, a
		 * code of 256 would also pass.
		 */
		public boolean isSuccessFul() {
			Number result = getAcknowledgeCode();
			if(result.byteValue()!=0){
				return false;
			}else{
				return true;
			}
		}

		/**
		 * Reads the number at #2.#0 of the reply. With no reply properties, or no value there, it
		 * yields -1, whose byte value is not 0, so isSuccessFul returns false and getResultInfo
		 * returns Error.
		 */
		private Number getAcknowledgeCode() {
			return getReplyProperties() == null ? new Integer(-1) : getReplyProperties().getNumber("#2.#0", new Integer(-1));
		}
		
		/**
		 * Returns the string at #0 of the reply, or an empty string when there is no reply or no
		 * value there.
		 */
		public String getControlJobId() {
			return getReplyProperties() == null ? "" : getReplyProperties().getString("#0", "");
		}

		public String getResultInfo() {
			Number result = getAcknowledgeCode();
			if(result.byteValue()!=0){
				return "Error";
			}else{
				return "Successful completion of requested data";
			}
		}
		
		/**
		 * The error message is the same text as getResultInfo, so a failed reply yields just
		 * Error.
		 */
		protected String getResultErrorMessage() {
			return getResultInfo();
		}

	}
}
