/*
 * Pairs a single-selection wrapper over a tree with a reference named "Detail" that follows the
 * selected node. The composite listens to its own wrapper, and each change from it retargets the
 * reference to tree.getSelection(). Both parts are exposed as attributes.
 */
package de.melletor.ZTypes.TemporaryModels.Standard;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZSingleSelectionTreeModel;
import de.melletor.ZModels.ZTreeModel;
import de.melletor.ZTypes.TemporaryModels.ZTemporaryComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZReference;
import de.melletor.ZTypes.ZSingleSelectionTreeWrapper;

/**
 * TreeSelection with Detail displays basically a tree and a detail
 * of the selected element.
 * 
 *
 */
public class TreeSelectionWithDetail extends ZTemporaryComposite implements ModelChangedListener {

    /**
	 * Make Serializable
	 */
	private static final long serialVersionUID = 5244102723786155665L;
	
	private ZSingleSelectionTreeWrapper tree;
    private ZReference detail;

    public TreeSelectionWithDetail(ZIdentifierModel zID, ZTreeModel list) {
        super(zID);
        // Despite its name, the constructor argument is a ZTreeModel, and it is wrapped to give it
        // a single selection.
        tree = new ZSingleSelectionTreeWrapper(list);
        tree.addModelChangedListener(this);
        // The reference accepts any ZModel and has no target set here, so the detail stays unset
        // until the wrapper reports a change.
        detail = new ZReference(ZConstantString.getConstant("Detail"), ZModel.class);
    }

    public ZSingleSelectionTreeModel getAttrSource() {
        return tree;
    }

    public ZModel getAttrDetail() {
        return detail;
    }

    protected void setDetail(ZModel detail){
        this.detail.setTarget(detail);
    }

    public void modelChanged(ModelChangedEvent e) {
        // Only events whose source is this composite's own wrapper move the detail; all other
        // events are ignored.
        if (e.getSource() == getAttrSource()) {
            setDetail(tree.getSelection());            
        }
    }

    @Override
    public String getViewDesign() {
        // Returns the same design name as the list variant, so both use one view design.
        return "SelectionWithDetail";
    }
}
