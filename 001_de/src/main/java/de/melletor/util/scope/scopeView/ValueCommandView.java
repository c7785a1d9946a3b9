/*
 * Button for one command value. Its text is the command, its tooltip is the long description, and
 * it is enabled only if the command reported being observed when the button was built. A click
 * either starts a command that has no child values directly through the view control, or opens the
 * detailed view for a command that has children. The button registers as an observer of the
 * command when it is added to a container or made visible, and unregisters when it is removed or
 * hidden.
 */
package de.melletor.util.scope.scopeView;

import de.melletor.util.scope.baseClient.ViewControl;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueCommand;
import de.melletor.util.scope.value.ValueTypes;

import java.awt.event.ActionEvent;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class ValueCommandView extends JButton implements ViewInterface {
    private static final long serialVersionUID = 1L;

    public ValueCommandView() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ValueCommandView(Value value, ViewControl vc) {
        // Runs jbInit first, so the listeners exist before the value is bound.
        this();
        _vc = vc;
        // On a type mismatch _v stays null and the text shows "????", so the click and observer
        // handlers do nothing.
        if (value.getType() != ValueTypes.T_VALUE_COMMAND) {
            System.out.println("Error: The type of value is not ValueCommand");
            setText("????");
            return;
        }
        _v = (ValueCommand) value;
        setName(_v.getName());
        setToolTipText(_v.getLongDescription());
        setText(_v.getCommand());
        // The enabled state is set only here; update ignores notifications, so it is not refreshed
        // later.
        if (_v.isObserved()) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }

    private void jbInit() throws Exception {
        this.setHorizontalAlignment(SwingConstants.LEFT);
        this.addAncestorListener(new AncestorListener() {
            @Override
            public void ancestorAdded (AncestorEvent e) {
                this_ancestorAdded(e);
            }

            @Override
            public void ancestorRemoved (AncestorEvent e) {
                this_ancestorRemoved(e);
            }

            @Override
            public void ancestorMoved (AncestorEvent e) {
            }
        });
        this.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed (ActionEvent e) {
                this_actionPerformed(e);
            }
        });
    }

    @Override
    public void update (Observable observable, Object val) {
    }

    @Override
    public void setVisible (boolean flag) {
        // Observable.addObserver ignores an observer that is already registered, so this method
        // and this_ancestorAdded can both run without creating duplicates.
        if (_v != null && flag)
            this._v.getObservable().addObserver(this);
        else if (_v != null)
            this._v.getObservable().deleteObserver(this);
        super.setVisible(flag);
    }

    void this_actionPerformed (ActionEvent e) {
        if (_v == null)
            return;
        // A command without child values needs no input, so it is marked as starting and passed to
        // the view control at once.
        if (_v.length() == 0) {
            _v.setCommand("Starting");
            _vc.ValueChanged(_v);
        } else {
            // Otherwise view class id 8 is requested to collect the child values; only frames and
            // dialogs can be shown.
            ViewInterface vi = _vc.getViewLib().getView(8, _v, _vc);
            if (vi != null) {
                if (vi instanceof JFrame)
                    ((JFrame) vi).setVisible(true);
                else if (vi instanceof JDialog)
                    ((JDialog) vi).setVisible(true);
                else {
                    _vc.showMessage("View error", 2,
                            "Wrong view type", "The View for the detailed command view creted for id :" +
                                    _v.getViewClassId() + " is not instance of JFrame or JDialog");
                }
            } else {
                // A missing view is reported to the user rather than silently ignored.
                _vc.showMessage("View error", 2,
                        "No view found", "The View for the detailed command view creted for id :" +
                                _v.getViewClassId() + "\nwas not found.");
            }
        }
    }

    private ValueCommand _v;
    private ViewControl _vc;

    void this_ancestorRemoved (AncestorEvent e) {
        if (_v != null)
            _v.getObservable().deleteObserver(this);
    }

    void this_ancestorAdded (AncestorEvent e) {
        if (_v != null)
            _v.getObservable().addObserver(this);
    }

}
