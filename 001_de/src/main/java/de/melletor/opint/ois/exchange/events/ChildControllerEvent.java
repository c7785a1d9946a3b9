package de.melletor.opint.ois.exchange.events;

import de.melletor.opint.ois.controller.SController;

/**
 * A SController contains always a SContainerType. It act as a ZModel-(tree)-
 *    parent for its children. But it can hold only one child. So this one child
 *    can be replaced by the user or deleted.
 *
 */
public class ChildControllerEvent {
    /**
     * UNDEFINED and CLOSE are not read inside this class; the event itself carries only its
     * source.
     */
    public static final int UNDEFINED = 0;
    public static final int CLOSE = 1;      //zur Identifizierung der versandten Action
    private SController source;             //die Aktion erfolgte auf diesem SController

    /**
     * The source may be null; toString then prints "CCEvent[Source:null]".
     */
    public ChildControllerEvent(SController _source) {
        setSource(_source);
    }


    /**
     * Um das Rückreferenzieren zu vereinfachen.
     */
    public SController getSource() {
        return source;
    }

    public void setSource(SController _source) {
        source = _source;
    }

    public String toString() {
        String erg = "CCEvent[Source:" + source + "]";
        return erg;
    }

}
