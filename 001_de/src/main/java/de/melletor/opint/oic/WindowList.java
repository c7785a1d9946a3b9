package de.melletor.opint.oic;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Contains all opened windows, opint is using (for example JFrame, JDialog)
 *
 */
public class WindowList 
{
  /**
   * Shared with the checker. Every access goes through WindowList.class so that title checks never
   * iterate while windows are added or removed.
   */
  private static final List<Window> _windowList = new ArrayList<Window>();
  /**
   * The checker holds this same list, so titles are compared only against windows registered at
   * that moment.
   */
  private static final DuplicateWindowTitleChecker _duplicateWindowTitleChecker = new DuplicateWindowTitleChecker(_windowList);  
  private static Log _logger = LogFactory.getLog(WindowList.class);
  
  
  public static void add(Window window)
  {
    synchronized(WindowList.class)
    {
      _windowList.add(window);
      _logger.info("Window added to windowList(size= " + _windowList.size() + ")" + window);
    }
  }
  
  /**
   * Check if the title of the provided window is duplicate on the window list
   * If the title is duplicate, it will be renamed
   * 
   * @param window which title should be checked
   */
  public static void checkWindowTitle(Window window)
  {
    synchronized(WindowList.class)
    {
      // Only JFrame and JDialog titles are examined and renamed.
      _duplicateWindowTitleChecker.setWindowTitleAsDuplicate(window);
    }
  }


  /**
   * Remove the provided window from the window list
   * @param window to remove
   */
  public static void remove(Window window)
  {
    synchronized(WindowList.class)
    {
      // Removal uses equals. An unregistered window is only logged.
      boolean removed = _windowList.remove (window);
      if (removed)
      {
        _logger.info("Window removed from windowList(size= " + _windowList.size() + ")" + window);
      }
      else
      {
        _logger.info("Cannot remove window from windowList(size= " + _windowList.size() + ")" + window);
      }
    }
  }
  
  
  /**
   * Returns the most recently added window, or null when the list is empty or its last entry is
   * null.
   */
  public static Window  getWindow()        
  {    
    synchronized(WindowList.class)
    {
      if (_windowList.size() > 0)
      {
        int index = _windowList.size() - 1;
        if (_windowList.get(index)!= null)
        {
          return _windowList.get(index);
        }      
      }
      
      return null;
    }
  }
}
