/*
 * Shows a compound value as a titled panel: a bold centred header with the compound's name sits
 * above a bevelled grid that holds one view for each non-compound child. The ViewControl's view
 * library builds each child view. Through ViewCompoundInterface the panel hands out its controller
 * and a lookup by name, so child views can find their values. F1 on the panel shows the compound's
 * help, and update() does nothing, so the layout is built once in the constructor.
 */
package de.melletor.util.scope.scopeView;

import de.melletor.util.scope.baseClient.ViewControl;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueTypes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ValueCompoundView  extends JPanel implements ViewCompoundInterface 
{
  private static final long serialVersionUID = 1L;
  /**
   * The compound being shown; it stays null when the constructor receives a value of another type.
   */
  private ValueCompound _v;
  private ViewControl _vc;

  BorderLayout borderLayout1 = new BorderLayout();
  JLabel _header = new JLabel();
  JPanel _data = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  
  public ValueCompoundView(Value value, ViewControl vc)
  {
    _vc = vc;
    // On a mismatched type the constructor prints an error and a stack trace, then returns before
    // layout and filling, leaving an empty panel with _v unset.
    if( value.getType() != ValueTypes.T_VALUE_COMPOUND )
    {
      System.out.println("Error: The type of value is not ValueCompound");
      Thread.dumpStack();
      return;
    }
    _v = (ValueCompound)value;
    setName(_v.getName());
    setToolTipText(_v.getShortDescription());
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    fill();
    return;
  }

  private void jbInit() throws Exception
  {
    _header.setFont(new Font("Dialog", 1, 14));
    _header.setMaximumSize(new Dimension(999999, 20));
    _header.setHorizontalAlignment(SwingConstants.CENTER);
    // fill() later replaces this text with the compound's name.
    _header.setText("myHeader");
    this.setLayout(borderLayout1);
    this.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        this_keyPressed(e);
      }
    });
    _data.setLayout(gridBagLayout1);
    _data.setBorder(BorderFactory.createLoweredBevelBorder());
    borderLayout1.setHgap(4);
    borderLayout1.setVgap(4);
    this.add(_header, BorderLayout.NORTH);
    // WEST keeps the data grid at its preferred width instead of stretching it across the panel.
    this.add(_data, BorderLayout.WEST);
  }
  
  void this_keyPressed(KeyEvent e)
  {
    // F1 opens help built from the compound's short and full descriptions, shown through the view
    // controller.
    if( e.getKeyCode() == KeyEvent.VK_F1 )
      _vc.showMessage("Help for " + _v.getName(),
                      0,
                      _v.getShortDescription(),
                      _v.getFullDescription());
  }

  private void fill()
  {
    _header.setText(_v.getName());
    // Children are placed in index order; nested compounds are skipped, so only one level of the
    // compound appears.
    for( int i = 0 ; i < _v.length() ; i++ )
    {
      Value v = _v.get(i);
      if( v.getType() != ValueTypes.T_VALUE_COMPOUND )
      {
        // The view library picks the component by the child's view class id; a null result adds
        // nothing.
        JComponent vi = (JComponent)_vc.getViewLib().getView(v.getViewClassId(), v, _vc);
        int fill = GridBagConstraints.NONE;
        if( v.getType() == ValueTypes.T_LIST )
          fill = GridBagConstraints.HORIZONTAL;
        if( vi != null )
          _data.add(vi, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                                 GridBagConstraints.NORTHWEST, fill, new Insets(1, 1, 1, 1), 0, 0));
      }
    }
  }

  public void update(Observable observable, Object val) {}

  public ViewControl getViewControl()
  {
    return _vc;
  }
 
  /**
   * Lets child views look up their value by name, as ValueDateView does when it is added beneath
   * this panel.
   */
  public Value getValue(String name)
  {
    return _v.get(name);
  }
}
