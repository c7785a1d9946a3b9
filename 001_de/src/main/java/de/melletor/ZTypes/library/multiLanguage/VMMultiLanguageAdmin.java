package de.melletor.ZTypes.library.multiLanguage;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.util.PropertyHelper;
import de.melletor.util.fileHelper.FileHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * View model for the page list, the elements of the selected page, and an editor for the selected
 * element. It listens to both list wrappers to keep them in step.
 */
public class VMMultiLanguageAdmin extends ZComposite implements ModelChangedListener
{
    //the object for lots of the virtual models
    //the attributes are model-change-depending

    private static final long serialVersionUID = -7618272112917692287L;

    /**
     * Set from ZMultiLanguage.debug only when the trimmed, lowercased value is "true". " TRUE "
     * counts.
     */
    private static boolean debug = false;

    /**
     * Stay null unless the properties are set. The import and export methods fall back to the
     * current directory when they are null.
     */
    private static File importDir = null;
    private static File exportDir = null;


    //the last selected element
    private ZMultiLanguage element = null;

    //the last selected page
    private ZMultiLanguageLibPage page = null;

    //the list wrapper to all pages
    private ZSingleSelectionListWrapper listWrapperPages = null;

    //the list wrapper to all elements
    private ZSingleSelectionListWrapper listWrapperElements = null;

    //the editor to the currently selected element
    private VMMultiLanguageEditor elementEditor = null;

    static
    {
      try
      {
        // Any exception while reading the property leaves debug off.
        String debugStr =  PropertyHelper.getProperty("ZMultiLanguage.debug");
        if( (debugStr != null) && (debugStr.trim().toLowerCase().equals("true")) )
        {
          debug = true;
        }
      }
      catch(Exception e)
      {
          //no debugging
      }

      try
      {
        String importStr = PropertyHelper.getProperty("ZMultiLanguage.ImportDirectory");
        if( importStr != null )
        {
          try
          {
            importDir = FileHelper.getFile(importStr);
            // A path that exists but is not a directory falls back to the current directory.
            if( ! importDir.isDirectory() )
            {
              importDir = (new File("."));
            }
          }
          catch(FileNotFoundException e)
          {
            importDir = (new File("."));
          }
          if(debug)
          {
            System.out.println("ZMultiLanguage.ImportDirectory: "+importDir.getPath());
          }
        }
      }
      catch(Exception e)
      {
          //no set Import Directory
      }

      try
      {
        String exportStr = PropertyHelper.getProperty("ZMultiLanguage.ExportDirectory");
        if( exportStr != null )
        {
          try
          {
            exportDir = FileHelper.getFile(exportStr);
            if( ! exportDir.isDirectory() )
            {
              exportDir = (new File("."));
            }
          }
          catch(FileNotFoundException e)
          {
            exportDir = (new File("."));
          }
          if(debug)
          {
            System.out.println("ZMultiLanguage.ExportDirectory: "+exportDir.getPath());
          }
        }
      }
      catch(Exception e)
      {
          //no set Export Directory
      }
    }
    /**
     * this is our constructor
     */
    public VMMultiLanguageAdmin(ZMultiLanguageAdmin admin)
    {

        // Selections start as the wrappers select initially. With no page, an empty list keeps
        // listWrapperElements non-null.
        listWrapperPages = new ZSingleSelectionListWrapper(ZMultiLanguageLib.getZMultiLanguageLib().getPageList());

        page = (ZMultiLanguageLibPage) listWrapperPages.getSelectedElement();
        if (page != null)
            listWrapperElements = new ZSingleSelectionListWrapper(page.getElementList());
        else
            listWrapperElements = new ZSingleSelectionListWrapper(new ZList());

        element = (ZMultiLanguage) listWrapperElements.getSelectedElement();

        // element may be null here; the editor is created anyway.
        elementEditor = new VMMultiLanguageEditor(element);

    }

    //the attribute pages
    public ZModel getAttrPages()
    {
        return listWrapperPages;
    }

    //the attributes elements
    public ZModel getAttrElements()
    {
        return listWrapperElements;
    }

    //the attribute element
    public ZModel getAttrElement()
    {
        return elementEditor;
    }

    //export the content of page to the directory which was set as property
    public synchronized void doMthdExportPage(ZMethodInvoker invoker)
    {

        // Does nothing when no page is selected.
        if (page != null)
            try
            {
                page.write((exportDir != null ? exportDir : new File(".")).getPath());
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
    }

    //read the translations from file to page
    //this method works if a page is selected
    public synchronized void doMthdImportPage(ZMethodInvoker invoker)
    {
         if (page != null)
            try
            {
                // The file is the page name plus ".tlf". For example, page "PAC" reads
                // importDir/PAC.tlf.
                page.read((importDir != null ? importDir : new File(".")).getPath() + "/" + page.getPageName() + ".tlf", true);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }


    }

    public synchronized void doMthdExportAll(ZMethodInvoker invoker)
    {
        // IO errors on single pages are only printed inside writeAll.
        ZMultiLanguageLib.getZMultiLanguageLib().writeAll((exportDir != null ? exportDir : new File(".")).getPath());
    }

    public synchronized void doMthdImportAll(ZMethodInvoker invoker)
    {
        try
        {
            ZMultiLanguageLib.getZMultiLanguageLib().readAll((importDir != null ? importDir : new File(".")).getPath(), true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void modelChanged(ModelChangedEvent event)
    {
        // Identity comparison, so the event source must be the wrapper instance itself.
        if (event.getSource() == listWrapperPages)
        {
            //he selected element was changed, so it is needed
            //to select the elements for the current page

            page = (ZMultiLanguageLibPage) listWrapperPages.getSelectedElement();

            if (page != null)
                listWrapperElements.setTarget(page.getElementList());
            else
                listWrapperElements.setTarget(new ZList());


        }//else if it is a change in the elements list
        else if (event.getSource() == listWrapperElements)
        {
            ZMultiLanguage newElement = (ZMultiLanguage) listWrapperElements.getSelectedElement();

            // Reference comparison. A new editor and event are created only when the selected
            // object changes.
            if (newElement != element)
            {
                element = newElement;
                elementEditor = new VMMultiLanguageEditor(element);

                //signal the change
                fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged, "Element"));
            }
        }
    }

    public synchronized void addModelChangedListener(ModelChangedListener listener)
    {
        // Hooks into the wrappers before super adds the listener, while the check still sees none
        // registered.
        if (!areModelChangedListenersRegistered())
        {
            listWrapperPages.addModelChangedListener(this);
            listWrapperElements.addModelChangedListener(this);

        }

        super.addModelChangedListener(listener);
    }

    public synchronized void removeModelChangedListener(ModelChangedListener listener)
    {
        // Removed first, so the check below detects the last listener. After unhooking, selection
        // changes no longer update page, element or the editor.
        super.removeModelChangedListener(listener);

        if (!areModelChangedListenersRegistered())
        {
            listWrapperPages.removeModelChangedListener(this);
            listWrapperElements.removeModelChangedListener(this);

        }
    }
    
}
