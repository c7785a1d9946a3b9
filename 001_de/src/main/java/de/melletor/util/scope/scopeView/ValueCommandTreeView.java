/*
 * Menu titled "Commands" that mirrors a compound value tree. Each command child becomes a menu
 * item and each compound child becomes a submenu, filled the same way recursively; children of
 * other types are skipped. Choosing an item asks the view library for a detailed view of that
 * command and shows it if it is a frame or a dialog.
 */
package de.melletor.util.scope.scopeView;

import de.melletor.util.scope.baseClient.ViewControl;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueCommand;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueTypes;

import java.awt.event.ActionEvent;
import java.util.Observable;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class ValueCommandTreeView extends JMenu implements ViewInterface {
    private static final long serialVersionUID = 1L;

    public class MyMenuItem extends JMenuItem {
        private static final long serialVersionUID = 1L;

        /**
         * Holds a ValueCommand; the assignment in the constructor compiles because ValueCommand is
         * a ValueCompound.
         */
        public ValueCompound _v = null;

        public MyMenuItem(ValueCommand v, ViewControl vc) {
            // The item text is the command text at creation time; update does nothing, so later
            // changes to the command are not shown.
            super(v.getCommand());
            _v = v;
            _vc = vc;
            addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed (ActionEvent e) {
                    myActionPerformed(e);
                }
            });
        }

        void myActionPerformed (ActionEvent e) {
            // Requests view class id 8 for the command; if the library returns null, nothing is
            // shown.
            ViewInterface vi = _vc.getViewLib().getView(8, _v, _vc);
            if (vi != null) {
                if (vi instanceof JFrame)
                    ((JFrame) vi).setVisible(true);
                else if (vi instanceof JDialog)
                    ((JDialog) vi).setVisible(true);
                else {
                    // Any other component type is reported through the view control at level 2
                    // instead of being displayed.
                    _vc.showMessage("View error", 2,
                            "Wrong view type", "The View for the detailed command view creted for id :" +
                                    _v.getViewClassId() + " is not instance of JFrame or JDialog");
                }
            }
            System.out.println(e.toString());
        }

        private ViewControl _vc;
    }

    public ValueCommandTreeView(Value value, ViewControl vc) {
        super("Commands");
        _vc = vc;
        // For any other value type the menu stays empty; the stack dump prints the caller chain to
        // standard error.
        if (value.getType() != ValueTypes.T_VALUE_COMPOUND) {
            System.out.println("Error: The type of value is not ValueCompound");
            Thread.dumpStack();
            return;
        }
        _v = (ValueCompound) value;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        fill(this, _v);
    }

    private void jbInit() throws Exception {
    }

    @Override
    public void update (Observable observable, Object val) {
    }

    @Override
    public void setVisible (boolean flag) {
        super.setVisible(flag);
    }

    private void fill(JMenu m, ValueCompound vc) {
        for (int i = 0; i < vc.length(); i++) {
            Value v = vc.get(i);
            if (v.getType() == ValueTypes.T_VALUE_COMMAND) {
                m.add(new MyMenuItem((ValueCommand) v, _vc));
            } else if (v.getType() == ValueTypes.T_VALUE_COMPOUND) {
                // Each compound becomes a submenu named after the value, even when it contains no
                // commands.
                JMenu mn = new JMenu(v.getName());
                fill(mn, (ValueCompound) v);
                m.add(mn);
            }
        }
    }

    private ValueCompound _v;
    private ViewControl _vc;

}
