/*
 * Tree whose selection is a ZModel array. Setting it takes no invoker.
 */
package de.melletor.ZModels;

public interface ZMultiSelectionTreeModel extends ZTreeModel { 

	public ZModel[] getSelections(); 
	
	public void setSelections(ZModel[] selections);
	
	public void actionOnNodes(ZModel[] nodes);
}
