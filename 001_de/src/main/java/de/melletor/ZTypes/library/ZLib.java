/*
 * Keeps a library of named pages in static state that every instance shares: pageHash finds a page
 * by name and pageList keeps the pages in a persistent list. Entry operations look the page up by
 * name and hand the work to ZLibPage, creating the page through the subclass's addPage when adding
 * or reading. The writeAll and readAll methods move pages between the library and files in a
 * directory, with the subclass's getFileName deciding which file belongs to which page. Missing
 * pages or directories raise ZLibException, while write failures and page parse errors are printed
 * and swallowed.
 */
package de.melletor.ZTypes.library;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZTypes.Exception.ReadingTLFException;
import de.melletor.ZTypes.Exception.ZLibException;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZType;
import de.melletor.zpers.client.ZPersObjectNamedReference;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;

public abstract class ZLib extends ZType
{
    //this class is the collection of pages

    static final long serialVersionUID = 1L;

    //the pages are referenced with an hashtable
    protected static Hashtable<String, ZLibPage> pageHash = new Hashtable<String, ZLibPage>();

    //the pages are stored in a list
    protected static ZList<ZLibPage> pageList = null;

    //the persistent reference to the pages
    protected static ZPersObjectNamedReference refPageList = null;

    protected ZLib()
    {

    }

    /**
     * Implementations must put the new page into pageHash under the given name, because addEntry
     * and readPage fetch it from there right after the call.
     */
    public abstract void addPage(String page) throws ZLibException;

    /**
     * Returns null for an unknown page name instead of throwing, unlike the other page operations.
     */
    public ZLibPage getPage(String page)
    {
        if (pageHash.containsKey(page))
            return pageHash.get(page);
        return null;
    }

    public void removePage(String page) throws ZLibException
    {
        if (pageHash.containsKey(page))
        {
            //at first remove every element in this page
            ZLibPage _page = pageHash.get(page);
            _page.removeAllElements();

            //then remove it from the vector and from the hashtable
            int pos;
            // Linear scan for the first list slot whose page name matches; it relies on the page
            // being in pageList, otherwise pos ends at the element count.
            for (pos = 0; pos < pageList.getElementCount() && !(pageList.getElementAt(pos)).getPageName().equals(page); pos++)
                ;

            pageList.removeElementAt(pos);
            pageHash.remove(page);
        }
        else
            throw new ZLibException("page " + page + " doesn't exist in the library");
    }

    /**
     * Returns null when the page exists but has no entry with that identifier; only a missing page
     * throws.
     */
    public ZIdentifierModel getEntry(String page, String name) throws ZLibException
    {
        if (pageHash.containsKey(page))
        {
            ZLibPage _page = pageHash.get(page);
            ZIdentifierModel element = _page.getElement(name);

            return element;
        }
        else
            throw new ZLibException("page " + page + " doesn't exist in the library");
    }

    /**
     * A duplicate identifier makes ZLibPage.addElement throw ZLibException, even when the page was
     * just created here.
     */
    public void addEntry(String page, ZIdentifierModel o) throws ZLibException
    {
        ZLibPage current_page = null;
        if (pageHash.containsKey(page))
            current_page = pageHash.get(page);
        else //create the page
        {
            addPage(page);
            current_page = pageHash.get(page);
        }
        current_page.addElement(o);
    }

    public void removeEntry(String page, String name) throws ZLibException
    {
        if (pageHash.containsKey(page))
        {
            ZLibPage _page = pageHash.get(page);
            _page.removeElement(name);
        }
        else
            throw new ZLibException("page " + page + " doesn't exist in the library");
    }

    /**
     * Empties the page but keeps it registered, unlike removePage.
     */
    public void removeAllEntries(String page) throws ZLibException
    {
        if (pageHash.containsKey(page))
        {
            ZLibPage _page = pageHash.get(page);
            _page.removeAllElements();
        }
        else
            throw new ZLibException("page " + page + " doesn't exist in the library");
    }

    /**
     * The page check comes before the directory is created, so an unknown page leaves the file
     * system untouched; an IOException from the page is printed and not passed to the caller.
     */
    public void writeAll(String directory, String page) throws ZLibException
    {
        if (!pageHash.containsKey(page))
            throw new ZLibException("page " + page + " doesn't exist in the library");

        File dir = new File(directory);
        if (!dir.exists())
            dir.mkdirs();

        ZLibPage mypage = pageHash.get(page);
        try
        {
            mypage.write(directory);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public void writeAll(String directory)
    {
        File dir = new File(directory);
        if (!dir.exists())
            dir.mkdirs();

        // Each page is written on its own, so a failure on one page is printed and the loop goes
        // on with the next.
        for (int i = 0; i < pageList.getElementCount(); i++)
        {
            ZLibPage mypage = pageList.getElementAt(i);
            try
            {
                mypage.write(directory);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    protected abstract String getFileName(String directory, String page);

    public void readAll(String directory, String page, boolean collect) throws ZLibException, IOException
    {
        File dir = new File(directory);
        if (!dir.exists())
            throw new ZLibException("directory " + directory + " doesn't exist");

        String fileName = getFileName(directory, page);
        File file = new File(fileName);
        if (!file.exists())
            throw new ZLibException("file " + fileName + " doesn't exist");

        // The finally block closes the reader whether readPage returns normally or throws.
        FileReader reader = new FileReader(fileName);

        try
        {
            readPage(reader, page, collect);
        }
        finally
        {
            reader.close();
        }

    }

    public void readPage (Reader reader, String page, boolean collect) throws ZLibException, IOException
    {
        // A page unknown to the library is created first, so reading can bring in pages that did
        // not exist before.
        if (!pageHash.containsKey(page))
            addPage(page);
        ZLibPage mypage = pageHash.get(page);

        try
        {
            // A ReadingTLFException from the page is printed and the method returns normally, so
            // the caller gets no exception for a bad file.
            mypage.read(reader, collect);
        } catch (ReadingTLFException e)
        {
            e.printMessage();
        }


    }

    public void readAll(String directory, boolean collect) throws ZLibException, IOException
    {
        File dir = new File(directory);
        if (!dir.exists())
            throw new ZLibException("directory " + directory + " doesn't exist");

        // File.list returns null if the path is not a directory or cannot be read.
        String[] files_list = dir.list();

        for (int i = 0; i < files_list.length; i++)
        {
            String fileName = files_list[i];
            // A non-directory file is a page when it is the file getFileName builds for it.
            if (!new File(dir, fileName).isDirectory() && fileName.length() >= 4)
            {
                // Drops the last four characters, so "PAC.tlf" gives page "PAC".
                String page = files_list[i].substring(0, files_list[i].length() - 4);

                // Builds the expected file name back from the guessed page name and skips any file
                // whose name differs, so only files that getFileName would produce are read.
                String file_name = getFileName(directory, page);
                if (!new File(file_name).getName().equals(fileName))
                    continue;

                if (!pageHash.containsKey(page))
                    addPage(page);
                ZLibPage mypage = pageHash.get(page);
                try
                {
                    // Reads by full path, leaving opening and closing the file to the page's
                    // read(String, boolean).
                    mypage.read(file_name, collect);
                } catch (ReadingTLFException e)
                {
                    e.printMessage();
                }
            }
        }
    }

    /**
     * Same checks as writeAll(directory, page), but the language names are passed on to the page's
     * write.
     */
    public void writeAll(String directory, String page, String[] languages) throws ZLibException
    {
            if (!pageHash.containsKey(page))
                throw new ZLibException("page " + page + " doesn't exist in the library");

            File dir = new File(directory);
            if (!dir.exists())
                dir.mkdirs();

            ZLibPage mypage = pageHash.get(page);

            try
            {
                mypage.write(directory, languages);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
    }

}
