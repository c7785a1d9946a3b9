package de.melletor.opint.oic;

import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Checks for duplicate windowTitle and marks duplicate windows with an identifier
 * Basis for this date is a window list consisting of JFrames or JDialogs.
 */
public class DuplicateWindowTitleChecker
{  
  private List _windowList;
  
    
  public DuplicateWindowTitleChecker()
  {
  }
  
  
  /**
   *
   * @param windowList contains the windows for checking, objects within the list must be of type JFrame or JDialog
   */
  public DuplicateWindowTitleChecker(List windowList)
  {
    _windowList = windowList;
  }
  
  
  public void setWindowList(List windowList)
  {
    _windowList = windowList;
  }
  
  
  /**
   * @param window the window to marked as duplicate, if the window title is duplicate
   */
  public void setWindowTitleAsDuplicate(Object window)
  {
    // Stays 0 when the window has no title or is not a JFrame or JDialog.
    int count = 0;
    String windowTitle = getWindowTitle(window);
    
    if (windowTitle != null) 
    {
      for (Iterator iterator = _windowList.iterator(); iterator.hasNext();) 
      {
        Object currentWindow = iterator.next();
        String currentWindowTitle = getWindowTitle(currentWindow);
        
        // The window itself counts once if it is in the list. Titles already numbered count too,
        // so "Report" and "Report <2>" both match "Report".
        if ((currentWindowTitle != null) && windowTitleIsDuplicated(windowTitle, currentWindowTitle))
        {
          count++;
        }
      }
    }
    
    //if count is equal 1, the window title is not duplicated
    if (count > 1) 
    {
      // Example: three windows titled "Report" give this window the title "Report <3>".
      setWindowTitle(window, getDuplicateWindowTitle(windowTitle, count));
    }
  }

  
  private boolean windowTitleIsDuplicated(String windowTitle, String currentWindowTitle)
  {
    String extractWindowTitleFromDuplicate = extractWindowTitleFromDuplicate(currentWindowTitle);
    return windowTitle.equals(currentWindowTitle) || windowTitle.equals(extractWindowTitleFromDuplicate);
  }
  

  /**
   * Extract the window title without numeration from the current window title
   * Current window title is in fact a concatenation of windowTitle + " <Numerator>"  e.g.:  New member <4>
   * 
   * @param windowTitle, a window title desired to be shortened to the original form
   * @return a shortened window title
   */
  String extractWindowTitleFromDuplicate(String windowTitle)
  {
    int firstIndex = windowTitle.indexOf('<');
    int lastIndex = windowTitle.indexOf('>');
    
    // Only the first '<' and first '>' are found. The '>' must be the last character, and '<' must
    // not be at index 0 because the character before it is dropped.
    if ((firstIndex > 0) && (lastIndex == windowTitle.length() - 1))
    {
      String duplicateNumber = windowTitle.substring(firstIndex + 1, lastIndex);
      
      try
      {
        //check if duplicateNumber is a number
        Integer.parseInt(duplicateNumber);
      }
      catch (NumberFormatException nfe)
      {
        // A non-numeric suffix such as "<x>" means the title is not a numbered duplicate.
        return null;
      }
      
      // Drops the separating space that getDuplicateWindowTitle puts before '<'. Example: "New
      // member <4>" has '<' at 11 and gives substring(0, 10), "New member".
      return windowTitle.substring(0, firstIndex - 1);
    }
    else
    {
      return null;
    }
  }
  
  
  /**
   * Returns a new window title for duplicate windows
   * 
   * @param title, the orginal window title
   * @param counter, the number of duplicate window titles
   * @return a window title which is marked as duplicate
   */
  private String getDuplicateWindowTitle(String title, int counter)
  {
    return title + " <" + counter + ">";
  }
  
  
  /**
   * Returns null for any other type, and callers then treat the window as untitled.
   */
  public String getWindowTitle(Object window)
  {
    if (window instanceof JFrame)
    {
      return ((JFrame) window).getTitle();
    }
    
    if (window instanceof JDialog)
    {
      return ((JDialog) window).getTitle();
    }
    
    return null;
  }
  
  
  /**
   * Windows other than JFrame and JDialog are left unchanged.
   */
  public void setWindowTitle(Object window, String title)
  {
    if (window instanceof JFrame)
    {
      ((JFrame) window).setTitle(title);
    }
    else if (window instanceof JDialog)
    {
      ((JDialog) window).setTitle(title);
    }
  }
}
