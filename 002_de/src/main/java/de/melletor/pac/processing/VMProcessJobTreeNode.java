/*
 * Exposes a process job tree node to views: the machine name is passed straight through from the
 * wrapped node, while the node's process job list is wrapped once at construction so views get a
 * single-selection list of jobs.
 */
package de.melletor.pac.processing;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.pac.VMPacTreeNode;

public class VMProcessJobTreeNode extends VMPacTreeNode implements ZCompositeModel {
	private ProcessJobTreeNode processJobTreeNode;
	private ZSingleSelectionListWrapper processJobs;

	public VMProcessJobTreeNode(ProcessJobTreeNode element) {
		super(element);
		setProcessJobTreeNode(element);
		// The cast throws ClassCastException if the node's process job attribute is not a list
		// model.
		ZListModel l = (ZListModel) getProcessJobTreeNode().getAttrProcessJobs();
		processJobs = new ZSingleSelectionListWrapper(l);
	}

	private void setProcessJobTreeNode(ProcessJobTreeNode n) {
		processJobTreeNode = n;
	}

	private ProcessJobTreeNode getProcessJobTreeNode() {
		return processJobTreeNode;
	}

	public ZModel getAttrMachineName() {
		return getProcessJobTreeNode().getAttrMachineName();
	}

	public ZModel getAttrProcessJobs() {
		return processJobs;
	}
}
