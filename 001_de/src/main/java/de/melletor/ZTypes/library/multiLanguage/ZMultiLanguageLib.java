package de.melletor.ZTypes.library.multiLanguage;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.Exception.ZLibException;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.library.ZLib;
import de.melletor.ZTypes.library.ZLibPage;
import de.melletor.util.PropertyHelper;
import de.melletor.zpers.client.ZPersObjectNamedReference;

public class ZMultiLanguageLib extends ZLib {

    private static ZMultiLanguageLib zMultiLanguageLib = null;

    static final long serialVersionUID=1L;

    private void persistance() {
        // The property defaults to "false". In that case each new library starts with an empty
        // page list and nothing is loaded.
        boolean isPersistent = Boolean.valueOf(PropertyHelper.getProperty ("ZMultiLanguageLib.Persistent", "false")).booleanValue();
        if (!isPersistent)
            pageList = new ZList<ZLibPage>();
        else if (pageList == null) {
            try {
                // Persistent mode loads the list stored under this name, or creates and stores an
                // empty one on first use.
                refPageList = new ZPersObjectNamedReference ("ZMultiLanguageLib");
                pageList = (ZList) refPageList.getObject();
                if (pageList == null) {
                    pageList = new ZList<ZLibPage>();
                    refPageList.setObject(pageList);
                }
                else {
                    // pageHash is filled from the stored pages, so name lookups and the duplicate
                    // check in addPage see them.
                    for (int i = 0; i < pageList.getElementCount(); i++)
                        pageHash.put ((((ZMultiLanguageLibPage) pageList.getElementAt(i)).getPageName()), pageList.getElementAt(i));
                    }//else
                }//try
            catch (Exception e) {pageList = null; throw new IllegalStateException ("could not load the stored page list", e);}//catch
        }//else
    }//persistance


    private ZMultiLanguageLib () {
        persistance();
    }//ZMultiLanguageLib

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public synchronized static ZMultiLanguageLib getZMultiLanguageLib() {
        if (zMultiLanguageLib == null)
            zMultiLanguageLib = new ZMultiLanguageLib();
        return zMultiLanguageLib;
    }//getZMultiLanguageLib

    /**
     * Generates a new ZMultiLanguageLibPage with the transfered name and adds it
     * to the library.
     * @param page name of the Page
     * @throws ZLibException if a page with the given name already exists
     */
    public void addPage (String page) throws ZLibException {
        // A duplicate name throws; ZMultiLanguage.getInstance catches this and prints it.
        if (!pageHash.containsKey (page)) {
            ZMultiLanguageLibPage new_page = new ZMultiLanguageLibPage (page);
            pageList.addElement (new_page);
            pageHash.put (page, new_page);
        }//if
        else
            throw (new ZLibException ("page " + page + " already exists in the library"));
    }//addPage
    
    /**
     * Returns the name of the .tlf-file. This filename represents a page in the
     * library and therefore, the file itself.
     * @param directory directory in which the library resides
     * @param page name of the page
     * @return name of the file
     */
    protected String getFileName(String directory, String page) {
        // Example: directory "lib" and page "de" give lib/de.tlf where the separator is a slash.
        String file_name = directory + System.getProperty ("file.separator") + page + ".tlf";
        return file_name;
    }//getFileName

    ZListModel<ZLibPage> getPageList () {
        return pageList;
    }//getPageList

}//class ZMultiLanguageLib
