package de.melletor.ZTypes;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZMultiSelectionTreeModel;
import de.melletor.ZModels.ZTreeModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.Event.MultiSelectionTreeChangedEventImpl;

import java.util.Arrays;

/**
 * Supports multi selections from a tree. It is a wrapper
 * for a given ZTreeModel
 */
public class ZMultiSelectionTreeWrapper
    extends ZComplexType
	implements ZMultiSelectionTreeModel, ModelChangedListener {
    
	private static final long serialVersionUID = 1L;
	/**
	 * Fixed for the wrapper's lifetime, and never null.
	 */
	private final ZTreeModel _tree;
    
	/**
	 * creates a new 'ZMultiSelectionTree' wrapper for the given tree
	 * @param tree the wrapped tree
	 * @throws NullPointerException if {@code tree==null}
	 */
    public ZMultiSelectionTreeWrapper(ZTreeModel tree) throws NullPointerException {
    	// A null tree throws NullPointerException from getZIdentifier() before the explicit check.
    	this(tree.getZIdentifier(), tree);
    }
    
	/**
	 * creates a new 'ZMultiSelectionTree' wrapper for the given tree
	 * @param id the identifier of this wrapper
	 * @param tree the wrapped tree
	 * @throws NullPointerException if {@code tree==null}
	 */
    public ZMultiSelectionTreeWrapper(ZIdentifierModel id, ZTreeModel tree) throws NullPointerException {
    	super(id);
    	if(tree==null)
    		throw new NullPointerException();
    	_tree = tree;
    }
    
    public ZModel getRoot() {
        return _tree.getRoot();
    }

    public ZListModel<ZModel> getExpandableNodeDefinitions() {
        return null;
    }
    
    public void setSelections(ZModel[] newSelections) {
    	ZModel[] oldSelections = null;
        this.lockModel();
        // Compares elements with equals(). If they are equal, the old array is kept and no event
        // fires. Two nulls count as equal.
        if(!Arrays.equals(newSelections, _selections)) {
        	oldSelections = _selections;
            _selections = newSelections;
        	fireModelChangedEvent(
        		new MultiSelectionTreeChangedEventImpl(this, oldSelections, newSelections));
        }
    }
    
    public void actionOnNodes(ZModel[] actionNodes) {
    	ZModel[] oldSelections = null;
        this.lockModel();
        // The action event always fires. When the nodes equal the current selection, the old
        // selection is passed as null and the array is not replaced.
        if(!Arrays.equals(actionNodes, _selections)) {
        	oldSelections = _selections;
            _selections = actionNodes;
        }
    	fireModelChangedEvent(
    		new MultiSelectionTreeChangedEventImpl(this, oldSelections, actionNodes, true));
    }
    
    /**
     * Null until the first setSelections or actionOnNodes call.
     */
    private ZModel[] _selections;

    public ZModel[] getSelections() {
        return _selections;
    }

    public boolean contentEquals(ZMultiSelectionTreeModel obj) {
        boolean retVal = false;
        try{
        	// Compares the selected nodes with equals(), as setSelections does; two nulls count as
        	// equal. A null obj is caught and yields false.
        	retVal = Arrays.equals(this.getSelections(), obj.getSelections());
        }catch (NullPointerException e) {
            retVal = false;
        }
        return retVal;
    }
    
   @Override
    public String toString() {
   	    String ret = null;
        try{
            // Arrays.toString prints "null" when nothing is selected.
            ret = super.toString() + ": " + Arrays.toString(this.getSelections());
        }catch(NullPointerException e) {
            ret = super.toString();
        }
        return ret;
    }

	@Override
	public synchronized void addModelChangedListener(ModelChangedListener listener) {
		// Subscribes to the tree only when the first listener arrives. Synchronized so that two
		// first listeners cannot both subscribe.
		if(!this.areModelChangedListenersRegistered()) {
				_tree.addModelChangedListener(this);
		}
		super.addModelChangedListener(listener);
	}

	@Override
	public synchronized void removeModelChangedListener(ModelChangedListener listener) {
		super.removeModelChangedListener(listener);
		// Unsubscribes from the tree after the last listener is removed.
		if(!this.areModelChangedListenersRegistered()) {
				_tree.removeModelChangedListener(this);
		}
	}


	public void modelChanged(ModelChangedEvent e) {
		this.fireModelChangedEvent(e);
	}
	
    // Akzessor (Getter) zu dem Typ des Models
    public byte getModelType() {
    	return ZModelTypes.zTree;
    }
}
