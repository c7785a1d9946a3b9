package de.melletor.services.event;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZType;

/**
 * allows event driven programming within the scope of the znt-framework.
 * A Event can be created by an [Object] with an typestring.
 * Based on the type you can determine what has been hapenned source.
 * See [EventSubject] for sending Events.
 */

public class Event extends ZType {

    private static final long serialVersionUID = 1L;

    private Object _source;

    private String _type;
    
    /**
     * constructor
     */
    public Event(Object source) {
        super(ZConstantString.getConstant("Event"));
        // The type stays null with this constructor until setType is called, so getType can return
        // null.
        _source = source;
    }
    
    /**
     * constructor
     */
    public Event(Object source, String type) {
        super(ZConstantString.getConstant("Event"));
        _source = source;
        _type = type;
    }    

    /**
     * Only subclasses and classes in this package can read or replace the source.
     */
    protected Object getSource() {
        return _source;
    }

    protected void setSource(Object source) {
        _source = source;
    }
    
    public void setType(String type) {
        _type = type;
    }

    public String getType() {
        return _type;
    }

}
