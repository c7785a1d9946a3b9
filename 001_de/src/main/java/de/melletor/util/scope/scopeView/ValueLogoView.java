/*
 * Lays out the simple children of a compound value side by side in a flow row with 20-pixel gaps.
 * Each child's view comes from the ViewControl's view library, while lists, commands and nested
 * compounds are left out. The row is built once in init, and update() does nothing.
 */
package de.melletor.util.scope.scopeView;

import de.melletor.util.scope.baseClient.ViewControl;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueTypes;

import java.awt.FlowLayout;
import java.util.Observable;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ValueLogoView  extends JPanel implements ViewInterface
{
  private static final long serialVersionUID = 1L;
  private ValueCompound _v;
  private ViewControl _vc;
  FlowLayout flowLayout1 = new FlowLayout();
  
  public ValueLogoView()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return;
  }

  public ValueLogoView( Value value, ViewControl vc )
  {
    this();
    init(value, vc);
    return;
  }  

  private void jbInit() throws Exception
  {
    this.setLayout(flowLayout1);
    flowLayout1.setHgap(20);
  }

  public void init( Value value, ViewControl vc )
  {
    _vc = vc;
    // A mismatched type prints an error and a stack trace and leaves the panel empty.
    if( value.getType() != ValueTypes.T_VALUE_COMPOUND )
    {
      System.out.println("Error: The type of value is not ValueCompound");
      Thread.dumpStack();
      return;
    }
    _v = (ValueCompound)value;
    for(int i=0; i<_v.length(); i++)
    {
      Value nv = _v.get(i);
      // Lists, commands and nested compounds get no view here; the remaining children appear in
      // index order.
      if(nv.getType() != ValueTypes.T_LIST &&
    		  nv.getType() != ValueTypes.T_VALUE_COMMAND &&
    		  nv.getType() != ValueTypes.T_VALUE_COMPOUND )
      {
        JComponent jc = (JComponent)_vc.getViewLib().getView(nv.getViewClassId(), nv, _vc);
        if(jc != null) 
          this.add(jc, null); 
      }
    }
    validate();
  }
  
  public void update(Observable observable, Object val) 
  {
  }
}
