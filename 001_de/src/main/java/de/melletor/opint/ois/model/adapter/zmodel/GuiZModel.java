package de.melletor.opint.ois.model.adapter.zmodel;

import de.melletor.ZModels.ZModel;

/**
 * Because we need to know, which ZModel including with gui model, we define a
 * gui model wrapper with a ZModel.
 * 
 */
public class GuiZModel {

    private ZModel _containedModel;
    private Object _guiModel;

    /**
     * Neither argument is checked, so either getter may return null.
     */
    public GuiZModel(ZModel zModel, Object guiModel) {
        _containedModel = zModel;
        _guiModel = guiModel;
    }

    public ZModel getContainedZModel() {
        return _containedModel;
    }

    public Object getGuiModel() {
        return _guiModel;
    }

}
