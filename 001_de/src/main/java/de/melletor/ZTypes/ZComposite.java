/*
 * Presents a subclass as a keyed list of ZModel elements found by reflection. Every public,
 * parameterless method whose name is getAttr plus at least one more character, and whose return
 * type is a ZModel, becomes an element keyed by the rest of its name. getAttrMethods builds that
 * table of name and Method pairs, and the count, index, enumeration and key lookups all read from
 * it and invoke the getter each time a value is needed. Two more virtual models are registered: a
 * node view of the class and a tree view.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Get.ZKeyedListGet;
import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.VirtualModels.Standard.ZVirtualTree;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;

import java.io.DataInput;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

public abstract class ZComposite extends ZComplexType implements ZCompositeModel, ZKeyedListGet<ZModel> {

    public ZComposite() {}
    
    public ZComposite(ZIdentifierModel id){
        super(id);
    }

    public ZComposite(DataInput in) throws IOException {
        super(in);
    }

    public boolean isConstant() {
        return false;
    }
    
    protected void fireModelChangedEvent(ModelChangedEvent event) {
        super.fireModelChangedEvent(event);
    }

    public final int getElementCount() throws ClassCastException {
        return getAttrMethods().length;
    }
    
    public final ZModel getElementAt(int index) throws ClassCastException,
                                                        ArrayIndexOutOfBoundsException {
        try {
            // Each table entry is an Object[2] of name and Method. An out-of-range index throws
            // from the table access, while a getter that cannot be accessed or that throws yields
            // null.
            Object [] attrMethodDef = (Object[])getAttrMethods()[index];
            Method attrMethod = (Method)attrMethodDef[1];
            return (ZModel)attrMethod.invoke(this);
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        return null;
    }
    
    @Override public Enumeration<ZModel> elements() {
        // Collects the elements into a new Vector, so the enumeration holds the references taken
        // at this moment.
        Vector<ZModel> elements = new Vector<ZModel>();
        for(int i = 0 ; i < getElementCount() ; i++) {
            elements.addElement(getElementAt(i));
        }
        return elements.elements();
    }
    
    public final boolean contains(ZIdentifierModel key) throws ClassCastException {
        // The key must not be null, since getZID is called on it; it is compared against names
        // with the getAttr prefix removed, so key Name matches getAttrName.
        String name = key.getZID();
        for(int i = 0 ; i < getAttrMethods().length ; i++) {
            if (((String)((Object[])getAttrMethods()[i])[0]).equals(name))
                return true;
        }
        return false;
    }
    
    public final ZModel getElement(ZIdentifierModel key) throws ClassCastException {
        String name = key.getZID();
        for(int i = 0 ; i < getAttrMethods().length ; i++) {
            Object [] attrMethodDef = (Object[])getAttrMethods()[i];
            String attrMethodName = (String)attrMethodDef[0];
            // The first entry with a matching name decides the result: if its getter cannot be
            // invoked, the search stops and null is returned without trying further entries.
            if (!attrMethodName.equals(name)) continue;
            try {
                Method attrMethod = (Method)attrMethodDef[1];
                return (ZModel)attrMethod.invoke(this);
            } catch (IllegalAccessException e) {
                break;
            } catch (InvocationTargetException e) {
                break;
            }
        }
        return null;
    }

    

    /**
     * Composites report the keyed-list type, matching the ZKeyedListGet interface they implement.
     */
    public final byte getModelType() {
        return ZModelTypes.zKeyedList;
    }
    
    /**
     * All public methods starting with 'getAttr', taking no parameters and
     * returning a ZModel will be used for model composition.
     */
    private Object [] getAttrMethods() {
        // Slot 1 of the class info array is read first. When it is null, the table is built from
        // getClass().getMethods(), which returns public methods, inherited ones included, in no
        // specified order, so element indices follow that order.
        Object [] attrMethods = (Object[])getInitializedClassInfo()[1];
        if (attrMethods == null) {
            Method [] methods = getClass().getMethods();
            
            // A first pass counts matching methods so the table can be allocated at exact size
            // before the second pass fills it; both passes must use the same test or entries would
            // be missing or the array overrun.
            int count = 0;
            for(int i = 0; i < methods.length ; i++) {
                Method m = methods[i];
                String mName = m.getName();
                // Requiring a length above 7 excludes a method named exactly getAttr, which would
                // give an empty key.
                if (mName.length() > 7 && mName.startsWith("getAttr") &&
                    m.getParameterTypes().length == 0) {
                    Class<?> retClass = m.getReturnType();
                    if (retClass != null && ZModel.class.isAssignableFrom(retClass))
                        count++;
                }
            }
            
            attrMethods = new Object[count];
            
            count = 0;
            for(int i = 0 ; i < methods.length ; i++) {
                Method m = methods[i];
                String mName = m.getName();
                if (mName.length() > 7 && mName.startsWith("getAttr") &&
                    m.getParameterTypes().length == 0) {
                    Class<?> retClass = m.getReturnType();
                    if (retClass != null && ZModel.class.isAssignableFrom(retClass)) {
                        Object [] node = new Object[2];
                        // Index 0 holds the name without its getAttr prefix, for example Name for
                        // getAttrName, and index 1 holds the Method.
                        node[0] = mName.substring(7);
                        node[1] = m;
                        attrMethods[count] = node;
                        count++;
                    }
                }
            }
        }
        return attrMethods;
    }
    
    protected int getNrOfVirtualModels() {
        return super.getNrOfVirtualModels()+2;
    }
    
    /**
     * After the ZComplexType entries, which end with this class as a standard model, two entries
     * follow: the class again as a node, then ZVirtualTree as a tree. If ZComplexType reports 3,
     * indices 0 to 2 delegate, 3 is the node entry, 4 the tree entry, and 5 throws.
     */
    protected Class<?> getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
        if (index < super.getNrOfVirtualModels())
            return super.getVirtualModelClass(index);
        else if (index == super.getNrOfVirtualModels())
            return getClass();
        else if (index == super.getNrOfVirtualModels()+1)
            return ZVirtualTree.class;
        else
            throw new ArrayIndexOutOfBoundsException();
    }

    protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException {
        if (index < super.getNrOfVirtualModels())
            return super.getVirtualModelUsage(index);
        else if (index == super.getNrOfVirtualModels())
            return ZModelUsage.USAGE_NODE;
        else if (index == super.getNrOfVirtualModels()+1)
            return ZModelUsage.USAGE_TREE;
        else
            throw new ArrayIndexOutOfBoundsException();
    }
    
    static final long serialVersionUID = 1;    
}
