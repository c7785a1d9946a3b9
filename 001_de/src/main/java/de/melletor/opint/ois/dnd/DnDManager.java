/*
 * Stores drag-and-drop transfer data, the dragged model and selected row indices, keyed by a long
 * transfer identifier so a drop handler can read what a drag handler stored. All three public
 * methods synchronize on the manager, and an entry stays until the same identifier is set again.
 */
package de.melletor.opint.ois.dnd;

import de.melletor.ZModels.ZModel;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DnDManager {

	private static Log _log = LogFactory.getLog(DnDManager.class);

	/**
	 * Raw map from Long identifier to TransferDataValueObject.
	 */
	private HashMap _transferDataMap = new HashMap();

	public DnDManager() {

	}

	public synchronized void setTransferData(long transferIdentifier,
			ZModel model, int[] draggedRows) {
		_log
				.info("Set transfer data for session" + transferIdentifier
						+ "Model " + model);
		if (draggedRows != null) {
			for (int i = 0; i < draggedRows.length; i++) {
				_log.info("DraggedRow : " + draggedRows[i]);
			}
		}

		TransferDataValueObject valueObject = new TransferDataValueObject(model,
				draggedRows);
		// Setting an existing identifier replaces its earlier model and rows.
		_transferDataMap.put(new Long(transferIdentifier), valueObject);
	}

	public synchronized ZModel getSourceModel(long transferIdentifier) {
		Object valueObject = _transferDataMap
				.get(new Long(transferIdentifier));
		_log.info("Get transfer data for session" + transferIdentifier + " : "
				+ valueObject);
		// An unknown identifier yields null here, as it does in getDraggedRows.
		if ((valueObject != null)
				&& (valueObject instanceof TransferDataValueObject)) {
			return ((TransferDataValueObject) valueObject).getDraggedModel();
		} else {
			return null;

		}
	}

	public synchronized int[] getDraggedRows(long transferIdentifier) {
		Object valueObject = _transferDataMap
				.get(new Long(transferIdentifier));
		if ((valueObject != null)
				&& (valueObject instanceof TransferDataValueObject)) {
			return ((TransferDataValueObject) valueObject)
					.getDraggedRows();
		} else {
			return null;

		}
	}

	/**
	 * Holds one drag's model and row array as given; either may be null.
	 */
	private class TransferDataValueObject {

		private ZModel draggedModel;
		private int[] draggedRows;

		public TransferDataValueObject(ZModel model, int[] draggedRows) {
			super();
			this.draggedModel = model;
			this.draggedRows = draggedRows;
		}

		public ZModel getDraggedModel() {
			return draggedModel;
		}

		public int[] getDraggedRows() {
			return draggedRows;
		}
	}

}
