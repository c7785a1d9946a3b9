/*
 * Presents a MachineManager as a list whose children are either its machine trees or all of its
 * machines, picked on every access from the property "MachineManager.TreeView.Children.showTrees",
 * which defaults to "true" and is compared case-insensitively.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.VMListAdapter;
import de.melletor.util.PropertyHelper;

import java.util.Enumeration;

public class VMMachineManagerListAdapter extends VMListAdapter implements ZListModel 
{
    private MachineManager _machineManager;
    
    public VMMachineManagerListAdapter(MachineManager machineManager)
    {
        // The manager's name becomes a constant-string label, and the tree list is handed to the
        // base adapter.
        super(ZConstantString.getConstant(machineManager.getName()),machineManager.getAttrMachineTrees());
        _machineManager = machineManager;
    }
    
    /**
     * @see de.melletor.ZModels.ZListModel#elements()
     */
    @Override
    public Enumeration elements()
    {
        return(getChildren().elements());
    }

    /**
     * @see de.melletor.ZModels.ZListModel#getElementCount()
     */
    @Override
    public int getElementCount()
    {
        return getChildren().getElementCount();
    }

    private ZListModel getChildren()
    {
        // Read on each call, so elements, count and element lookup agree only while the property
        // stays unchanged between calls.
        if(PropertyHelper.getProperty("MachineManager.TreeView.Children.showTrees","true").
            equalsIgnoreCase("true"))
        {
           return((ZListModel)_machineManager.getAttrMachineTrees());
        }
        else
        {
            return(_machineManager.getAllMachines());
        }
    }
    /**
     * @see de.melletor.ZModels.ZListModel#getElementAt(int)
     */
    @Override
    public ZModel getElementAt(int index)
    {
        return getChildren().getElementAt(index);
    }

}
