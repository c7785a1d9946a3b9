/*
 * Offers a label text and a list of views that allows a single selection. doMthdShow connects the
 * selected view to the invoker in the STANDARD context. A request for the STANDARD virtual model
 * returns a new launcher built from the same list and text.
 */
package de.melletor.pac.util;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;

public class ViewLauncher extends ZComposite {
	private ZSingleSelectionListWrapper viewList;
	private String text;

	public ViewLauncher(ZListModel viewList,
			String text) {
		this.viewList = new ZSingleSelectionListWrapper(viewList);
		this.text = text;
	}


	public ZModel getAttrText() {
		return new ZString(text);
	}

	public ZModel getAttrViewList() {
		return viewList;
	}

	/**
	 * The selection index is passed to getElementAt without any check.
	 */
	public void doMthdShow(ZMethodInvoker i) {
		int selection =
			viewList.getSelection();
		ZModel selectedView =
			viewList.getElementAt(selection);
		i.connectModel(
				selectedView,
				new ZModelContext("STANDARD",false));
	}


	public ZModel getVirtualModel(ZModelContext context) {
		// The existing selection wrapper is passed as the list, so the new launcher wraps it in
		// another wrapper.
		if(context.getContext().equals("STANDARD"))
			return new ViewLauncher(viewList,text);

		return super.getVirtualModel(context);
	}



}
