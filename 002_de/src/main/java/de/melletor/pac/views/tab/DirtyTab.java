/*
 * Wraps a Tab for a DirtyModel and observes the model's DirtyFlag, prefixing the tab title with "*
 * " while dirty and restoring the plain title when reset.
 */
package de.melletor.pac.views.tab;

import de.melletor.ZTypes.ZBoolean;
import de.melletor.uiControl.Tab;

import java.util.Observable;
import java.util.Observer;

public class DirtyTab implements Observer{
    private final Tab _tab;
    private final String _title;

    public DirtyTab(DirtyModel model) {
        _tab = new Tab(model.getTabTitle(), null, model, null);
        _title = model.getTabTitle();
        // Registers only after the tab exists, because each notification calls setTitle on it.
        model.getDirtyFlag().addObserver(this);
    }

    public Tab getTab(){
        return _tab;
    }

    public void setDirty(boolean dirty){
        if(dirty){
            _tab.setTitle("* " + _title);
        }else{
            _tab.setTitle(_title);
        }
    }

    /**
     * Expects the ZBoolean that DirtyFlag sends; any other argument type throws
     * ClassCastException.
     */
    public void update(Observable o, Object arg) {
        setDirty(((ZBoolean)arg).getBooleanValue());
    }
}
