/*
 * Shows a ValueList as a scrolling JList of log rows, each with the entry's date and its text. An
 * inner ListModel reads the list directly, and the view keeps the one ListDataListener that JList
 * registers, so update() can fire add and remove events itself. Observation of the value follows
 * ancestor events and setVisible, and every update scrolls to the bottom.
 */
package de.melletor.util.scope.scopeView;

import de.melletor.util.scope.baseClient.ViewControl;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueList;
import de.melletor.util.scope.value.ValueTypes;

import java.awt.Dimension;
import java.util.Date;
import java.util.Observable;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ValueListView  extends JScrollPane  implements ViewInterface
{
  private static final long serialVersionUID = 1L;
  /**
   * Adapts the ValueList to JList: the row count is the list length, and each row pairs an entry's
   * date with its text.
   */
  public class MyListModel implements ListModel
  {
    private ValueList _v;
    public MyListModel(ValueList v)
    {
      _v = v;
    }

    public int getSize()
    {
      return _v.length();
    }

    public Object getElementAt(int index)
    {
      String s = _v.getVal(index);
      // A null entry text gives a null row, which the default renderer draws as empty.
      if(s == null)
        return null;
      // The stored long is read as epoch milliseconds and printed with Date.toString() before the
      // arrow and the text.
      long t = _v.getDate(index);
      return (new Date(t)).toString() + " --> " + s;
    }

    public void addListDataListener(ListDataListener l)
    {
      // Only one listener is kept, in the outer view's _ldl; JList registers it when the model is
      // set, and update() fires events to it.
      _ldl = l;
    }

    public void removeListDataListener(ListDataListener l)
    {
      _ldl = null;
    }
    
  }
  
  JList _log = new JList();
  private ValueList _v = null;
  ListDataListener _ldl = null;
  MyListModel _lm = null;
  /**
   * Length seen at the previous update, used to work out how many rows dropped off the front.
   */
  private int _lastLen = 0;

  public ValueListView(Value value, ViewControl vc)
  {
    this();
    if( value.getType() != ValueTypes.T_LIST )
    {
      System.out.println("Error: The type of value is not ValueList");
      return;
    }
    _v = (ValueList)value;
    setName(_v.getName());
    setToolTipText(_v.getShortDescription());
    _lastLen = _v.length();
    _lm = new MyListModel(_v);
    _log.setModel(_lm);
    return;
  }
  
  public ValueListView()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    this.addAncestorListener(new AncestorListener()
    {
      public void ancestorAdded(AncestorEvent e)
      {
        this_ancestorAdded(e);
      }
      public void ancestorRemoved(AncestorEvent e)
      {
        this_ancestorRemoved(e);
      }
      public void ancestorMoved(AncestorEvent e) {}
    });
    this.setPreferredSize(new Dimension(200, 100));
    this.getViewport().add(_log, null);
  }
  
  public void update(Observable o, Object arg) 
  {
    int len = _v.length();
    int lastAdded = _v.getLastAdded();
    // Rows removed from the front are worked out as the number added minus the growth in length.
    // For example, _lastLen 10, len 10 and lastAdded 3 give removed 3, so rows 0-2 are removed and
    // rows 7-9 added; with _lastLen 5, len 8 and lastAdded 3, nothing is removed and rows 5-7 are
    // added.
    int removed = lastAdded - (_v.length()-_lastLen);
    // These clamps keep both event ranges inside the old and new list sizes.
    if( removed > _lastLen )
      removed = _lastLen;
    if( lastAdded > _v.length() )
      lastAdded = _v.length();
    if(removed > 0)
      _ldl.intervalRemoved(new ListDataEvent(_lm, ListDataEvent.INTERVAL_REMOVED, 0, removed-1));
    _ldl.intervalAdded(new ListDataEvent(_lm, ListDataEvent.INTERVAL_ADDED, len-lastAdded, len-1));
    _lastLen = len;
    // Scrolls to the bottom so the newest entries stay in view.
    getVerticalScrollBar().setValue(getVerticalScrollBar().getMaximum());
  }
  
  public void setVisible(boolean flag) 
  {
    // Observation follows visibility as well as ancestor events; Observable keeps one registration
    // per observer, so repeated adds do not duplicate updates.
    if(flag == true && _v != null)
      _v.getObservable().addObserver(this);
    else if(_v != null)
      _v.getObservable().deleteObserver(this);
    super.setVisible( flag );
  }

  void this_ancestorRemoved(AncestorEvent e)
  {
    if(_v != null)
      _v.getObservable().deleteObserver(this);
  }
  
  void this_ancestorAdded(AncestorEvent e)
  {
    if(_v != null)
      _v.getObservable().addObserver(this);
  }

}
