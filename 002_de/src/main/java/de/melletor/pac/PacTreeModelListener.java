/*
 * Logs each tree model event at INFO level and nothing else. The listener passed to the
 * constructor is held in a transient field, so it is not written out when the object is
 * serialized.
 */
package de.melletor.pac;

import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.structures.TreeModelEvent;
import de.melletor.structures.TreeModelListener;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class PacTreeModelListener implements Serializable, TreeModelListener {

	static final long serialVersionUID = -1958603622321801501L;
	private Log LOG = LogFactory.getLog(this.getClass());

	public PacTreeModelListener(ModelChangedListener listener) {
		this.listener = listener;
	}

	public void treeNodesChanged(TreeModelEvent e) {
		logInfo("  tree node changed ");
	}

	public void treeNodesInserted(TreeModelEvent e) {
		logInfo("  tree node inserted ");
	}

	public void treeNodesRemoved(TreeModelEvent e) {
		logInfo("  tree node removed ");
	}

	public void treeStructureChanged(TreeModelEvent e) {
		logInfo("  tree structure changed ");
	}

	@SuppressWarnings("unused")
	private transient ModelChangedListener listener ;

	protected final void logInfo(String message) {
		LOG.info(message);
	}

}
