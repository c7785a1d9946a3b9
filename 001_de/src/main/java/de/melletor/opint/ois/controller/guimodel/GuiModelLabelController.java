/*
 * Links a Label GUI model to a session shadow. When a shadow is created, it copies the label's
 * text, tooltip and icon image data into a property map keyed by the TEXT, TOOLTIP and ICON
 * constants. After that, one shared change listener on those three properties queues a
 * ModelPropertiesChangedJob for each change. setGuiModel fills _mappingTable so the listener can
 * turn the changed property object back into its key, and clearListeners detaches the listener
 * again.
 */
package de.melletor.opint.ois.controller.guimodel;

import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.shadows.ShGuiModel;
import de.melletor.opint.shadows.ShGuiModelLabel;
import de.melletor.uiControl.Image;
import de.melletor.uiControl.Label;
import de.melletor.util.data.ObservableValue;
import de.melletor.util.data.event.ChangeListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GuiModelLabelController extends GuiModelController {
    public GuiModelLabelController(Session session) {
        super(session);
    }

    @Override
    protected ShGuiModel createNewGuiShadowInstance() {
        ShGuiModelLabel sh = new ShGuiModelLabel();
        
        Map<Object, Object> modelProperties = new HashMap<Object, Object>();
        modelProperties.put(TEXT, getModel().getText());
        modelProperties.put(TOOLTIP, getModel().getTooltip());
        // With no icon, the ICON key is left out of the map entirely rather than mapped to null.
        if(getModel().getIcon() != null){
            modelProperties.put(ICON, getModel().getIcon().getImageData());
        }

        sh.setModelProperties(modelProperties);
        return sh;
    }
    
    public static final String ICON  = "Icon";
    public static final String TEXT = "Text";
    public static final String TOOLTIP = "Tooltip";
    
    private GuiLabelPropertyListener _propertyListener;
    /**
     * Maps each observed property object to its key name. Each put and get is synchronized by the
     * wrapper. A property that was never registered is looked up as null and is reported with a
     * null key.
     */
    private final Map<ObservableValue<? extends Object>, String> _mappingTable = Collections.synchronizedMap(new HashMap<ObservableValue<? extends Object>, String>());
    
    private boolean isGuiLabel(){
        return getGuiModel() != null && getGuiModel() instanceof Label;
    }
    
    @Override
    protected void addAsGuiModelChangeListener() {        
        // The null check stops repeated calls from attaching a second listener. The one instance
        // is shared by all three properties.
        if(isGuiLabel() && _propertyListener == null){
            Label label = (Label) getGuiModel();
            _propertyListener = new GuiLabelPropertyListener();
            label.textProperty().addListener(_propertyListener);
            label.tooltipProperty().addListener(_propertyListener);
            label.iconProperty().addListener(_propertyListener);
        }
    }
    
    @Override
    public synchronized void setGuiModel(Object guiModel) {
        super.setGuiModel(guiModel);
        
        if(isGuiLabel()){
            Label label = (Label) getGuiModel();
            
            _mappingTable.put(label.iconProperty(), ICON);
            _mappingTable.put(label.textProperty(), TEXT);
            _mappingTable.put(label.tooltipProperty(), TOOLTIP);
        }
    }
    
    private class GuiLabelPropertyListener implements ChangeListener<Object> { 
        @Override
        public void changed(ObservableValue<? extends Object> observable, Object oldValue, Object newValue) {
            // Icons are sent as raw image data, the same form used in the initial shadow map, so
            // both paths deliver the same value type.
            if(newValue instanceof Image){
                newValue = ((Image) newValue).getImageData();
            }
            
            queueSessionJob(new ModelPropertiesChangedJob(_mappingTable.get(observable), newValue));
        }
    }
    
    @Override
    protected void clearListeners() {
        super.clearListeners();   
        
        // The listener is removed from the same three properties it was added to. It is then reset
        // to null so addAsGuiModelChangeListener can attach a fresh one later.
        if(isGuiLabel() && _propertyListener != null){
            Label label = (Label) getGuiModel();
            
            label.textProperty().removeListener(_propertyListener);
            label.tooltipProperty().removeListener(_propertyListener);
            label.iconProperty().removeListener(_propertyListener);
            _propertyListener = null;
        }
    }
    
    private Label getModel() {
        return  (Label) getGuiModel();
    }
}
