/*
 * Plain holder for one model entry. The constructor fixes name, model, parent and modal flag, and
 * only the modality type can change later through its setter.
 */
package de.melletor.uiManager;

public class ModelEntryImpl implements ModelEntry {
    private Object _model;

    private boolean _modal;

    private String _name;

    private Object _parent;

    /**
     * The constructor does not set this, so it stays 0 (MODAL_MODELESS) until setModalityType is
     * called; it is independent of the modal flag.
     */
    private int _modalityType;

    public ModelEntryImpl(String name, Object model, Object parent, boolean modal) {
        _name = name;
        _model = model;
        _modal = modal;
        _parent = parent;
    }

    @Override
    public Object getModel() {
        return _model;
    }

    @Override
    public boolean isModal() {
        return _modal;
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public Object getParent() {
        return _parent;
    }

    @Override
    public String toString() {
        return "ModelEntryImpl" + _name + " model=" + _model + " modal=" + _modal + " parent " + _parent;
    }

    @Override
    public int getModalityType() {
        return _modalityType;
    }

    public void setModalityType(int modalityType) {
        _modalityType = modalityType;
    }
}
