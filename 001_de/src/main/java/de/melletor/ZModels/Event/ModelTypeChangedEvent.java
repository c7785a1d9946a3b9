package de.melletor.ZModels.Event;

/**
 * Reports that a model's type byte changed, not its value.
 */
public interface ModelTypeChangedEvent extends ModelChangedEvent
{
    /**
     * The model types are the bytes defined in de.notaris.zmcs.ModelTypes
     * @see ZModel#fromXml
     * @see ModelTransferUtils
     */
    byte getNewModelType();
}
