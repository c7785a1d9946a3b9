/*
 * Shows a string value in a combo box. Observed values either offer their fixed choice list or,
 * when there is none, an editable box holding the current text; unobserved values show a single
 * item. On focus loss a changed selection goes to the ViewControl through ValueChanged.
 * Observation follows ancestor events and setVisible, and update() refreshes the selection or the
 * single item. F1 shows the value's help.
 */
package de.melletor.util.scope.scopeView;

import de.melletor.util.scope.baseClient.ViewControl;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueString;
import de.melletor.util.scope.value.ValueTypes;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Observable;

import javax.swing.JComboBox;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class ValueStringSelectView  extends JComboBox  implements ViewInterface
{
  private static final long serialVersionUID = 1L;
  private ValueString _v = null;
  private ViewControl _vc;

  public ValueStringSelectView()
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

  public ValueStringSelectView(Value value, ViewControl vc)
  {
    this();
    _vc = vc;
    // A non-string value shows a single marker item and leaves _v null.
    if( value.getType() != ValueTypes.T_STRING )
    {
      this.addItem("!!!No string"); 
      this.setSelectedIndex(0);
      return;
    }
    _v = (ValueString)value;
    this.setName(_v.getName());
    this.setToolTipText(_v.getShortDescription());
    if( _v.isObserved() == true )
    {
      String choice[] = _v.getChoice();
      // With no choice list the box is editable and starts with the current text; with one, the
      // choices are offered and the current value is preselected only when it is non-empty.
      if(choice == null)
      {
        setEditable(true);
        this.addItem(_v.get());
        this.setSelectedItem(_v.get());
      }
      else
      {
        for(int i = 0; i < choice.length; i++)
          this.addItem(choice[i]); 
        if(_v.get() != null && _v.get().length() != 0)
          this.setSelectedItem(_v.get());
      }
    }
    else
    {
      // Unobserved values show only their current text, in a box that is not editable.
      this.addItem(_v.get());
      this.setSelectedItem(_v.get());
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
    this.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        this_focusLost(e);
      }
    });
    this.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        this_keyPressed(e);
      }
    });
  }
  
  void this_keyPressed(KeyEvent e)
  {
    if( e.getKeyCode() == KeyEvent.VK_F1 )
      _vc.showMessage("Help for " + _v.getName(), 
                      0,
                      _v.getShortDescription(),
                      _v.getFullDescription());
  }

  void this_focusLost(FocusEvent e)
  {
    // Only observed values write the selection back.
    if( _v.isObserved() == true )
    {
      String o = (String)_v.get();
      // A null stored value always counts as changed; otherwise the selected item's text must
      // differ from it.
      if(o == null || o.compareTo(getSelectedItem().toString()) != 0)
      {
        String oldValue = o;
        // The selection is held in the value only while ValueChanged runs, and the old string is
        // restored afterwards, so the local value does not keep the change.
        _v.set((String)getSelectedItem()); 
        _vc.ValueChanged(_v);
        _v.set(oldValue);
      }
    }
  }
  
  public void update(Observable observable, Object val) 
  {
    // Free-text boxes are rebuilt around the single current value; choice boxes just move the
    // selection.
    if( _v.getChoice() == null )
    {
      this.removeAllItems();
      this.addItem(_v.get());
      this.setSelectedItem(_v.get());
    }
    else
    {
      this.setSelectedItem(_v.get());
    }
  }
  
  public void setVisible(boolean flag) 
  {
    // Observer registration follows visibility as well as ancestor events.
    if(flag == true)
      _v.getObservable().addObserver(this);
    else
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
