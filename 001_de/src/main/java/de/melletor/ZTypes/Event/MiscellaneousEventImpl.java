package de.melletor.ZTypes.Event;

import de.melletor.ZModels.Event.MiscellaneousEvent;
import de.melletor.ZModels.ZModel;

/**
 * Method name and target start null until their setters are called. There is no getCopy override,
 * so a copy is a plain ModelChangedEventImpl.
 */
public class MiscellaneousEventImpl extends ModelChangedEventImpl implements MiscellaneousEvent {

    public MiscellaneousEventImpl(ZModel source, int type) {
        super(source);
        _type = type;
    }

    public int getType() {
        return _type;
    }

    public String getMethodName() {
        return _methodName;
    }
    
    public Object getTarget() {
        return _target;
    }
    
    public void setMethodName(String name) {
        _methodName = name;
    }
    
    public void setTarget(Object target) {
        _target = target;
    }

    private int _type;
    private String _methodName;
    private Object _target;
}
