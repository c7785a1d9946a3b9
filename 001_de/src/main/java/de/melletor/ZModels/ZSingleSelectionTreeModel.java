/*
 * Tree with one selected node given as a ZModel. Selecting a node and acting on a node both need
 * an invoker, and either can fail on locking or a rejected node.
 */
package de.melletor.ZModels;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZSingleSelectionTreeModel extends ZTreeModel { 

	public ZModel getSelection(); 
	
	public void setNewSelection(ZMethodInvoker invoker, ZModel selection) throws ZLockingException, ValueNotAllowedException;
	
	public void actionOnNode(ZMethodInvoker invoker, ZModel node) throws ZLockingException, ValueNotAllowedException; 
}
