/*
 * Describes a change to a node by a path and an integer type. The second constructor lifts a
 * sub-event to this source: it builds a new StructuredName from the ZID of the sub-event's source
 * and the sub-event's path, and keeps the sub-event's type.
 */
package de.melletor.ZTypes.Event;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.NodeChangedEvent;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.zLibrary.StructuredName;
import de.melletor.ZTypes.zLibrary.StructuredNameImpl;

public class NodeChangedEventImpl extends ModelChangedEventImpl implements NodeChangedEvent {

    public NodeChangedEventImpl(ZModel source, StructuredName path, int type) {
        super(source);
        setPath(path);
        setType(type);
    }

    /**
     * Needs the sub-event's source to be set, since its identifier is read to build the path.
     */
    public NodeChangedEventImpl(ZModel source, NodeChangedEvent subEvent) {
        super(source);
        setPath(new StructuredNameImpl(subEvent.getSource().getZIdentifier().getZID(), subEvent.getPath()));
        setType(subEvent.getType());
    }

    public StructuredName getPath() {
        return path;
    }

    public void setPath(StructuredName path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ModelChangedEvent getCopy(ZModel source) {

        NodeChangedEventImpl event = new NodeChangedEventImpl(source, getPath(), getType());

        event.setPath(getPath());

        return event;
    }

    private StructuredName path = null;
    /**
     * Holds 0 only until the constructors call setType.
     */
    private int type = 0;
}
