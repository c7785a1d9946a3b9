/*
 * Creates one tree-node child controller per list index in an inclusive range, registering each
 * under its absolute index as an Integer key. Without a GUI model on this controller, each child
 * gets the element's contained model plus a virtual model derived in a "NODE" context; otherwise
 * it gets the element's GUI model. Each child builds its own inner controllers before its events
 * are enabled.
 */
package de.melletor.opint.ois.controller;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.ois.manager.VirtualModelManager;
import de.melletor.opint.ois.model.adapter.zmodel.GuiZModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TNListController extends AbstractListController {
	private static final Log _logger = LogFactory.getLog(TNListController.class);

	
	public Log getLogger() {
		return _logger;
	}
	public TNListController(Session session){
		super(session);
	}
	/**
	 * innerModels is read from zero while keys run from min, so it needs at least max-min+1
	 * entries; for min=5, max=7, innerModels[0..2] become keys 5, 6 and 7.
	 */
	protected void createInnerSContrs(int min, int max,
			GuiZModel[] innerModels) {
		logDebug("Create InnerSControlers  min = " + min + "max =" + max);
		ZModelContext standardContext = new ZModelContext("NODE");

		// maxInnerContrIndex only ever rises to the highest index created.
		if (max > maxInnerContrIndex) {
			maxInnerContrIndex = max;
		}
		TreeNodeController innerSContr;
		ZModel innerBM;
		ZModel innerVM;
		Object key;
		int j = 0;
		for (int i = min; i <= max; i++, j++) {
			logDebug("Inner model  " + j + " = " + innerModels[j]);
			innerBM = innerModels[j].getContainedZModel();
			if (getGuiModel() == null) {
				if (innerBM != null) {
					innerVM = VirtualModelManager.getVirtualModel(innerBM,
							standardContext, getContrSession());
					innerSContr = new TreeNodeController(getContrSession());

					key = new Integer(i);
					innerSContr.setChildDescription(key);
					registerInnerContr(innerSContr, key);
					innerSContr.setModel(innerBM, innerVM);
					innerSContr.createInnerSContrs();
					innerSContr.enableEvents();
				} else {
					// A missing contained model still gets a child, using a "<null>" constant as
					// both models, so that index is not left empty.
					logError(": while creating inner contrs for range:" + min
							+ "," + max + ":inner model at index:" + i
							+ " is null");
					logError(": ..my virt. model is:" + getVirtualModel());
					innerSContr = new TreeNodeController(getContrSession());

					key = new Integer(i);
					innerSContr.setChildDescription(key);
					registerInnerContr(innerSContr, key);
					final ZConstantString nullStringM = ZConstantString
							.getConstant("<null>");
					innerSContr.setModel(nullStringM, nullStringM);
					innerSContr.createInnerSContrs();
					innerSContr.enableEvents();
				}
			} else {
				Object innerGuiModel = innerModels[j].getGuiModel();
				// Unlike the branch above, a null GUI model leaves no child for this index.
				if (innerGuiModel != null) {
					logDebug("Inner GuiModel   " + j + " = " + innerGuiModel);
					innerSContr = new TreeNodeController(getContrSession());

					key = new Integer(i);
					innerSContr.setChildDescription(key);
					registerInnerContr(innerSContr, key);
					innerSContr.setGuiModel(innerGuiModel);
					innerSContr.createInnerSContrs();
					innerSContr.enableEvents();
				}
			}
		}
	}

		/*
		 * controller type code of this list controller
		 */
		protected byte getType() {
			return 21;
		}
	}
