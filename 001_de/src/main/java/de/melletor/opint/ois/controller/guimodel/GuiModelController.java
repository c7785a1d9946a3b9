/*
 * Base class for controllers whose model is a GUI object rather than a data model. createShadow
 * builds the subclass's property snapshot once, caches it and registers the subclass's change
 * listeners. Those listeners queue ModelPropertiesChangedJob objects. doProcessJobv routes each
 * job to processModelPropertiesChanged, which updates the cached snapshot and sends the client a
 * shadow holding only the changed entry. From the client, WAIT_FOR_ANSWER fires a button model and
 * then reports OP_LISTENERS_INFORMED back.
 */
package de.melletor.opint.ois.controller.guimodel;

import de.melletor.opint.instructions.c2s.SInstr_GuiModel;
import de.melletor.opint.instructions.c2s.SInstruction;
import de.melletor.opint.instructions.s2c.CInstr_Generic;
import de.melletor.opint.instructions.s2c.CInstr_GuiModel;
import de.melletor.opint.ois.controller.SController;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShGuiModel;
import de.melletor.uiControl.ButtonBase;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class GuiModelController extends SController {
	private static final Log _logger = LogFactory.getLog(GuiModelController.class);
	@Override
	public Log getLogger() {
		return _logger;
	}

	/**
	 * Property-map keys shared with subclasses. ICON's value is image data.
	 */
	public static final String ENABLED = "Enabled";
	public static final String ICON = "Icon"; //image
	public static final String MNEMONIC = "Mnemonic";
	public static final String TEXT = "Text";
	public static final String TOOLTIP = "Tooltip";
	
	/**
	 * Cached snapshot shadow, null until the first createShadow call.
	 */
	private ShGuiModel sh;
	
	/**
	 * Operation code carried by ModelPropertiesChangedJob and matched in doProcessJobv.
	 */
	private static final int JOBOP_MODEL_PROPS_CHANGED = 1; 

	
	public GuiModelController(Session session) {
		super(session);
	}

	
	protected void doProcessJobv( Object jobData) {
		// Jobs still queued after the controller has died are dropped.
		if (!isAlive()) {
			return;// ignore job
		}
		if (jobData instanceof ModelPropertiesChangedJob) {
			if (isDebugEnabled()) {
				logDebug("");
				logDebug(" START job GuiModel:" + jobData);
			}
			switch (((GuiModelJob)jobData).getOperation()) {
				case JOBOP_MODEL_PROPS_CHANGED:
					processModelPropertiesChanged((ModelPropertiesChangedJob)jobData);
					break;
					
				default:
					logError(" unknown job operation:" + ((GuiModelJob)jobData).getOperation());
			}
			if (isDebugEnabled()) {
				logDebug(debug_me() + " END job String:" + jobData);
				logDebug("");
			}
		} else {
			// Jobs that are not property changes are handled by the superclass.
			super.doProcessJobv(jobData);
		}
	}

	protected Sh createShadow() {
		// Later calls reuse and re-initialize the same instance. Only the listener registration
		// runs again, and subclasses guard against adding listeners twice.
		if(sh == null)
			sh = createNewGuiShadowInstance();
		initShadow(sh);
		addAsGuiModelChangeListener();
		return sh;
	}

	protected abstract ShGuiModel createNewGuiShadowInstance();

	protected Sh createZModelShadow() {
		// Returns the cached snapshot, which is null until createShadow has run.
		ShGuiModel res = sh;
		return res;
	}
	
	protected void vinstruct(SInstruction _instr) {
		super.vinstruct(_instr);
		SInstr_GuiModel instr = null;
		if (_instr.getType() == SInstruction.T_GUI_MODEL) {
			try {
				instr = (SInstr_GuiModel) _instr;
			} catch (Exception e) {
				logError(" casting instruction:" + _instr + "from client raised:" + e);
				return;
			}
			switch (instr.getOperation()) {
			case SInstr_GuiModel.WAIT_FOR_ANSWER:
				// Only ButtonBase models are fired. Handler exceptions are caught so that the
				// answer below is still sent.
				if(getGuiModel() instanceof ButtonBase)
					try {
						((ButtonBase) getGuiModel()).fire();
					} catch (Throwable t) {
						logError(" exception caught in button event handler : " + t.getMessage(), t);
					}
				
				// The client gets this answer even when the model is not a ButtonBase.
				informListenersReady();
				break;
					
			default:
				logError(" unknown instruction from client:" + instr + " op " + instr.getOperation());
			}
		}
	}

	private void informListenersReady() {
		CInstr_GuiModel instr = new CInstr_GuiModel();
		instr.setOperationType(CInstr_GuiModel.OP_LISTENERS_INFORMED);
		sendCInstruction(instr);
	}

	private void processModelPropertiesChanged(ModelPropertiesChangedJob job) {
		if (isTraceEnabled()) logTrace(": sending shadow.");
		CInstr_Generic instr=new CInstr_Generic();
		instr.setOperation(CInstr_Generic.OP_NEW_SHADOW);
		// only the changed property is sent
		Map<Object, Object> modelProperties = new HashMap<Object, Object>();
		// Example: when Text changes to "Save", the client's map holds only {Text: "Save"}.
		modelProperties.put(job.getKey(), job.getValue());
		// A separate shadow carries the changed entry, so the shared shadow keeps its full
		// snapshot, which takes the new value too.
		((Map<Object, Object>) sh.getModelProperties()).put(job.getKey(), job.getValue());
		// The fresh instance comes from the subclass factory, so it is the right shadow type. Its
		// full property map is then replaced by the one-entry map.
		ShGuiModel changedSh = createNewGuiShadowInstance();
		initShadow(changedSh);
		changedSh.setModelProperties(modelProperties);
		instr.setSh(changedSh);
		sendCInstruction(instr);
	}
	
	/**
	 * Carries the operation code that doProcessJobv switches on.
	 */
	private class GuiModelJob {
		private final int _op;
		
		public GuiModelJob(int op) {
			_op = op;
		}
		
		public int getOperation() {
			return _op;
		}
		public String toString() {return "GuiModelJob[op="+_op+"]";}
	}

	/**
	 * Key is one of the name constants, taken from a subclass mapping table. Value is the new
	 * property value.
	 */
	class ModelPropertiesChangedJob extends GuiModelJob {
		private final String _key;
		private final Object _value;
		public ModelPropertiesChangedJob(String key, Object newVal){
			super(JOBOP_MODEL_PROPS_CHANGED);
			_key = key;
			_value = newVal;
		}
		
		public String getKey() {
			return _key;
		}
		
		public Object getValue() {
			return _value;
		}
	}


	@Override
	protected byte getType() {
		return 11;
	}
}
