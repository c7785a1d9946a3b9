package de.melletor.ZTypes;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZTypes.Exception.ZLibException;
import de.melletor.zpers.client.ZPersObjectNamedReference;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Abstract library of named pages. pageHash and pageList are static, so every library instance
 * shares one set of pages; each page must be in both, pageList giving the order and pageHash the
 * lookup by name.
 */
public abstract class ZLib extends ZType {
  
  protected ZLib() {
    super();
  }
  
  /**
   * creates a new page in the library
   * @param page the name of the page
   * @throws ZLibException
   */
  public abstract void addPage (String page) throws ZLibException;
  
  /**
   * returns the page with the passed name or null, if the page
   * doesn't exist
   * @param page the name of the page
   * @return the page or null
   */
  public ZLibPage getPage (String page) {
    // An unknown page gives null here, while getEntry, removeEntry, removeAllEntries and
    // removePage throw ZLibException.
    if (pageHash.containsKey(page))
      return pageHash.get(page);
    else
      return null;  
  }
  
  /**
   * removes the page and all its entries from the library
   * @param page the name of the page
   * @throws ZLibException if the page doesn't exist
   */
  public void removePage (String page) throws ZLibException {
    if (pageHash.containsKey(page)) {
      // The page's entries are cleared before it is dropped, and the page then leaves both the
      // ordered list and the map so the two stay in step.
      ZLibPage _page = pageHash.get(page);
      _page.removeAllElements();
      
      int pos = 0;
      // pageList has no lookup by name, so the position is found by a linear scan comparing page
      // names.
      while (pos<pageList.getElementCount() && !pageList.getElementAt(pos).getPageName().equals(page)) {
        pos++;
      }
      pageList.removeElementAt(pos);
      pageHash.remove(page);
    } else {
      throw new ZLibException("page "+page+" doesn't exist in the library");
    }  
  }
    
  /**
   * returns the entry from the passed page and with the passed name/id
   * @param page the name of the page
   * @param name the name/id of the entry
   * @return the entry or null, if the page has no such entry
   * @throws ZLibException if the page doesn't exist
   */
  public ZIdentifierModel getEntry (String page, String name) throws ZLibException {
    // A missing page throws, but a missing entry in an existing page returns null.
    if (pageHash.containsKey(page)) {
      ZLibPage _page = pageHash.get(page);
      ZIdentifierModel element = _page.getElement(name);
      return element;
    } else {
      throw new ZLibException("page "+page+" doesn't exist in the library");
    }  
  }
  
  /**
   * adds the entry to the page with the passed name; if the page doesn't exist it is
   * created
   * @param page the name of the page
   * @param o the entry to add
   * @throws ZLibException
   */
  public void addEntry (String page, ZIdentifierModel o) throws ZLibException {
    ZLibPage current_page = null;
    if (pageHash.containsKey(page)) {
      current_page = pageHash.get(page);
    } else {
      // addPage must register the new page in pageHash, since the lookup on the next line relies
      // on it.
      addPage(page);
      current_page = pageHash.get(page);
    }
    // Fails with ZLibException if the page already holds an entry with the same ZID.
    current_page.addElement(o);
  }
    
  /**
   * removes the entry from the page with the passed name
   * @param page the name of the page
   * @param name the name/id of the entry
   * @throws ZLibException
   */
  public void removeEntry (String page, String name) throws ZLibException {
    if (pageHash.containsKey(page)) {
      ZLibPage _page = pageHash.get(page);
      _page.removeElement(name);
    } else {
      throw new ZLibException("page "+page+" doesn't exist in the library");
    }  
  }
  
  /**removes all entries from the named page*/
  public void removeAllEntries (String page) throws ZLibException {
    if (pageHash.containsKey(page)) {
      ZLibPage _page = pageHash.get(page);
      _page.removeAllElements();
    } else {
      throw new ZLibException("page "+page+" doesn't exist in the library");
    }  
  }
  
  /**writes all entries from the named page*/
  public void writeAll (String directory, String page) throws ZLibException, IOException {
    // The page is checked first so no directory is created for an unknown page.
    if (!pageHash.containsKey(page)) {
      throw new ZLibException("page "+page+" doesn't exist in the library");
    }

    File dir = new File(directory);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    
    ZLibPage mypage = pageHash.get(page);
    mypage.write(directory);
  }
  
  /**writes each page in the library to the passed directory*/
  public void writeAll (String directory) throws IOException {
    File dir = new File(directory);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    
    // Pages are written in pageList order; each page chooses its own file inside the directory.
    for (int i=0;i<pageList.getElementCount();i++) {
      ZLibPage mypage = pageList.getElementAt(i);
      mypage.write(directory);
    }
  }
  
  /**
   * Maps a page name to its file path in the directory; readAll uses it for both the existence
   * check and the read.
   */
  protected abstract String getFileName (String directory, String page);
  
  
  /**reads all entries from the file with the name of the named page in the passed directory */
  public void readAll (String directory, String page) throws ZLibException, IOException {  
    File dir = new File(directory);
    if (!dir.exists()) {
      throw new ZLibException("directory "+directory+" doesn't exist");
    }

    String file_name = getFileName(directory,page);
    File file = new File(file_name);
    if (!file.exists()) {
      throw new ZLibException("file "+file_name+" doesn't exist");
    }
    
    // An existing page is reused rather than replaced.
    if (!pageHash.containsKey(page)) {
      addPage(page);
    }
    
    ZLibPage mypage = pageHash.get(page);
    mypage.read(file_name);
  }
  
  /**reads all entries from all files in the passed directory*/
  public void readAll (String directory) throws ZLibException, IOException {  
    File dir = new File(directory);
    if (!dir.exists()) {
      throw new ZLibException("directory "+directory+" doesn't exist");
    }

    String[] files_list = dir.list();
    for (int i=0;i<files_list.length;i++) {
      // the page name is the file name without its four character extension
      if (files_list[i].length()<4) {
        continue;
      }
      String page = files_list[i].substring(0,files_list[i].length()-4);
      // Example: a file "colors.dat" gives the page "colors"; the path is then rebuilt with
      // getFileName rather than taken from the listing.
      String file_name = getFileName(directory,page);
      File file = new File(file_name);
      if (!file.isFile() || !file.getName().equals(files_list[i])) {
        continue;
      }
      if (!pageHash.containsKey(page)) {
        addPage(page);
      }
      
      ZLibPage mypage = pageHash.get(page);
      mypage.read(file_name);
    }
  }


  /**hold all pages of the library; the key is the page name, the value is the ZLibPage assigned to the name*/
  protected static Hashtable<String, ZLibPage> pageHash = new Hashtable<String, ZLibPage>();
  
  /**holds all pages*/
  protected static ZList<ZLibPage> pageList = null;
  
  /**the reference for the list holding all pages*/
  protected static ZPersObjectNamedReference refPageList = null;
  
  

//////////////////////////////////////////////////////////////////////////////
//    serialization stuff
//////////////////////////////////////////////////////////////////////////////
//serial version UID
  static final long serialVersionUID = 1L;

}
