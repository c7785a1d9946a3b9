/*
 * Shows one named value as a bold label and a text field, formatting T_LONG values as a date and
 * time and other values as text. Observed values are editable: when the field loses focus its text
 * is parsed, checked with isValid and handed to the ViewControl through ValueChanged, and errors
 * go to showMessage. Between ancestor add and remove events the view observes its Value, and
 * update() rewrites the field. A view built with no value binds itself when added, by asking the
 * nearest ViewCompoundInterface ancestor for the value named by the label.
 */
package de.melletor.util.scope.scopeView;

import de.melletor.util.scope.baseClient.ViewControl;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.util.scope.value.ValueTypes;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class ValueDateView  extends JPanel implements ViewInterface
{
  private static final long serialVersionUID = 1L;
  /**
   * Shared by every instance; both display and parsing use this day.month.year hour:minute:second
   * pattern.
   */
  private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
  private Value _v;
  private ViewControl _vc;

  JLabel _name = new JLabel();
  FlowLayout flowLayout1 = new FlowLayout();
  /**
   * Protected and replaceable through the three-argument constructor, so a caller can supply its
   * own text field.
   */
  protected JTextField _data = new JTextField();

  /**
   * Bean constructor: the view has no value until it is added beneath a ViewCompoundInterface
   * container, which binds it by the label text.
   */
  public ValueDateView()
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

  public ValueDateView(Value value, ViewControl vc, JTextField dataf)
  {
    // A supplied field replaces the default before jbInit wires listeners and layout onto it.
    if( dataf != null )
      _data = dataf;
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    init(value, vc);
  }
  
  public ValueDateView(Value value, ViewControl vc)
  {
    this(value, vc, null);
  }

  private void init(Value value, ViewControl vc)
  {
    _v = value;
    _vc = vc;
    _name.setText(_v.getName());
    _name.validate();
    setToolTipText(_v.getShortDescription());
    fill();
    // Only observed values are editable; the white background sets the field apart from the
    // control-coloured read-only default.
    if(_v.isObserved())
    {
      _data.setEditable(true);
      _data.setBackground(Color.white);
    }
    else
    {
      _data.setEditable(false);
    }
    this.validate();
  }

  private void jbInit() throws Exception
  {
    addAncestorListener(new AncestorListener()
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
    _data.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        this_focusLost(e);
      }
    });
    _data.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        this_keyPressed(e);
      }
    });
    this.setLayout(flowLayout1);
    this.setMinimumSize(new Dimension(80, 27));
    flowLayout1.setVgap(1);
    _name.setFont(new Font("Dialog", 1, 12));
    _name.setMaximumSize(new Dimension(32000, 32000));
    _name.setMinimumSize(new Dimension(150, 21));
    _name.setPreferredSize(new Dimension(150, 21));
    _data.setBackground(SystemColor.control);
    _data.setBorder(null);
    _data.setMinimumSize(new Dimension(200, 21));
    _data.setPreferredSize(new Dimension(200, 21));
    this.add(_name, null);
    this.add(_data, null);
  }

  private void fill()
  {
    // A T_LONG value is read as epoch milliseconds and formatted; other types are shown through
    // toString().
    if( _v.getType() == ValueTypes.T_LONG )
    {
      ValueLong vl = (ValueLong)_v;
      _data.setText(DATE_FORMAT.format (new Date(vl.get())));
    }
    else
    {
      Object val = _v.getValue();
      _data.setText(val.toString());
    }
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
    // Read-only fields never write back.
    if(_data.isEditable())
    {
      if( _v.getType() == ValueTypes.T_LONG )
      {
    	  ValueLong vl = (ValueLong)_v;
        try
        {
        	// Lenient parsing on the shared format lets out-of-range fields roll over instead of
        	// throwing; for example, day 32 becomes a day of the next month.
        	DATE_FORMAT.setLenient(true);
        	long newVal = DATE_FORMAT.parse(_data.getText()).getTime();
          // An unchanged date sends nothing, so leaving the field without edits raises no change.
          if( newVal != vl.get() )
          {
            // isValid returns null for acceptable input and an explanation otherwise; the long is
            // checked in its decimal string form.
            String res = _v.isValid(newVal + "");
            if( res == null )
            {
              Object oldValue = _v.getValue();
              // The new value lives in the Value only while ValueChanged runs, and the old one is
              // restored afterwards, so the local Value keeps its previous content after the call.
              _v.setValue(newVal  + "");
              _vc.ValueChanged(_v);
              _v.setValue(oldValue);
            }
            else
            {
              _vc.showMessage("Invalid input",
                              2,
                              "The new value is not valid",
                              res);
            }
          }
        }
        catch(ParseException e1)
        {
        	// Text that fails even lenient parsing is reported with the exception text, and the
        	// value is left untouched.
        	_vc.showMessage("Invalid input",
        			2,
        			"The new value is not valid",
        			e1.toString());
          e1.printStackTrace();
        }
      }
      else
      {
        Object o = _v.getValue();
        // Non-date values are compared by string form, so typing 5 over a stored 5 counts as
        // unchanged.
        if( o.toString().compareTo(_data.getText()) != 0 )
        {
          String res = _v.isValid(_data.getText());
          if( res == null )
          {
            Object oldValue = o;
            _v.setValue(_data.getText());
            _vc.ValueChanged(_v);
            _v.setValue(oldValue);
          }
          else
          {
            _vc.showMessage("Invalid input",
                            2,
                            "The new value is not valid",
                            res);
          }
        }
      }
    }
  }

  public void update(Observable observable, Object val)
  {
    // Unlike fill(), this shows a zero or negative millisecond count as "No date".
    if( _v.getType() == ValueTypes.T_LONG )
    {
    	ValueLong vl = (ValueLong)_v;
      if( vl.get() > 0 )
        _data.setText(DATE_FORMAT.format (new Date(vl.get())));
      else
        _data.setText("No date");
    }
    else
    {
      Object o = _v.getValue();
      _data.setText(o.toString());
    }
    validate();
    getParent().validate();
  }

  /**
   * Stops observing when the view leaves its container hierarchy, pairing with ancestorAdded.
   */
  void this_ancestorRemoved(AncestorEvent e)
  {
    if(_v != null)
      _v.getObservable().deleteObserver(this);
  }

  void this_ancestorAdded(AncestorEvent e)
  {
    // Walks up the containers to the nearest ViewCompoundInterface, then reinitialises with that
    // container's controller and the value whose name matches the label text.
    Container p = this.getParent();
    while( p != null )
    {
      if( p instanceof ViewCompoundInterface )
      {
        ViewControl vc = ((ViewCompoundInterface)p).getViewControl();
        Value v = ((ViewCompoundInterface)p).getValue(_name.getText());
        init(v, vc);
        break;
      }
      p = p.getParent();
    }
    // Registering after the binding makes update() follow the value found in the container.
    if(_v != null)
      _v.getObservable().addObserver(this);
    getParent().validate();
  }

  /**
   * Changes only the label's preferred width and keeps its height; with the 150 by 21 default from
   * jbInit, an argument of 300 gives 300 by 21.
   */
  public void set_headersize(Integer new_headersize)
  {
    Dimension vid = _name.getPreferredSize();
    vid.setSize(new_headersize.intValue(), vid.height);
    _name.setPreferredSize(vid);
    this.validate();
  }

  public Integer get_headersize()
  {
    Dimension vid = _name.getPreferredSize();
    return new Integer(vid.width);
  }

  /**
   * Works like set_headersize on the text field, so the 200 by 21 default becomes the new width by
   * 21.
   */
  public void set_datasize(Integer new_datasize)
  {
    Dimension vid = _data.getPreferredSize();
    vid.setSize(new_datasize.intValue(), vid.height);
    _data.setPreferredSize(vid);
    this.validate();
  }

  public Integer get_datasize()
  {
    Dimension vid = _data.getPreferredSize();
    return new Integer(vid.width);
  }

  /**
   * ancestorAdded uses the label text to look up the value, so a rename takes effect the next time
   * the view is added.
   */
  public void set_ValueName(String new_ValueName)
  {
    _name.setText(new_ValueName);
    this.validate();
  }

  public String get_ValueName()
  {
    return _name.getText();
  }
}
