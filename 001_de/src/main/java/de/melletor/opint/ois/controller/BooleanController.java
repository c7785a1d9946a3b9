/*
 * Mirrors one boolean model to the client and applies the client's edits back to it. createShadow
 * builds the first ShBoolean from the model's current value, id and edit mode and registers this
 * controller for model changes. Each change event is turned into a ValueChangedJob queued on the
 * session; doProcessJobv later runs it and sends a new shadow built from the value captured at
 * event time. A change commit from the client arrives through instruct and is written to the model
 * by changeCommit, which resends the full shadow if the write throws. setSubclassedModel must have
 * set the model field before any shadow is built, since both createShadow variants dereference it.
 */
package de.melletor.opint.ois.controller;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Get.ZBooleanGet;
import de.melletor.ZModels.Set.ZBooleanSet;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZReference;
import de.melletor.opint.instructions.c2s.SInstr_Boolean;
import de.melletor.opint.instructions.c2s.SInstruction;
import de.melletor.opint.instructions.s2c.CInstr_BD;
import de.melletor.opint.instructions.s2c.CInstr_Generic;
import de.melletor.opint.instructions.s2c.CInstruction;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShBoolean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BooleanController extends BasicDataController {
	private static final Log _logger = LogFactory
			.getLog(BooleanController.class);

	public Log getLogger() {
		return _logger;
	}

	public BooleanController(Session session) {
		super(session);
	}

	/**
	 * Initial shadow: registering as a model-changed listener here is what later routes changes
	 * into receiveModelChanged.
	 */
	protected Sh createShadow() {
		ShBoolean res = new ShBoolean();
		initShadow(res);
		addAsModelChangedListener();
		// get model data
		res.setValue(((ZBooleanGet) getVirtualModel()).getBooleanValue());

		// The model id is only filled in when the virtual model has an identifier; otherwise the
		// shadow keeps its default.
		if (getVirtualModel().getZIdentifier() != null)
			res.setModelId(getVirtualModel().getZIdentifier().getZID());

		// Editability is asked of the model field, with this controller's method invoker, and
		// decides between on-demand editing and none.
		if (model.isEditable(getMethodInvoker())) {
			res.setEditMode(ShBoolean.EM_ON_DEM);
			if (isTraceEnabled()) {
				_logger.trace(debug_me() + " model is editable:" + model);
			}
		} else {
			res.setEditMode(ShBoolean.EM_NONE);
			if (isTraceEnabled()) {
				_logger.trace(debug_me() + " model is not editable:" + model);
			}
		}

		return (res);
	}

	/**
	 * Builds a shadow from a value already captured in a job instead of rereading the model, and
	 * registers no listener, so it fits change notifications after the first shadow.
	 */
	private Sh createShadow(boolean value) {
		ShBoolean res = new ShBoolean();
		initShadow(res);
		res.setValue(value);

		if (model.isEditable(getMethodInvoker())) {
			res.setEditMode(ShBoolean.EM_ON_DEM);
			if (isTraceEnabled()) {
				getLogger().trace(debug_me() + " model is editable:" + model);
			}
		} else {
			res.setEditMode(ShBoolean.EM_NONE);
			if (isTraceEnabled()) {
				getLogger().trace(debug_me() + " model is not editable:" + model);
			}
		}
		return (res);
	}

	protected byte getType() {
		return (1);
	}

	/**
	 * Jobs are dropped once the controller is no longer alive; any job that is not a BooleanJob
	 * goes to the superclass.
	 */
	protected void doProcessJobv(Object jobData) {
		if (!isAlive()) {
			if (isDebugEnabled())
				logDebug(" IGNORE job:" + jobData + " ,not alive");
			return;
		}

		if (jobData instanceof BooleanJob) {
			if (isDebugEnabled()) {
				logDebug("");
				logDebug(" START job boolean:" + jobData);
			}
			switch (((BooleanJob) jobData).getOperation()) {
			case JOBOP_VALUECHANGED:
				// The cast holds because only ValueChangedJob is built with JOBOP_VALUECHANGED.
				processValueChanged(((ValueChangedJob) jobData).getNewVal());
				break;
			default:
				logError(" unknown job operation:"
						+ ((BooleanJob) jobData).getOperation());
				break;
			}
			if (isDebugEnabled()) {
				logDebug(" END job boolean:" + jobData);
				logDebug("");
			}
		} else {
			super.doProcessJobv(jobData);
		}
	}// end doProcessJobv

	/**
	 * Base job holding only an operation code; subclasses carry the payload.
	 */
	private class BooleanJob {
		private int _op;

		public BooleanJob(int op) {
			_op = op;
		}

		public int getOperation() {
			return (_op);
		}

		public String toString() {
			return ("BooleanJob[op=" + _op + "]");
		}
	}// end inner class BooleanJob

	private class ValueChangedJob extends BooleanJob {
		private boolean _newVal;

		public ValueChangedJob(boolean newVal) {
			super(BooleanController.JOBOP_VALUECHANGED);
			_newVal = newVal;
		}

		public boolean getNewVal() {
			return (_newVal);
		}
	}// end job class

	/**
	 * The value is read when the event arrives, so the job carries the state of that moment even
	 * if the model changes again before the job runs.
	 */
	private final Object createValueChangedJob() {
		// get new values
		boolean newVal = (((ZBooleanGet) getVirtualModel())
				.getBooleanValue());
		if (isDebugEnabled())
			logDebug(":creating ValueChangedJob,value=" + newVal);

		// create job
		ValueChangedJob res = new ValueChangedJob(newVal);
		return (res);
	}// end create job

	/**
	 * If the superclass handles the event, nothing is queued; otherwise a job is queued and true
	 * is returned, so sending to the client happens on the session's job processing rather than on
	 * the thread that delivered the event.
	 */
	protected boolean receiveModelChanged(ModelChangedEvent ev) {
		if (super.receiveModelChanged(ev))
			return (true);

		Object job = createValueChangedJob();
		queueSessionJob(job);

		return (true);
	}// end mdl_changed

	private void processValueChanged(boolean newVal) {
		// send new shadow instruction to client
		CInstr_Generic instr = new CInstr_Generic();
		instr.setOperation(CInstr_Generic.OP_NEW_SHADOW);
		instr.setSh(createShadow(newVal));
		sendBlockingCInstruction(instr);
	}// end processValueChanged

	/**
	 * Only O_CHANGECOMMIT on a T_BOOLEAN instruction acts on the model; every other instruction,
	 * and every other operation, still gets an empty CInstr_BD as reply.
	 */
	protected de.melletor.opint.instructions.s2c.CInstruction instruct(
			SInstruction _instr) {

		if (_instr.getType() == SInstruction.T_BOOLEAN) {
			SInstr_Boolean instr = null;
			try {
				instr = ((SInstr_Boolean) _instr);
			} catch (Exception e) {
				logError(" unstreaming instruction form client raised:", e);
				return (null);
			}
			switch (instr.getOperation()) {
			case SInstr_Boolean.O_CHANGECOMMIT:
				changeCommit(instr);
				break;
			default:
			}
		}

		CInstr_BD res = new CInstr_BD();

		return (res);

	}

	/**
	 * Synchronized so that commits reaching this controller on several threads are applied one
	 * after another.
	 */
	private synchronized void changeCommit(SInstr_Boolean instr) {
		if (isTraceEnabled()) {
			getLogger().trace(
					debug_me() + " A change was commited by the client "
							+ instr.getValue());
		}

		// get method invoker for model
		ZMethodInvoker inv = getMethodInvoker();

		try {
			// lookup parent controller and its model
			SController parent = null;
			if (childContrListener instanceof SController) {
				parent = (SController) childContrListener;
			}
			ZModel parentModel = null;
			if (parent != null) {
				parentModel = parent.getBaseModel();
				if (parentModel instanceof ZReference) {
					parentModel = parent.getVirtualModel();
				}
			}

			// The write goes through the controller's method invoker; an exception here takes the
			// catch path below.
			model.setBooleanValue(inv, instr.getValue());

			String val = null;

			if (instr.getValue() == true) {
				val = "true";
			} else {
				val = "false";
			}
				
		} catch (Exception e) {
			logError(" setting new " + "value on model:" + model
					+ " raised:" + e);

			// send my full shadow back
			CInstr_Generic cinstr = new CInstr_Generic();
			cinstr.setOperation(CInstr_Generic.OP_NEW_SHADOW);
			cinstr.setSh(createShadow());
			sendBlockingCInstruction(cinstr);

			return;
		}

		if( isTraceEnabled() ) {
			logTrace(" successfully handled change commit.");
		}

	}// end change-commit

	/**
	 * Throws ClassCastException if the model is not a ZBooleanSet.
	 */
	protected void setSubclassedModel(ZModel model) {
		this.model = (ZBooleanSet) model;
	}

	private ZBooleanSet model = null;
	private static final int JOBOP_VALUECHANGED = 1;
}// end class BooleanController
