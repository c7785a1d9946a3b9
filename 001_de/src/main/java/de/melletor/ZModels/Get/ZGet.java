/*
 * Read side of a model: it reports whether its value is constant and lets ModelChangedListener
 * objects subscribe to and unsubscribe from its change events.
 */
package de.melletor.ZModels.Get;

import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZModel;

public interface ZGet extends ZModel 
{
    /**
        works on notNull parameter or returns true
     */
    public boolean isConstant();

    public void addModelChangedListener( ModelChangedListener listener );
    public void removeModelChangedListener( ModelChangedListener listener );   
}
