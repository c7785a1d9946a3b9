package de.melletor.opint.oic.viewinterfaces;

/**
 * All Views, that represent a Datatype of DataObject, that is part of the generic oi model, will implement this interface.
 */

public interface BasicDataView extends View {
}
