/*
 * Mirrors seven Button properties to the client. createNewGuiShadowInstance takes a snapshot of
 * the properties into a map keyed by the shared name constants. setGuiModel records which
 * observable property belongs to which key. One listener, installed at most once, turns every
 * property change into a ModelPropertiesChangedJob whose key is looked up in that table.
 * clearListeners detaches the listener so it can be installed again later.
 */
package de.melletor.opint.ois.controller.guimodel;

import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.shadows.ShGuiModel;
import de.melletor.opint.shadows.ShGuiModelButton;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.Image;
import de.melletor.util.data.ObservableValue;
import de.melletor.util.data.event.ChangeListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GuiModelButtonController extends GuiModelController {

	/**
	 * Filled by setGuiModel and read by the listener. A property that was never recorded here
	 * produces a job with a null key.
	 */
	private final Map<ObservableValue<? extends Object>, String> _mappingTable = 
			Collections.synchronizedMap(new HashMap<ObservableValue<? extends Object>,String>());

	public static final String CANCEL = "Cancel";
	public static final String DEFAULT = "Default";
	private GuiButtonPropertyListener _propertyListener;
	
	public GuiModelButtonController(Session session) {
		super(session);
	}

	@Override
	protected ShGuiModel createNewGuiShadowInstance() {
		ShGuiModelButton sh=new ShGuiModelButton();
		Map<Object, Object> modelProperties = new HashMap<Object, Object>();
		
		// The values are read from the button at the moment the shadow is built.
		modelProperties.put(CANCEL, getModel().isCancelButton());
		modelProperties.put(DEFAULT, getModel().isDefaultButton());
		modelProperties.put(ENABLED, getModel().isEnabled());
		// The ICON key is left out when there is no icon, and an icon is sent as its image data
		// rather than the Image object.
		if(getModel().getIcon() != null)
			modelProperties.put(ICON, getModel().getIcon().getImageData());
		
		modelProperties.put(MNEMONIC, getModel().isMnemonicParsing());
		modelProperties.put(TEXT, getModel().getText());
		modelProperties.put(TOOLTIP, getModel().getTooltip());
		sh.setModelProperties(modelProperties);
		return sh;
	}



	@Override
	protected void addAsGuiModelChangeListener() {
		// createShadow calls this method on every shadow build, so the null check keeps the
		// listener from being added twice.
		if(isGuiButton() && _propertyListener == null) {
			Button button = (Button) getGuiModel();
			_propertyListener = new GuiButtonPropertyListener();
			
			button.cancelButtonProperty().addListener(_propertyListener);
			button.defaultButtonProperty().addListener(_propertyListener);
			button.enabledProperty().addListener(_propertyListener);
			button.iconProperty().addListener(_propertyListener);
			button.mnemonicParsingProperty().addListener(_propertyListener);
			button.textProperty().addListener(_propertyListener);
			button.tooltipProperty().addListener(_propertyListener);
		}
	}
	
	
	@Override
	public synchronized void setGuiModel(Object guiModel) {
		super.setGuiModel(guiModel);
		
		// Models that are not Buttons are passed to the superclass, but no properties are recorded
		// for them.
		if(isGuiButton()) {
			Button button = (Button) getGuiModel();

			_mappingTable.put(button.cancelButtonProperty(), CANCEL);
			
			_mappingTable.put(button.defaultButtonProperty(), DEFAULT);
			_mappingTable.put(button.enabledProperty(), ENABLED);
			_mappingTable.put(button.iconProperty(), ICON);
			_mappingTable.put(button.mnemonicParsingProperty(), MNEMONIC);
			_mappingTable.put(button.textProperty(), TEXT);
			_mappingTable.put(button.tooltipProperty(), TOOLTIP);
		}
	}

	private boolean isGuiButton() {
		return getGuiModel() != null && getGuiModel() instanceof Button;
	}

	private class GuiButtonPropertyListener implements ChangeListener<Object> {
		
		@Override
		public void changed(
				@SuppressWarnings("rawtypes") ObservableValue<? extends Object> observable, 
				Object oldValue, Object newValue) {
			// Converts icons the same way as the snapshot, so the client receives image data
			// either way.
			if(newValue instanceof Image)
				newValue = ((Image)newValue).getImageData();
			// Queued rather than sent directly, so the change is handled later as a session job.
			queueSessionJob(new ModelPropertiesChangedJob(_mappingTable.get(observable), newValue));
		}
	}
	
	private Button getModel() {
		return (Button) getGuiModel();
	}

	@Override
	protected void clearListeners() {
		super.clearListeners();
		if(isGuiButton() && _propertyListener != null) {
			Button button = (Button) getGuiModel();
			button.cancelButtonProperty().removeListener(_propertyListener);
			button.defaultButtonProperty().removeListener(_propertyListener);
			button.enabledProperty().removeListener(_propertyListener);
			button.iconProperty().removeListener(_propertyListener);
			button.mnemonicParsingProperty().removeListener(_propertyListener);
			button.textProperty().removeListener(_propertyListener);
			button.tooltipProperty().removeListener(_propertyListener);
			// Cleared so a later addAsGuiModelChangeListener call installs a fresh listener.
			_propertyListener = null;
		}
	}

}
