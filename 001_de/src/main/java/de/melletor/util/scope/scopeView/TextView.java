/*
 * Shows a bold label followed by an editable text field in a flow layout, inside a lowered bevel
 * border. The two-argument constructor lays out the components first and then fills in the label
 * and text, while the default constructor leaves both empty. getData returns whatever the field
 * currently holds, including user edits, so it can differ from the text passed in.
 */
package de.melletor.util.scope.scopeView;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * TextView zur Darstellung eines beschrifteten Textes.
 * Der Text wird in einem Textfeld dargestellt und kann bearbeitet werden.
 * 
 */
public class TextView extends JPanel 
{

	private static final long serialVersionUID = 1L;
	JLabel _name = new JLabel();
	FlowLayout flowLayout1 = new FlowLayout();
	/** das Textfenster */
	protected JTextField _data = new JTextField();
  
  /**
   * Default-Konstruktor 
   */
	public TextView() 
	{
		try {
			jbInit();    
    } catch(Exception e) {
      e.printStackTrace();
		}
	}

  /**
   * Konstruktor 2
   * 
   * @param label Beschriftung
   * @param data anzuzeigender Text
   */
	public TextView(String label,String data) {
		try {
			jbInit();    
	    } catch(Exception e) {
	      e.printStackTrace();
	    }
		init(label,data);
	}
  
	private void init(String label,String data) 
	{
		_name.setText(label);
		_name.validate();
		_data.setText(data);
	    _data.setEditable(true);
	    validate();
	}
	
	private void jbInit() throws Exception {
		this.setLayout(flowLayout1);
		this.setBorder(BorderFactory.createLoweredBevelBorder());
		flowLayout1.setVgap(1);
		_name.setFont(new Font("Dialog", 1, 12));
		_data.setMinimumSize(new Dimension(40,21));
		this.add(_name, null);
		this.add(_data, null);
	}
  
  /**
   * Only the preferred width changes. The height stays as computed from the label's font and text,
   * so the row height is unchanged.
   */
  public void set_headersize(Integer new_headersize) {
    Dimension vid = _name.getPreferredSize();
    vid.setSize(new_headersize.intValue(),vid.height);
    _name.setPreferredSize(vid);
    validate();
  }

  public Integer get_headersize() {
    Dimension vid = _name.getPreferredSize();
    return new Integer(vid.width);
  }

  /**
   * A fixed preferred width stops the field from sizing itself to its text, because FlowLayout
   * places components at their preferred size.
   */
  public void set_datasize(Integer new_datasize) {
    Dimension vid = _data.getPreferredSize();
    vid.setSize(new_datasize.intValue(),vid.height);
    _data.setPreferredSize(vid);
    validate();
  }

  public Integer get_datasize() {
    Dimension vid = _data.getPreferredSize();
    return new Integer(vid.width);
  }

  public void set_ValueName(String new_ValueName) {
    _name.setText(new_ValueName);
    validate();
  }
  
  public String get_ValueName() {
    return _name.getText();
  }
  
  public String getData() {
    return _data.getText();
  }

}
