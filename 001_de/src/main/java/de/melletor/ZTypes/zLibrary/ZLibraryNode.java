package de.melletor.ZTypes.zLibrary;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZType;

/**
 * A ZLibraryNode can be used to describe a node in the library. A node is
 * described by a hierarchical name (path) and a value if the leaf is no
 * keyedlist.
 *
 *     @stereotype      type
 */
public class ZLibraryNode extends ZType
{
    /**
     * Full hierarchical name of the node. The value is the model at that path, which is a keyed
     * list for inner nodes.
     */
    private HierarchicalName path;
    private ZModel value;

    static final long serialVersionUID = -8801092362270963449L;


    /**
     * Constructor
     *
     * @param   path
     *          is the hierarchical name which specifies the path of the
     *          element in the library.
     * @param   value
     *          is the value of the node if it is a leaf.
     */
    public ZLibraryNode(HierarchicalName path, ZModel value)
    {
        this.path = path;
        this.value = value;
    }


    /**
     * returns the hierarchical path of the node
     *
     * @return
     *          the hierarchical path
     */
    public HierarchicalName getFullPath()
    {
        return this.path;
    }


    /**
     * returns the value of the node
     *
     * @return
     *          the value.
     */
    public ZModel getValue()
    {
        return this.value;
    }


    /**
     * gets the modeltype of this model
     *
     * @return
     *          modeltype of this model.
     */
    @Override
    public byte getModelType()
    {
        // Delegates to the value, so a node created with a null value throws NullPointerException
        // here.
        return getValue().getModelType();
    }
}
