/*
 * Holds a dirty/clean boolean and notifies registered observers, passing the ZBoolean itself, on
 * every set or reset, even when the value did not change.
 */
package de.melletor.pac.views.tab;

import de.melletor.ZTypes.ZBoolean;

import java.util.Observable;

public class DirtyFlag extends Observable{
    private final ZBoolean _dirty;

    public DirtyFlag() {
        _dirty = new ZBoolean();
    }

    public void resetDirty(){
        _dirty.setBooleanValue(false);
        // Without setChanged, Observable.notifyObservers sends nothing to the observers.
        setChanged();
        notifyObservers(_dirty);
    }

    public void setDirty(){
        _dirty.setBooleanValue(true);
        setChanged();
        notifyObservers(_dirty);
    }

    public boolean isDirty(){
        return _dirty.getBooleanValue();
    }
}
