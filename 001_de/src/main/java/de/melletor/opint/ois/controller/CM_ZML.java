package de.melletor.opint.ois.controller;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.ZMLModel;
import de.melletor.ZModels.ZModel;
import de.melletor.opint.instructions.c2s.SInstruction;
import de.melletor.opint.instructions.s2c.CInstr_Generic;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShZML;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
Controller for ZML models.
Sends ShZML shadows to the client, handles no instructions of its own.
**/
public class CM_ZML extends SController {
	private static final Log _logger = LogFactory
			.getLog(CM_ZML.class);

	public Log getLogger() {
		return _logger;
	}

	public CM_ZML(Session session) {
		super(session);
	}// end default ctor

	/**
	 * Registers for model changes, then fills the value. The trace line reads the model a second
	 * time.
	 */
	protected Sh createShadow() {
		ShZML res = new ShZML();
		initShadow(res);
		addAsModelChangedListener();
		res.setValue(((ZMLModel) getVirtualModel()).getZMLValue());
		if( isTraceEnabled() ) {
			logTrace(" creating shadow with ZML value:"+((ZMLModel) getVirtualModel()).getZMLValue());
		}
		return (res);
	}

	protected byte getType() {
		return (18);
	}

	/**
	 * When the superclass handles the event, nothing is queued. Otherwise the update goes through
	 * the session job queue. Always returns true.
	 */
	protected boolean receiveModelChanged(ModelChangedEvent ev) {
		if (super.receiveModelChanged(ev))
			return (true);

		Object job = createValueChangedJob();
		queueSessionJob(job);

		return (true);
	}// end mdl_changed
	
	/**
	Creates a job carrying the current ZML value of the model.
	*/
	private Object createValueChangedJob()
	{
		// get new values
		String value = ((ZMLModel) getVirtualModel()).getZMLValue();

		ValueChangedJob res = new ValueChangedJob(value);
		return (res);
	}

	/**
	 * Only ZMLJob is handled here; other jobs go to the superclass.
	 */
	protected void doProcessJobv(Object jobData) {
		if (jobData instanceof ZMLJob) {
			if (isDebugEnabled()) {
				logDebug("");
				logDebug(" START job ZML:" + jobData);
			}
			switch (((ZMLJob) jobData).getOperation()) {
			case JOBOP_VALUECHANGED:
				// Only ValueChangedJob carries JOBOP_VALUECHANGED, so this cast holds.
				processValueChanged(((ValueChangedJob) jobData).getNewVal());
				break;
			default:
				logError("ERROR: unknown job operation:"
						+ ((ZMLJob) jobData).getOperation());
				break;
			}
			if (isDebugEnabled()) {
				logDebug(" END job ZML:" + jobData);
				logDebug("");
			}
		} else {
			super.doProcessJobv(jobData);
		}// end if job ours
	}// end doProcessJobv

	/**
	 * Sends a fresh shadow to the client, if a model is set.
	 */
	private void processValueChanged(String newVal) {
		// The model field only gates sending; the shadow itself is built from the virtual model.
		if (model != null) {
			CInstr_Generic instr = new CInstr_Generic();
			instr.setOperation(CInstr_Generic.OP_NEW_SHADOW);
			// The shadow is rebuilt from the model at send time, so it carries the current value
			// rather than the value stored in the job.
			instr.setSh(createShadow());
			sendCInstruction(instr);
		} else {
			logError("ERROR:" + debug_me() + " can't display cause model == null");
		}
	}// end processValueChanged

	protected void vinstruct(SInstruction _instr) {
		super.vinstruct(_instr);
	}

	/**
	 * Any model that is not a ZMLModel throws ClassCastException here.
	 */
	protected void setSubclassedModel(ZModel model) {
		this.model = (ZMLModel) model;
	}

	private ZMLModel model = null;

	//abstract superclass for ZML jobs
	private class ZMLJob {
		private int _op;

		public ZMLJob(int op) {
			_op = op;
		}

		public int getOperation() {
			return (_op);
		}

		public String toString() {
			return ("ZMLJob[op=" + _op + "]");
		}
	}// end inner class ZMLJob

	private class ValueChangedJob extends ZMLJob {
		private String _newVal;

		public ValueChangedJob(String newVal) {
			super(JOBOP_VALUECHANGED);
			_newVal = newVal;
		}

		public String getNewVal() {
			return (_newVal);
		}
	}// end job class

	private static final int JOBOP_VALUECHANGED = 1;
}// end CM_ZML
