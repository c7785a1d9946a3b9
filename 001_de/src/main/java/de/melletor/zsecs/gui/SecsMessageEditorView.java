/*
 * A Swing window for editing one named message as SML text. The constructor builds the form and
 * then fills it from the parent's selected message. Save hands the name and text to the parent's
 * saveSingleMessage and, if that succeeds, asks the parent to close the editor. A parse or I/O
 * failure keeps the window open and reports the error. Cancel only asks the parent to close the
 * editor, so the parent owns showing and disposing of it.
 */
package de.melletor.zsecs.gui;

import de.melletor.util.error.ErrorManager;
import de.melletor.zsecs.sml.SmlParseException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class SecsMessageEditorView extends JFrame {
    
    private static final long serialVersionUID = 1L;
    
    private SecsTestGUI _parent;
    private JButton _cancelButton;
    private JTextField _messagenameField;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane2;
    private JTextArea _smlNotation;
    
    
    /** Creates new form SecsMessageEditorView */
    public SecsMessageEditorView(SecsTestGUI parent) {
        // This must run first, because the text field and text area filled below are created
        // inside initComponents and are null until then.
        initComponents();
        _parent = parent;
        // If the selection lookup or the SML rendering throws, the form keeps what it had at that
        // point. A failure in getSML therefore leaves the name field filled and the text area
        // empty.
        try {
            NamedSecsMessage selectedMessage = parent.getSelectedMessageElem();
            _messagenameField.setText(selectedMessage.getName());
            _smlNotation.setText(selectedMessage.getMessage().getSML(false));
        }catch (Exception e) {
            // no usable selection: start with empty fields
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        _cancelButton = new JButton();
        // _saveButton is declared further down in the class, but it is still a field, so it can be
        // assigned here.
        _saveButton = new JButton();
        _messagenameField = new JTextField();
        jLabel1 = new JLabel();
        jScrollPane2 = new JScrollPane();
        _smlNotation = new JTextArea();

        jPanel1.setLayout(new GridBagLayout());

        // pack() at the end of this method sizes the frame from this preferred size, about 600 by
        // 600 pixels.
        jPanel1.setPreferredSize(new Dimension(600, 600));
        _cancelButton.setText("Cancel");
        // mouseClicked fires only for mouse clicks, so activating the button from the keyboard
        // does not reach CancelHandler; the same holds for Save.
        _cancelButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                CancelHandler(evt);
            }
        });

        // Grid: row 0 holds the label at column 0 and the name field at column 1. Row 1 holds the
        // text area across four columns. Row 2 holds Save at column 2 and Cancel at column 3.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel1.add(_cancelButton, gridBagConstraints);

        _saveButton.setText("Save");
        _saveButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                SaveHandler(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel1.add(_saveButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // The name field is made at least 120 pixels wider than its minimum width.
        gridBagConstraints.ipadx = 120 ;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel1.add(_messagenameField, gridBagConstraints);

        jLabel1.setText("Message Name");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel1.add(jLabel1, gridBagConstraints);

        // 20 columns by 30 rows set the text area's preferred size inside the scroll pane.
        _smlNotation.setColumns(20);
    
        _smlNotation.setRows(30);
        _smlNotation.setTabSize(2);
        // This sets the component's name, not the text it shows.
        _smlNotation.setName("MessageSml");

        jScrollPane2.setViewportView(_smlNotation);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        // Only the scroll pane has nonzero weights, so it alone takes any extra space when the
        // window is resized.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 5.0;
        gridBagConstraints.weighty = 3.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(jScrollPane2, gridBagConstraints);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pack();
    }
    
    private void CancelHandler(MouseEvent evt) {
        _parent.closeEditor();
    }

    private JButton _saveButton;
    
    /**
     * closeEditor is reached only when saveSingleMessage returns normally; an exception jumps
     * straight to a catch block.
     */
    private void SaveHandler(MouseEvent evt) {
        try {
            _parent.saveSingleMessage(_messagenameField.getText(), _smlNotation.getText());           
            _parent.closeEditor();
        } catch (IOException e) {
           // On failure the message is shown through the parent and the editor is made visible
           // again so the SML can be corrected. The exception also goes to ErrorManager with this
           // window as its source.
           _parent.showErrorMessage("Exception raised: '" + e.toString() + "'.");
          
          setVisible(true);
           ErrorManager.handleError(e,this);
        } catch (SmlParseException e) {
            
            _parent.showErrorMessage("Exception raised: '" + e.toString() + "'.");
            setVisible(true);
            ErrorManager.handleError(e,this);
        }
    }    
}
