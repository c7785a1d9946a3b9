/*
 * Links a MenuItem GUI model to a session shadow, following the same pattern as the label
 * controller but with five properties: Enabled, Icon, Mnemonic, Text and Tooltip, keyed by string
 * literals. createNewGuiShadowInstance copies the current values into the shadow's property map.
 * One shared listener then queues a ModelPropertiesChangedJob for each later change, using
 * _mappingTable (filled in setGuiModel) to name the changed property. clearListeners detaches that
 * listener from all five properties.
 */
package de.melletor.opint.ois.controller.guimodel;

import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.shadows.ShGuiModel;
import de.melletor.opint.shadows.ShGuiModelMenuItem;
import de.melletor.uiControl.Image;
import de.melletor.uiControl.MenuItem;
import de.melletor.util.data.ObservableValue;
import de.melletor.util.data.event.ChangeListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GuiModelMenuItemController extends GuiModelController {
    public GuiModelMenuItemController(Session session) {
        super(session);
    }
    
    private GuiMenuItemPropertyListener _propertyListener;
    /**
     * Keys must match the literals used in createNewGuiShadowInstance, so the initial snapshot and
     * later change jobs use the same property names.
     */
    private final Map<ObservableValue<? extends Object>, String> _mappingTable = Collections.synchronizedMap(new HashMap<ObservableValue<? extends Object>, String>());

    @Override
    protected ShGuiModel createNewGuiShadowInstance() {        
        ShGuiModelMenuItem sh = new ShGuiModelMenuItem();
        Map<Object, Object> modelProperties = new HashMap<Object, Object>();
        modelProperties.put("Enabled", getModel().isEnabled());
        // A null icon leaves the "Icon" key out of the map instead of storing null.
        if(getModel().getIcon() != null){
            modelProperties.put("Icon", getModel().getIcon().getImageData());
        }
        // The "Mnemonic" key carries the mnemonic-parsing flag, not a mnemonic character.
        modelProperties.put("Mnemonic", getModel().isMnemonicParsing());
        modelProperties.put("Text", getModel().getText());
        modelProperties.put("Tooltip", getModel().getTooltip());
        sh.setModelProperties(modelProperties);

        return sh;
    }
    
    @Override
    protected void addAsGuiModelChangeListener() {
        // Attaches only once. The single listener instance serves all five properties until
        // clearListeners resets it.
        if(isMenuItem() && _propertyListener == null){
            MenuItem button = (MenuItem) getGuiModel();
            _propertyListener = new GuiMenuItemPropertyListener();
            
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
        
        // Filled only when the new model is a MenuItem, so the listener can map each observable
        // back to its key name.
        if(isMenuItem()){
            MenuItem button = (MenuItem) getGuiModel();
            
            _mappingTable.put(button.enabledProperty(), "Enabled");
            _mappingTable.put(button.iconProperty(), "Icon");
            _mappingTable.put(button.mnemonicParsingProperty(), "Mnemonic");
            _mappingTable.put(button.textProperty(), "Text");
            _mappingTable.put(button.tooltipProperty(), "Tooltip");
        }
    }
    
    private boolean isMenuItem(){
        return getGuiModel() != null && getGuiModel() instanceof MenuItem ;
    }
    private class GuiMenuItemPropertyListener implements ChangeListener<Object> { 
        @Override
        public void changed(ObservableValue<? extends Object> observable, Object oldValue, Object newValue) {
            // Image values are turned into image data, matching the form the icon has in the
            // initial shadow map.
            if(newValue instanceof Image){
                newValue = ((Image) newValue).getImageData();
            }
            
            queueSessionJob(new ModelPropertiesChangedJob(_mappingTable.get(observable), newValue));
        }
    }
    
    private MenuItem getModel() {
        return (MenuItem) getGuiModel();
    }
    
    @Override
    protected void clearListeners() {
        super.clearListeners();
        
        // getModel casts without an instanceof check, so this relies on the GUI model being a
        // MenuItem or null.
        MenuItem button = getModel();
        
        if(button != null && _propertyListener != null){       
            button.enabledProperty().removeListener(_propertyListener);
            button.iconProperty().removeListener(_propertyListener);
            button.mnemonicParsingProperty().removeListener(_propertyListener);
            button.textProperty().removeListener(_propertyListener);
            button.tooltipProperty().removeListener(_propertyListener);
        }
        
        // Reset even when there was no model to detach from, so a later
        // addAsGuiModelChangeListener always attaches a fresh listener.
        _propertyListener = null;
    }
}
