/*
 * Shows a compound value as a tree on the left and a detail pane on the right of a horizontal
 * split. The split is built first. Then, for a compound value only, the tree receives the value
 * and the detail pane, and the detail pane receives the view control and the value. Update
 * notifications are ignored.
 */
package de.melletor.util.scope.scopeView;

import de.melletor.util.scope.baseClient.ViewControl;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueTypes;

import java.util.Observable;

import javax.swing.JSplitPane;

/**
 * TreeView zur Darstellung VSValueCompound-Daten
 * Der Wert wird als (komplexes) Objekt in einem Tree angezeigt.
 * 
 */
public class VCTreeView extends JSplitPane implements ViewInterface 
{
	private static final long serialVersionUID = 1L;
	private ValueCompound _v=null;
	VCTreeViewTree _tree = new VCTreeViewTree();
  VCTreeViewDetail _detail = new VCTreeViewDetail();
	
  /**
   * Default-Konstruktor 
   */
	public VCTreeView() 
	{
		try {
			jbInit();
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
	}

  /**
   * Konstruktor 
   * 
   * @param value darzustellendes VSValueCompound-Objekt
   * @param vc ViewControl-Objekt
   */
	public VCTreeView(Value value, ViewControl vc) {
	  this();
	  // Any other type is reported on standard output with a stack trace. The view then keeps an
	  // uninitialised tree and detail pane.
	  if(value.getType()!=ValueTypes.T_VALUE_COMPOUND) {
	  	System.out.println("Error: The type of value is not ValueCompound");
	    Thread.dumpStack();
	    return;
	  }
	  _v=(ValueCompound)value;
		setName(_v.getName());
		_tree.init(_v, _detail);
		_detail.init(vc,_v);
	}
	
	private void jbInit() throws Exception 
	{
		this.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		this.setContinuousLayout(true);
		this.add(_tree, JSplitPane.LEFT);
		this.add(_detail, JSplitPane.RIGHT);
		// Gives the tree 30 percent of any extra width when the split is resized.
		this.setResizeWeight(0.3);
	}
	
	/** Observer-Schnittstelle */
	public void update(Observable observable, Object val)
	{ 
	}
}
