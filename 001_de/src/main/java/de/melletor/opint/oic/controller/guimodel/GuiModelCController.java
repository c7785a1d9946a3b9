/*
 * Client-side controller for a whole dialog that links the dialog view with the server. Shadow
 * changes push model properties into the view, when a view is attached. waitForAnswer and
 * clientPropertiesChanged each build an SInstr_GuiModel with one operation and send it through the
 * blocking send. Incoming instructions go first to the generic handling in the superclass; a
 * CInstr_GuiModel reporting that server listeners were informed is then passed on to an action
 * view.
 */
package de.melletor.opint.oic.controller.guimodel;

import de.melletor.opint.instructions.c2s.SInstr_GuiModel;
import de.melletor.opint.instructions.s2c.CInstr_GuiModel;
import de.melletor.opint.instructions.s2c.CInstruction;
import de.melletor.opint.oic.ClientKernel;
import de.melletor.opint.oic.controller.CController;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.basic.AbstractActionView;
import de.melletor.opint.oic.views.underlayer.GuiModelUnderlayer;

import java.util.Map;

/**
 * client-side controller for whole dialog
 */
public class GuiModelCController extends CController  implements GuiModelUnderlayer {
	public GuiModelCController(  ClientKernel kernel ) {
		super(kernel);
		if (isDebugEnabled())
			logDebug("GuiModelCController: created");
	}  // ctor

	/* (non-Javadoc)
	 * @see de.melletor.opint.oic.controller.CController#shadowHasChanged()
	 */
	protected void shadowHasChanged() {
		// No view may be attached yet; in that case the new properties are skipped rather than
		// stored.
		View view = getView();
		if (view != null) 
			view.setModelProperties(shadow.getModelProperties());
	}

	/**
	 * ask server if dialog is still possible.
	 * The request is sent as blocking instruction.
	 */
	public void waitForAnswer() {
		SInstr_GuiModel instr = new SInstr_GuiModel();
		instr.setOperation(SInstr_GuiModel.WAIT_FOR_ANSWER);
		sendBlockingSInstruction(instr);    
	}

	/* (non-Javadoc)
	 * @see de.melletor.opint.oic.controller.CController#vinstruct(de.melletor.opint.instructions.s2c.CInstruction)
	 */
	public void vinstruct(CInstruction cinstruction) {
		// The superclass handles every instruction before the dialog-specific cases are checked.
		super.vinstruct(cinstruction);
		if (cinstruction instanceof CInstr_GuiModel) {
			byte ot = ((CInstr_GuiModel)cinstruction).getOperationType();
			// OP_LISTENERS_INFORMED is the only operation handled; any other operation type falls
			// through unchanged.
			switch (ot) {
			case CInstr_GuiModel.OP_LISTENERS_INFORMED :
				// Views that are not AbstractActionView get no notification.
				if ( getView() instanceof AbstractActionView) {
					((AbstractActionView)getView()).serverListenersInformed();
				}
				break;
			}
		}
	}

	/* (non-Javadoc)
	 * @see de.melletor.opint.oic.views.underlayer.GuiModelUnderlayer#clientPropertiesChanged(java.util.Map)
	 */
	public void clientPropertiesChanged(Map<?, ?> cprops) {
		SInstr_GuiModel instr = new SInstr_GuiModel();
		instr.setOperation(SInstr_GuiModel.CLIENT_PROPERTIES_CHANGED);
		// The property map is attached as given and sent through the same blocking path as
		// waitForAnswer.
		instr.setClientProperties(cprops);
		sendBlockingSInstruction(instr);
	}
}
//end of class GuiModelCController
