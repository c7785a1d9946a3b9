/*
 * Supplies list contents and change listening for one recipe tree node. When the node is a leaf,
 * elements, count, enumeration and listener registration all come from the node's recipe data;
 * otherwise each call defers to the superclass. The leaf state is checked on every call, so if it
 * changes between registerAtListModel and unregisterAtListModel, the listener is removed from a
 * different model than the one it was added to.
 */
package de.melletor.pac.recipe;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.pac.VMPacTreeNodeListAdapter;

import java.io.Serializable;
import java.util.Enumeration;

public class VMRecipeTreeNodeListAdapter extends VMPacTreeNodeListAdapter implements Serializable, ZListModel
{
    public static final String VERSION = "";

    private transient RecipeTreeNode recipeTreeNode;
    private transient boolean listening;

    public VMRecipeTreeNodeListAdapter(RecipeTreeNode recipeTreeNode)
    {
        super(recipeTreeNode);
        setRecipeTreeNode(recipeTreeNode);
    }

    private void setRecipeTreeNode(RecipeTreeNode recipeTreeNode)
    {
        this.recipeTreeNode = recipeTreeNode;
    }
    private RecipeTreeNode getRecipeTreeNode()
    {
        return recipeTreeNode;
    }

    public ZModel getElementAt(int index)
    {
        if (getRecipeTreeNode().isLeaf())
        {
            // The index goes straight to the node's recipe data, so range checks are the node's.
            return getRecipeTreeNode().getRecipeDataAt(index);
        }
        // else:  node is not Leaf
        return super.getElementAt(index);
    }

    public int getElementCount()
    {
        if (getRecipeTreeNode().isLeaf())
        {
            return getRecipeTreeNode().getRecipeDataCount();
        }
        // else:  node is not Leaf
        return super.getElementCount();
    }

    public Enumeration elements()
    {
        if (getRecipeTreeNode().isLeaf())
        {
            return getRecipeTreeNode().getRecipeDataElements();
        }
        // else:  node is not Leaf
        return super.elements();
    }

    public void unregisterAtListModel()
    {
        if (getRecipeTreeNode().isLeaf())
        {
            // Detaches this adapter from the recipe data model it was attached to in
            // registerAtListModel.
            getRecipeTreeNode().getAttrRecipeDatas().removeModelChangedListener(this);
        } else
        // else, node is not a Leaf
        {
            super.unregisterAtListModel();
        }
    }

    public void registerAtListModel()
    {
        if (getRecipeTreeNode().isLeaf())
        {
            // Attaches this adapter to the recipe data model so that changes to the data reach the
            // list.
            getRecipeTreeNode().getAttrRecipeDatas().addModelChangedListener(this);
        } else
        // else, node is not a Leaf
        {
            super.registerAtListModel();
        }
    }
}
