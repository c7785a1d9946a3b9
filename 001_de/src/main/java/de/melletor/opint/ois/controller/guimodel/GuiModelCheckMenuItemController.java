/*
 * Extends the menu-item controller with the check item's Selected state. The state is added to the
 * shadow snapshot and, through its own listener and mapping table, to change jobs. Changes coming
 * from the client arrive as CLIENT_PROPERTIES_CHANGED instructions and are applied to the model.
 * kill detaches the extra listener.
 */
package de.melletor.opint.ois.controller.guimodel;

import de.melletor.opint.instructions.c2s.SInstr_GuiModel;
import de.melletor.opint.instructions.c2s.SInstruction;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.shadows.ShGuiModel;
import de.melletor.opint.shadows.ShGuiModelMenuItem;
import de.melletor.uiControl.CheckMenuItem;
import de.melletor.util.data.ObservableValue;
import de.melletor.util.data.event.ChangeListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GuiModelCheckMenuItemController extends GuiModelMenuItemController {

	private final Map<ObservableValue<? extends Object>, String> _mappingTable = 
			Collections.synchronizedMap(new HashMap<ObservableValue<? extends Object>,String>());
	
	private GuiCheckMenuItemPropertyListener _propertyListener;

	public static final String SELECTED = "Selected";


	public GuiModelCheckMenuItemController(Session session) {
		super(session);
	}

	@Override
	protected ShGuiModel createNewGuiShadowInstance() {
		// Relies on the superclass snapshot being a ShGuiModelMenuItem with a mutable property
		// map. The raw cast allows a Boolean to be added to it.
		ShGuiModelMenuItem sh=(ShGuiModelMenuItem) super.createNewGuiShadowInstance();
		((Map) sh.getModelProperties()).put(SELECTED, getModel().getSelected());
		return sh;
	}

	@Override
	protected void addAsGuiModelChangeListener() {
		// The parent's listeners are installed first. The null check then prevents a second
		// Selected listener on repeated shadow builds.
		super.addAsGuiModelChangeListener();
		if(isCheckMenuItem() && _propertyListener == null) {
			CheckMenuItem button = (CheckMenuItem) getGuiModel();
			_propertyListener = new GuiCheckMenuItemPropertyListener();
			
			button.selectedProperty().addListener(_propertyListener);
		}
	}
	
	
	@Override
	public synchronized void setGuiModel(Object guiModel) {
		// The superclass records its own mappings first. This controller then adds the Selected
		// entry to its own separate table.
		super.setGuiModel(guiModel);
		
		if(isCheckMenuItem()) {
			CheckMenuItem button = (CheckMenuItem) getGuiModel();
			_mappingTable.put(button.selectedProperty(), SELECTED);
		}
	}

	private boolean isCheckMenuItem() {
		return getGuiModel() != null && getGuiModel() instanceof CheckMenuItem;
	}

	private class GuiCheckMenuItemPropertyListener implements ChangeListener<Object> {
		
		@Override
		public void changed(
				@SuppressWarnings("rawtypes") ObservableValue<? extends Object> observable, 
				Object oldValue, Object newValue) {
			queueSessionJob(new ModelPropertiesChangedJob(_mappingTable.get(observable), newValue));
		}
	}
	
	private CheckMenuItem getModel() {
		return (CheckMenuItem) getGuiModel();
	}
	
	@Override
	protected void vinstruct(SInstruction _instr) {
		// The superclass handles its part of the instruction before the check-item case is
		// examined.
		super.vinstruct(_instr);
		
		if(_instr.getType() == SInstruction.T_GUI_MODEL) {
			SInstr_GuiModel instr = (SInstr_GuiModel)_instr;
				switch (instr.getOperation()) {
					case SInstr_GuiModel.CLIENT_PROPERTIES_CHANGED:
						//only SELECTED could change here
						logTrace("Client properties changed " + instr.getClientProperties());
						//remove listener to withhold event blast, for properties set from client side
						getModel().selectedProperty().removeListener(_propertyListener);

						// The value arrives under the key "SELECTED" as a string. Boolean.valueOf
						// turns "true" (ignoring case) into true, and any other string, or a
						// missing key, into false.
						if(getGuiModel() instanceof CheckMenuItem)
							((CheckMenuItem)getGuiModel()).setSelected(Boolean.valueOf((String) instr.getClientProperties().get("SELECTED")));

						
						//add listener again
						getModel().selectedProperty().addListener(_propertyListener);
						break;
						
	
					default:
						logError(" unknown instruction from client:" + instr + " op " + instr.getOperation());
				}
			}
	}
	
	@Override
	public void kill() {
		// After the superclass shuts down, the Selected listener is removed if a model is still
		// attached, and the reference is dropped.
		super.kill();
		CheckMenuItem button = getModel();
		if(button != null)
			button.selectedProperty().removeListener(_propertyListener);
		_propertyListener = null;
	}

}
