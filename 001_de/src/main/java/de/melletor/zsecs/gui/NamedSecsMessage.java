package de.melletor.zsecs.gui;

import de.melletor.zsecs.SecsMessage;

/**
 * Wrapper class for mapping the name (Key) to the SecsMessage (Value).
 */
public class NamedSecsMessage {
        
    /**
     * The setters below are package-private, so only code in de.melletor.zsecs.gui can change a wrapper
     * after it is built.
     */
    private SecsMessage _message;
    private String      _name;
    
    /** 
     * Creates a new instance of NamedSecsMessage.
     * 
     * @param name the name of the message.
     * @param msg the according {@link de.melletor.zsecs.SecsMessage}.
     */
    public NamedSecsMessage(String name, SecsMessage msg) {
        setMessage(msg);
        setName(name);    
    }

    /**
     * sets the (parsed) {@link de.melletor.zsecs.SecsMessage}
     * @param message
     */
    void setMessage(SecsMessage message) {
        this._message = message;
    }

    /**
     *  returns the contained {@link de.melletor.zsecs.SecsMessage}
     * @return the message.
     */
    public SecsMessage getMessage() {
        return _message;
    }

    /**
     * sets the name of the message.
     * @param name
     */
    void setName(String name) {
        // Renaming a wrapper already stored in SecsGUIData does not move its map entry; the entry
        // stays under the old name.
        this._name = name;
    }

    /**
     * @return the name of the message.
     */
    public String getName() {
        return _name;
    }

}
