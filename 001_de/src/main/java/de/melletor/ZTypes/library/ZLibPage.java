/*
 * Holds one named page of a library: entries keyed by their identifier in elementHash and kept in
 * the persistent list elementList, with every add and remove updating both. A page is either made
 * new, with an empty list and a fresh persistent reference, or loaded from a DataInput, which
 * reads the name and the list reference and then rebuilds the hash from the list. The page also
 * presents itself as a read-only string model whose value and identifier are its name. Subclasses
 * supply reading and writing the page as files.
 */
package de.melletor.ZTypes.library;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.Exception.ZLibException;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZType;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class ZLibPage extends ZType implements ZPersObjectInterface, ZIdentifierModel, ZStringGet
{
    //this class is the page for the library

    static final long serialVersionUID = 1L;

    //the name of the page
    protected String page_name = "";

    //the elements are referenced with an identifier
    private Hashtable<String, ZModel> elementHash = new Hashtable<String, ZModel>();

    //the elements are stored in a list
    protected ZList<ZModel> elementList = null;

    //the persistent refernce to the elements
    private ZPersObjectReference pr_elementList = null;


    protected ZLibPage(DataInput in) throws IOException, ZPersException, ClassNotFoundException
    {
        page_name = ZType.readStringFromDataInput(in);
        pr_elementList = ZType.getReferenceFromDB(in);
        // Only the list is stored, so each loaded element is put into the hash under its
        // identifier; a repeated identifier leaves the later element in the hash.
        elementList = (ZList) ZType.getReferenceContent(pr_elementList);
        for (int i = 0; i < elementList.getElementCount(); i++)
        {
            ZModel element = elementList.getElementAt(i);
            elementHash.put(element.getZIdentifier().getZID(), element);
        }
    }


    protected ZLibPage(String page)
    {
        page_name = page;
        elementList = new ZList<ZModel>();
        pr_elementList = ZType.getNewReference(elementList);
    }

    public String getPageName()
    {
        return page_name;
    }

    /**
     * Rejects an identifier already on the page with ZLibException, leaving both collections
     * unchanged.
     */
    protected void addElement(ZIdentifierModel o) throws ZLibException
    {
        if (!elementHash.containsKey(o.getZID()))
        {
            elementList.addElement(o);
            elementHash.put(o.getZID(), o);
        }
        else
            throw new ZLibException("element " + o.getZID() + " already exists in page " + page_name);
    }

    protected ZIdentifierModel getElement(String name)
    {
        if (elementHash.containsKey(name))
            return (ZIdentifierModel) elementHash.get(name);
        return null;
    }

    protected void removeElement(String name) throws ZLibException
    {
        if (elementHash.containsKey(name))
        {
            //at first remove the element from the vector
            int pos; //the position
            // Linear scan for the first element with the given identifier; the hash check above
            // means it is in the list as long as both stay in step.
            for (pos = 0; pos < elementList.getElementCount() && !((ZIdentifierModel) elementList.getElementAt(pos)).getZID().equals(name); pos++)
                ;

            elementList.removeElementAt(pos);

            //then remove element from hashtable
            elementHash.remove(name);
        }
        else
            throw new ZLibException("element " + name + " doesn't exist in page " + page_name);
    }

    /**
     * Clears list and hash together so lookups and the persisted list stay in agreement.
     */
    protected void removeAllElements()
    {
        elementList.removeAllElements();
        elementHash.clear();
    }

    /**
     * Enumerates the hash, so the order is not the list order.
     */
    protected Enumeration<ZModel> elements()
    {
        return elementHash.elements();
    }

    protected abstract void write(String directory) throws IOException;

    protected abstract void write(String directory, String[] languages) throws IOException;

    protected abstract void read(String fileName, boolean collect) throws IOException;

    protected abstract void read(Reader reader, boolean collect) throws IOException;

    public void readContent(DataInput in) throws IOException
    {
        page_name = ZType.readStringFromDataInput(in);
        pr_elementList = ZType.getReferenceFromDB(in);
        elementList = (ZList) ZType.getReferenceContent(pr_elementList);
        for (int i = 0; i < elementList.getElementCount(); i++)
        {
            ZModel element = elementList.getElementAt(i);
            elementHash.put(element.getZIdentifier().getZID(), element);
        }
    }

    /**
     * Writes the name, then the list reference, the order that readContent and the DataInput
     * constructor read them back.
     */
    public void writeContent(DataOutput out) throws IOException
    {
        ZType.writeStringToDataOutput(page_name, out);
        pr_elementList.writeContent(out);
    }

    public void freeInstance()
    {
    }


    /**
     * Ignores the context and returns the page itself.
     */
    public synchronized ZModel getVirtualModel(ZModelContext context)
    {
        return this;
    }

    public final ZIdentifierModel getZIdentifier()
    {
        return this;
    }

    public final String getZID()
    {
        return page_name;
    }

    public final String getStringValue()
    {
        return page_name;
    }

    public final boolean isConstant()
    {
        return true;
    }

    /**
     * Reports the string model type to match getStringValue returning the page name.
     */
    public final byte getModelType()
    {
        return ZModelTypes.zString;
    }

    /**
     * Always throws ZLockingException, so the page name cannot be changed through the model
     * interface.
     */
    public final void setNewValue(ZMethodInvoker invoker, String newValue) throws ZLockingException, ValueNotAllowedException
    {
        throw new ZLockingException();
    }

}
