package de.melletor.opint.ois.model.containerlistener;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.ois.controller.SController;
import de.melletor.uiControl.Image;
import de.melletor.uiControl.Tab;
import de.melletor.util.data.ObservableValue;
import de.melletor.util.data.event.ChangeListener;

import java.util.HashMap;
import java.util.Map;

/**
 * This is a specified listener for tab gui models. Each of this tab listener is
 * an observer for the properties title, icon, closable and tootip. The listener
 * represent the event handler for property events. If one of this property will
 * be changed, we informs the view over the changes.
 * 
 */
public class TabContainerListener extends GuiModelContainerListener implements ChangeListener<Object> {

    private final Tab _tabModel;
    /**
     * Keeps every property changed so far. Each push sends the whole map, so after a title change
     * then a tooltip change the second push carries both.
     */
    private final Map<Object, Object> _properties;

    public TabContainerListener(SController sController, Tab tabModel) {
        super(sController);
        _tabModel = tabModel;
        _properties = new HashMap<Object, Object>();
        // The listener registers itself during construction; initial property values are not
        // pushed, only later changes.
        addAsPropertyChangedListener();
    }

    /**
     * This match properties changes of tab gui models over the event handler of
     * this listener.
     */
    private void addAsPropertyChangedListener() {
        _tabModel.titleProperty().addListener(this);
        _tabModel.iconProperty().addListener(this);
        _tabModel.closableProperty().addListener(this);
        _tabModel.tooltipProperty().addListener(this);
    }

    /**
     * This is the event handler for for property change events of tab gui models.
     */
    @Override
    public void changed(ObservableValue<? extends Object> observable, Object oldValue, Object newValue) {

        // Identity comparison relies on each property accessor returning the same object that was
        // registered.
        if (observable == _tabModel.titleProperty()) {
            _properties.put(VSK.KEY_TITLE.getZID(), newValue);
            getSController().pushContainerProperties(_properties);
        } else if (observable == _tabModel.iconProperty()) {
            if (newValue != null) {
                // A non-null icon must be an Image, or the cast throws ClassCastException.
                _properties.put(VSK.KEY_ICON.getZID(), ((Image) newValue).getImageData());
            } else {
                // A removed icon is sent as an empty byte array, not as null.
                _properties.put(VSK.KEY_ICON.getZID(), new byte[0]);
            }
            getSController().pushContainerProperties(_properties);
        } else if (observable == _tabModel.closableProperty()) {
            _properties.put(VSK.KEY_TAB_CLOSEABLE.getZID(), newValue);
            getSController().pushContainerProperties(_properties);
        } else if (observable == _tabModel.tooltipProperty()) {
            _properties.put(VSK.KEY_TOOLTIP.getZID(), newValue);
            getSController().pushContainerProperties(_properties);
        }
    }

    @Override
    public void removeAsListener() {
        // Must mirror the four registrations in addAsPropertyChangedListener.
        _tabModel.titleProperty().removeListener(this);
        _tabModel.iconProperty().removeListener(this);
        _tabModel.closableProperty().removeListener(this);
        _tabModel.tooltipProperty().removeListener(this);
    }

}
