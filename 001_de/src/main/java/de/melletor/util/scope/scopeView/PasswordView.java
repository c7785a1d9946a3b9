/*
 * Swing panel that pairs a bold caption with an editable password field inside a lowered bevel
 * border. jbInit builds the layout once, and the two-argument constructor then fills in the
 * caption and the initial password. The size accessors let a caller line up several such rows by
 * forcing the preferred width of the caption or the field while keeping its current height.
 */
package de.melletor.util.scope.scopeView;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class PasswordView extends JPanel
{
  private static final long serialVersionUID = 1L;
  JLabel _name = new JLabel();
  FlowLayout flowLayout1 = new FlowLayout();
  protected JPasswordField _data = new JPasswordField();

  public PasswordView()
  {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public PasswordView(String label,
        String data)
  {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Runs after jbInit so the label and field are already placed in the panel when their text is
    // set.
    init(label,data);
  }

  private void init(String label,
        String data)
  {
    _name.setText(label);
    _name.validate();
    _data.setText(data);
    _data.setEditable(true);
    validate();
  }

  private void jbInit() throws Exception
  {
    this.setLayout(flowLayout1);
    this.setBorder(BorderFactory.createLoweredBevelBorder());
    flowLayout1.setVgap(1);
    _name.setFont(new Font("Dialog", 1, 12));
    _data.setMinimumSize(new Dimension(40, 21));
    this.add(_name, null);
    this.add(_data, null);
  }


  /**
   * Example: a caption that prefers 80 by 17 pixels becomes 120 by 17 after set_headersize(120).
   * From then on its preferred size stays fixed, and get_headersize returns 120.
   */
  public void set_headersize(Integer new_headersize)
  {
    Dimension vid = _name.getPreferredSize();
    vid.setSize(new_headersize.intValue(), vid.height);
    _name.setPreferredSize(vid);
    validate();
  }

  public Integer get_headersize()
  {
    Dimension vid = _name.getPreferredSize();
    return new Integer(vid.width);
  }

  public void set_datasize(Integer new_datasize)
  {
    Dimension vid = _data.getPreferredSize();
    vid.setSize(new_datasize.intValue(), vid.height);
    _data.setPreferredSize(vid);
    validate();
  }

  public Integer get_datasize()
  {
    Dimension vid = _data.getPreferredSize();
    return new Integer(vid.width);
  }

  public void set_ValueName(String new_ValueName)
  {
    _name.setText(new_ValueName);
    validate();
  }

  public String get_ValueName()
  {
    return _name.getText();
  }

  /**
   * getPassword returns a char array, which is turned into a new String here.
   */
  public String getData()
  {
    return new String(_data.getPassword());
  }
}
