/*
 * Carries the new model type, as a byte, for a model whose type changed; getCopy rebuilds the
 * event with the same byte for another source.
 */
package de.melletor.ZTypes.Event;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelTypeChangedEvent;
import de.melletor.ZModels.ZModel;

public class ModelTypeChangedEventImpl
        extends ModelChangedEventImpl
        implements ModelTypeChangedEvent {
    public ModelTypeChangedEventImpl(ZModel source, byte newModelType) {
        super(source);
        this.newModelType = newModelType;
    }

    /**
     * Leaves the source null; it can be set later through the setSource inherited from the base
     * class.
     */
    public ModelTypeChangedEventImpl(byte newModelType) {
        this.newModelType = newModelType;
    }

    @Override
    public ModelChangedEvent getCopy(ZModel source) {
        return new ModelTypeChangedEventImpl(source, getNewModelType());
    }

    public byte getNewModelType() {
        return newModelType;
    }
    
    @Override
    public String toString() {
        return super.toString() + "(newModelType: " + getNewModelType() + ")";
    }

    private byte newModelType;
}
