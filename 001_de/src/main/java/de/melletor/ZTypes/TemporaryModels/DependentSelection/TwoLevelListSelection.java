package de.melletor.ZTypes.TemporaryModels.DependentSelection;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Get.ZListGet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.TemporaryModels.Standard.ListSelectionWithDetail;
import de.melletor.ZTypes.ZReference;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;

/**
 * List selection whose detail may itself be a selectable list; keeps track
 * of the element selected in the second level.
 */
public class TwoLevelListSelection extends ListSelectionWithDetail {

	private static final long serialVersionUID = 3676181284483742712L;

	public TwoLevelListSelection(ZIdentifierModel id, ZListModel<?> list) {
		super(id, list);
		// The detail reference passes on the events of its target, the second-level wrapper.
		getAttrDetail().addModelChangedListener(this);
	}

	/**
	 * Source events rebuild the detail, detail events update the second-level selection, and all
	 * other events go to the superclass.
	 */
	public void modelChanged(ModelChangedEvent e) {
		if (e.getSource() == getAttrSource()) {
			ZModel firstSelection = ((ZSingleSelectionListWrapper)getAttrSource()).getSelectedElement();
			// A first-level element that is itself a list wrapper gets a new wrapper as detail,
			// and its selected element becomes the selection.
			if ((firstSelection != null) && (firstSelection instanceof ZSingleSelectionListWrapper)) {
				ZSingleSelectionListWrapper wrapper = new ZSingleSelectionListWrapper((ZListGet)firstSelection);
				setDetail(wrapper);
				setSelection(wrapper.getSelectedElement());
			} else{
				// Any other first-level element, including null, becomes the detail directly, and
				// the second-level selection is cleared.
				setDetail(firstSelection);
				setSelection(null);
			}
		} else if (e.getSource() == getAttrDetail()) {
			// If the detail's target is not a list wrapper, or there is none, the selection is cleared.
			try{
				setSelection(((ZSingleSelectionListWrapper)((ZReference)getAttrDetail()).getAttrTarget()).getSelectedElement());
			} catch (ClassCastException | NullPointerException x){
				setSelection(null);
			}
		} else super.modelChanged(e);
	}

	/**
	 * Null until a second-level element is selected.
	 */
	public ZModel getSelection() {
		return selection;
	}

	private void setSelection(ZModel selection) {
		this.selection = selection;
	}
	
	private ZModel selection = null;

}
