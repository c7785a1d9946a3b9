/*
 * Pairs a single-selection wrapper over a list with a reference named "Detail" that follows the
 * selected element. The composite listens to its own wrapper, and on each change from it the
 * reference is retargeted to the currently selected element. Both parts are exposed as attributes.
 */
package de.melletor.ZTypes.TemporaryModels.Standard;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZSingleSelectionListModel;
import de.melletor.ZTypes.TemporaryModels.ZTemporaryComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZReference;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;

/**
 * ListSelection with Detail displays basically a list and a detail
 * of the selected element.
 * 
 *
 */
public class ListSelectionWithDetail extends ZTemporaryComposite implements ModelChangedListener {

    /**
	 * Make Serializable
	 */
	private static final long serialVersionUID = 8490022980490099772L;
	
	private ZSingleSelectionListWrapper list;
    private ZReference detail;

    public ListSelectionWithDetail(ZIdentifierModel zID, ZListModel<?> list) {
        super(zID);
        this.list = new ZSingleSelectionListWrapper(list);
        // Registered in the constructor, so the detail tracks the selection from creation on.
        this.list.addModelChangedListener(this);
        // The reference accepts any ZModel. setTarget is not called here, so the detail keeps the
        // reference's initial target until the first event.
        detail = new ZReference(ZConstantString.getConstant("Detail"), ZModel.class);
    }

    public ZSingleSelectionListModel getAttrSource() {
        return list;
    }

    public ZModel getAttrDetail() {
        return detail;
    }

    protected void setDetail(ZModel detail){
        this.detail.setTarget(detail);
    }

    public void modelChanged(ModelChangedEvent e) {
        // Events from other sources are ignored here. A subclass that listens elsewhere must
        // handle those itself.
        if (e.getSource() == getAttrSource()) {
            setDetail(list.getSelectedElement());            
        }
    }

    @Override
    public String getViewDesign() {
        return "SelectionWithDetail";
    }
}
