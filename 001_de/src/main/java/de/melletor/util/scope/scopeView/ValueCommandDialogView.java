/*
 * Modal dialog for running a command value. It shows the command's name, its short and long
 * descriptions, one sub-view per child value and, when required, username and password fields,
 * with buttons to run the command, close the dialog or ask for help. The constructor checks the
 * value type, builds the layout in jbInit, adds the child views in fill, sizes the dialog and
 * finally registers itself as an observer of the command. The run button marks the command as
 * starting and hands it to the view control; later notifications reach update, which refreshes the
 * button label and the last-result line.
 */
package de.melletor.util.scope.scopeView;

import de.melletor.util.scope.baseClient.ViewControl;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueCommand;
import de.melletor.util.scope.value.ValueTypes;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ValueCommandDialogView extends JDialog implements ViewInterface {
    private static final long serialVersionUID = 1L;

    public ValueCommandDialogView(Value value, ViewControl vc) {
        // Requires the view control's main view to be a JFrame. The modal dialog opens 50 pixels
        // to the right of and below that frame.
        super((JFrame) vc.getMainView(), value.getName(), true);
        this.setLocation(((JFrame) vc.getMainView()).getLocation().x + 50, ((JFrame) vc.getMainView()).getLocation().y + 50);
        _shortDescription = new JTextField(value.getShortDescription());
        _longDescription = new JTextArea(value.getLongDescription());
        _name = new JLabel(value.getName());
        _vc = vc;
        // For any other value type the constructor stops here, so jbInit, fill and observer
        // registration are skipped and the dialog stays empty.
        if (value.getType() != ValueTypes.T_VALUE_COMMAND) {
            System.out.println("Error: The type of value is not ValueCommand");
            return;
        }
        // _v must be set before jbInit, which reads the command text and the value.
        _v = (ValueCommand) value;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setName(_v.getName());
        fill();
        pack();
        // Registered last, after the contents exist, so update never runs against a half-built
        // dialog; _back_actionPerformed removes the registration.
        _v.getObservable().addObserver(this);

    }

    private void jbInit() throws Exception {
        _lastResult.setBorder(BorderFactory.createLoweredBevelBorder());
        _lastResult.setMaximumSize(new Dimension(999999, 21));
        _lastResult.setRequestFocusEnabled(false);
        _lastResult.setToolTipText("Shows the result of the last call of this command.");
        if (_v.getValue() != null) {
            _lastResult.setText("Last result : " + _v.getLastResult());
        } else {
            _lastResult.setText("Last result : no previous call");
        }
        this.getContentPane().setLayout(borderLayout1);
        _name.setFont(new java.awt.Font("Dialog", 1, 14));
        _name.setBorder(BorderFactory.createRaisedBevelBorder());
        _name.setMaximumSize(new Dimension(999999, 24));
        _name.setHorizontalAlignment(SwingConstants.CENTER);
        borderLayout1.setHgap(5);
        borderLayout1.setVgap(5);
        _workArea.setLayout(gridBagLayout1);
        _values.setLayout(gridBagLayout2);
        _buttons.setLayout(flowLayout1);
        _help.setText("Help");
        _help.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed (ActionEvent e) {
                _help_actionPerformed(e);
            }
        });
        _back.setText("Back");
        _back.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed (ActionEvent e) {
                _back_actionPerformed(e);
            }
        });
        _OK.setText(_v.getCommand());
        _OK.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed (ActionEvent e) {
                _OK_actionPerformed(e);
            }
        });
        flowLayout1.setHgap(15);
        _buttons.setMaximumSize(new Dimension(999999, 37));
        _buttons.setMinimumSize(new Dimension(200, 37));
        _buttons.setPreferredSize(new Dimension(300, 37));
        _values.setBorder(BorderFactory.createLoweredBevelBorder());
        _shortDescription.setEditable(false);
        _longDescription.setEditable(false);
        // The name goes on top, the grid of descriptions, values and buttons on the left, and the
        // last result at the bottom.
        this.getContentPane().add(_lastResult, BorderLayout.SOUTH);
        this.getContentPane().add(_name, BorderLayout.NORTH);
        this.getContentPane().add(_workArea, BorderLayout.WEST);
        // The rows of _workArea are: 0 short description, 1 long description scroll pane, 2 value
        // views, 3 buttons.
        _workArea.add(_shortDescription, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        _workArea.add(_values, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        _workArea.add(_buttons, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        _buttons.add(_OK, null);
        _buttons.add(_back, null);
        _buttons.add(_help, null);
        _workArea.add(_ldPand, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        _ldPand.getViewport().add(_longDescription, null);
    }

    @Override
    public void update (Observable observable, Object val) {
        // The command text can change while the dialog is open, for example to the "Starting" set
        // by the run button, so the label is refreshed on every notification.
        _OK.setText(_v.getCommand());
        if (_v.getLastResult() != null) {
            _lastResult.setText("Last result : " + _v.getLastResult());
        } else {
            _lastResult.setText("Last result : UNKNOWN");
        }
        validate();
    }

    void _OK_actionPerformed (ActionEvent e) {
        // Marks the command as running before handing it on, so the view control and the observers
        // see this state when ValueChanged is called.
        _v.setCommand("Starting");
        _v.setLastResult("Calling method");
        // Credentials are copied only for commands that need them, and fill shows the fields only
        // in that case.
        if (_v.needPassword()) {
            _v.setUsername(_username.getData());
            _v.setPassword(_password.getData());
        }
        _vc.ValueChanged(_v);
    }

    void _back_actionPerformed (ActionEvent e) {
        // Unregistering before hiding stops further notifications from updating a dialog that is
        // no longer visible.
        _v.getObservable().deleteObserver(this);
        setVisible(false);
    }

    void _help_actionPerformed (ActionEvent e) {
        _vc.showMessage("Help request", 0, "No more Help", "For this dialog no help is available");
    }

    private void fill() {
        int count = 0;
        int startCount = 0;
        if (_v.needPassword()) {
            // Username and password take grid rows 0 and 1, and startCount shifts the child views
            // below them.
            _values.add(_username, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
            _values.add(_password, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
            startCount = 2;
        }
        for (int i = 0; i < _v.length(); i++) {
            if (_v.getType() != ValueTypes.T_VALUE_COMPOUND) {
                Value v = _v.get(i);
                // The view library chooses the component from each child's view class id; a child
                // for which it returns null gets no row.
                ViewInterface vi = _vc.getViewLib().getView(v.getViewClassId(), v, _vc);
                if (vi != null) {
                    _values.add((JComponent) vi, new GridBagConstraints(0, count + startCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
                    // count grows only when a view is added, so the rows stay contiguous. With
                    // credentials and three children, where the second child has no view, the
                    // other two land in rows 2 and 3.
                    count++;
                }
            }
        }

        //Eliminate Alignment Problems
        Integer dim = new Integer(0);
        // Starts at startCount to skip the credential fields; only ValueTextView children take
        // part in the alignment.
        for (int i = startCount; i < _values.getComponentCount(); i++) {
            Component c = _values.getComponent(i);
            if (c instanceof ValueTextView) {
                Integer ndim = ((ValueTextView) c).get_headersize();
                // Keeps the widest header: for header sizes 80 and 120, dim ends as 120.
                if (ndim.intValue() > dim.intValue()) {
                    dim = ndim;
                }
            }
        }
        for (int i = startCount; i < _values.getComponentCount(); i++) {
            Component c = _values.getComponent(i);
            if (c instanceof ValueTextView) {
                // Every text view gets the same header width, so their data fields line up, and a
                // fixed data width of 300. A maximum of zero leaves the headers as they are.
                if (dim.intValue() > 0) ((ValueTextView) c).set_headersize(dim);
                ((ValueTextView) c).set_datasize(new Integer(300));
            }
        }
    }

    private ValueCommand _v;
    private ViewControl _vc;

    BorderLayout borderLayout1 = new BorderLayout();
    JLabel _lastResult = new JLabel();
    JLabel _name = null;
    JPanel _workArea = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JTextField _shortDescription = null;
    JPanel _values = new JPanel();
    JPanel _buttons = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton _help = new JButton();
    JButton _back = new JButton();
    JButton _OK = new JButton();
    JScrollPane _ldPand = new JScrollPane();
    JTextArea _longDescription = null;
    /**
     * Read by the run button only when the command needs a password.
     */
    PasswordView _password = new PasswordView("Password", "");
    TextView _username = new TextView("Username", "");
}
