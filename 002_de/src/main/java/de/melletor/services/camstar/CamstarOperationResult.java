package de.melletor.services.camstar;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZComposite;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

/**
 * The result of an operation to Camstar.
 */
public class CamstarOperationResult extends ZComposite
		implements ServiceOperationResult {

	private static final long serialVersionUID = 1L;
	private final ZProperties _result;

	/**
	 * Creates a new CamstarOperationResult based on the given result.
	 * 
	 * @param result
	 *            The result of the operation
	 */
	public CamstarOperationResult(ZListModel result) {
		_result = new ZProperties(result);
	}

	/**
	 * @see de.melletor.services.base.ServiceOperationResult#getZProperties()
	 */
	@Override
	public ZProperties getZProperties() {
		return _result;
	}
	
	/**
	 * @see de.melletor.services.base.ServiceOperationResult#getErrorReason()
	 */
	public String getErrorReason() {
		// This is always null. Failure details stay inside the reply XML.
		return null;
	}

	/**
	 * @see de.melletor.services.base.ServiceOperationResult#isSuccessFul()
	 */
	@Override
	public boolean isSuccessFul() {
		// A missing reply defaults to "", which counts as success. Only the literal
		// "<__exceptionData>" anywhere in the reply marks a failure.
		String reply = _result.getString(CamstarOperation.XML_DOC, "");
		return reply.indexOf("<__exceptionData>") < 0;
	}
}
