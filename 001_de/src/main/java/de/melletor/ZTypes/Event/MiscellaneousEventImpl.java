package de.melletor.ZTypes.Event;

import de.melletor.ZModels.Event.MiscellaneousEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.ZModel;

/**
 * Method name and target start null until their setters are called.
 */
public class MiscellaneousEventImpl extends ModelChangedEventImpl implements MiscellaneousEvent {

    public MiscellaneousEventImpl(ZModel source, int type) {
        super(source);
        _type = type;
    }

    @Override
    public ModelChangedEvent getCopy(ZModel source) {
        // The copy keeps the type, method name and target; only the source changes.
        MiscellaneousEventImpl copy = new MiscellaneousEventImpl(source, getType());
        copy.setMethodName(getMethodName());
        copy.setTarget(getTarget());
        return copy;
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
