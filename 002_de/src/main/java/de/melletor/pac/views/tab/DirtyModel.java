/*
 * Base model for a tab's content. It keeps the owning user, the tab title and a DirtyFlag that a
 * DirtyTab observes to mark its title. Subclasses use it to tell model listeners which attributes
 * changed.
 */
package de.melletor.pac.views.tab;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.users.PacUser;
import de.melletor.zutil.model.ZLoggableComposite;

public abstract class DirtyModel extends ZLoggableComposite {
    private static final long serialVersionUID = 1L;
    private final DirtyFlag _dirty;
    private final PacUser _user;
    private final String _tabTitle;

    public DirtyModel(PacUser user, String modelName, String tabTitle) {
        // The model name becomes the constant identifier of this composite.
        super(ZConstantString.getConstant(modelName));
        _user = user;
        _dirty = new DirtyFlag();
        _tabTitle = tabTitle;
    }

    public final PacUser getUser() {
        return _user;
    }

    public DirtyFlag getDirtyFlag() {
        return _dirty;
    }

    public String getTabTitle() {
        return _tabTitle;
    }

    /**
     * The names are passed unchanged in the event, so they must match what listeners look up; a
     * call with no arguments sends an event with an empty name array.
     */
    protected final void updateAttrMethods(String... methodNamesWithoutGetAttr){
        // event type 1: content of the named attribute methods changed
        fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged,
                methodNamesWithoutGetAttr));
    }
}
