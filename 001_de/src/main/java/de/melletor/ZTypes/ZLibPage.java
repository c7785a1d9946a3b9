package de.melletor.ZTypes;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Exception.ZLibException;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Abstract page of entries keyed by ZID. elementList keeps insertion order and element_hash gives
 * lookup by ID; every change must update both.
 */
public abstract class ZLibPage extends ZType implements ZPersObjectInterface {
  
  protected ZLibPage(String page) {
    super();
    this.page_name = page;
  }
  
  /**creates the page from its persisted content*/
  protected ZLibPage (DataInput in) throws IOException, ZPersException, ClassNotFoundException  {
    super();
    readContent(in);
  }
  
  protected String getPageName() {
    return page_name;
  }
  
  /**
   * adds the element to the page; if an element with same name already exists in
   * the page a ZLibException is thrown
   * @param o the element to add
   * @throws ZLibException
   */
  protected void addElement (ZIdentifierModel o) throws ZLibException {
    // Entries are keyed by getZID, so the name passed to getElement and removeElement must be the
    // entry's ZID.
    if (!element_hash.containsKey(o.getZID())) {
      // elementList starts null and must be assigned before the first entry is added.
      elementList.addElement(o);
      element_hash.put(o.getZID(),o);
    } else
      throw new ZLibException("element "+o.getZID()+" already exists in page "+page_name);
  }
  
  protected ZIdentifierModel getElement (String name) {
    if (element_hash.containsKey(name))
      return (ZIdentifierModel)element_hash.get(name);
    else
      return null;  
  }
  
  protected void removeElement (String name) throws ZLibException {
    if (element_hash.containsKey(name)) {
      int pos = 0;
      // The list has no lookup by ID, so the position is found by a linear scan.
      while (pos<elementList.getElementCount() && !((ZIdentifierModel)elementList.getElementAt(pos)).getZID().equals(name)) {
        pos++;
      }
      elementList.removeElementAt(pos);
      element_hash.remove(name);
    } else {
      throw new ZLibException("element "+name+" doesn't exist in page "+page_name);
    }  
  }
  
  protected void removeAllElements () {
    elementList.removeAllElements();
    element_hash.clear();
  }
  
  protected abstract void write (String directory) throws IOException;
  protected abstract void read (String file_name) throws IOException;


  /**hold all elements of this page; the key is the name (ID) of the element, the value is
   * the ZIdentifierModel assigned to the name*/
  protected Hashtable<String, ZModel> element_hash = new Hashtable<String, ZModel>();
  
  /**holds all entries of this page*/
  protected ZList<ZModel> elementList = null;
  
  /**the reference for the list holding all entries*/
  protected ZPersObjectReference refElementList = null;
  
  
  /**name of the page*/
  protected String page_name = "";
  
  
  /**for persistance: reads the object's content from the passed in <code>DataInput</code>
     * @param in the <code>DataInput</code> to read the content from
     * @throws IOException if the object description can't be read from the input
     */
    public void readContent(DataInput in) throws IOException {
      // Read order must match writeContent: super content, element list reference, then page name.
      super.readContent(in);
      try {
        refElementList = new ZPersObjectReference(in);
        elementList = (ZList<ZModel>)refElementList.getObject();
        page_name = ZType.readStringFromDataInput(in);
        // element_hash is not persisted; it is rebuilt here from the loaded list, keyed by each
        // entry's ZID.
        for (int i=0;i<elementList.getElementCount();i++) {
          element_hash.put(((ZIdentifierModel)elementList.getElementAt(i)).getZID(),elementList.getElementAt(i));
        }
      }
      catch (Exception e) {
        e.printStackTrace();
        if (e instanceof IOException)
          throw (IOException)e;
        throw new IOException("content of page "+page_name+" could not be read", e);
      }
    }
    
    /**writes the object's content to the passed <code>DataOutput</code>
     * @param out the <code>DataOutput</code> to write the content to
     * @throws IOException if the object description can't be written to the stream
     */
    public void writeContent(DataOutput out) throws IOException {
      // Written in the same order that readContent reads.
      super.writeContent(out);
      refElementList.writeContent(out);
      ZType.writeStringToDataOutput(page_name,out);
    }
  
    public void freeInstance() {
    }
    

  //////////////////////////////////////////////////////////////////////////////
  //    serialization stuff
  //////////////////////////////////////////////////////////////////////////////
    //serial version UID
    static final long serialVersionUID = 1L;

}
