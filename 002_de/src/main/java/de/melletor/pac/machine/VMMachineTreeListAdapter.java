package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.pac.PacTree;
import de.melletor.pac.VMPacTreeListAdapter;

import java.util.Enumeration;
import java.util.Vector;

/**
 * tree list adapter for a machine tree.
 * 
 * 
 */
public class VMMachineTreeListAdapter extends VMPacTreeListAdapter
{
	public static final String	VERSION = "";
	
	public VMMachineTreeListAdapter(PacTree tree)
	{
		super(tree);
	}

	/**
	 * @return Returns the machine of the root node, or the tree elements if there is none.
	 */
	public Enumeration elements()
	{
		// When the root node holds a machine, the list shows only that machine and hides the
		// tree's children. elements, getElementCount and getElementAt must decide the same way.
		if (getMachine() != null)
		{
			Vector v = new Vector(1);
			v.addElement(getMachine()); // only machine as leaf
			return v.elements();
		}
		else
		{
			return super.elements();
		}
	}

	public int getElementCount()
	{
		if (getMachine() != null)
			return 1; // only machine as leaf
		else
		{
			return super.getElementCount();
		}
	}

	/**
	 * @param index -
	 *            index of element
	 * @return - element at index
	 */
	public ZModel getElementAt(int index)
	{
		if (getMachine() != null)
		{
			return getMachine(); // only the machine, whatever the index
		}
		else
		{
			return super.getElementAt(index);
		}
	}

	private Machine getMachine()
	{
		// Assumes the root is a MachineTreeNode. The machine is read on every call, so changes
		// show at once.
		return ((MachineTreeNode) tree.getRoot()).getMachine();
	}
}
