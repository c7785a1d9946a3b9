/*
 * Shows a value as a grid of read-only radio buttons, one per bit of the bytes of its string form,
 * two bytes per row under a header of column labels. The constructors build the header row and row
 * 0, and init binds the value and view control. fill then turns the value into bytes, grows the
 * row array when needed and writes the bits into each BLine. Rows are appended to the shared _data
 * panel in creation order, so its 17-column grid stacks them one under another. When the panel is
 * added to a container the view rebinds itself from the nearest enclosing ViewCompoundInterface,
 * and update redraws the bits from the current value.
 */
package de.melletor.util.scope.scopeView;

import de.melletor.util.scope.baseClient.ViewControl;
import de.melletor.util.scope.value.Value;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.util.Observable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class ValueBinMatrixView extends JPanel implements ViewInterface {
    private static final long serialVersionUID = 1L;

    public ValueBinMatrixView() {
        // Row 0 is created before jbInit but its components are added only after it, so they land
        // after the 17 header cells and fill the second grid row.
        _all[0] = new BLine(0);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        _all[0].addCont(_data);
    }

    public ValueBinMatrixView(Value value, ViewControl vc) {
        _all[0] = new BLine(0);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        _all[0].addCont(_data);
        init(value, vc);
    }

    /**
     * Must run before fill or the F1 handler, since both use _v and _vc.
     */
    private void init(Value value, ViewControl vc) {
        _v = value;
        _vc = vc;
        _name.setText(_v.getName());
        setToolTipText(_v.getShortDescription());
        fill();
        validate();
    }

    private void jbInit() throws Exception {
        this.setLayout(new GridLayout(2, 1));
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
        _data.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed (KeyEvent e) {
                this_keyPressed(e);
            }
        });
        // There are 17 columns: one for the row index label and 16 for the bits of two bytes. The
        // header row mirrors this with a blank cell followed by the labels 0 to F.
        _data.setLayout(new GridLayout(0, 17));
        _jl.setText("0");
        _jl1.setText("1");
        _jl2.setText("2");
        _jl3.setText("3");
        _jl4.setText("4");
        _jl5.setText("5");
        _jl6.setText("6");
        _jl7.setText("7");
        _jl8.setText("8");
        _jl9.setText("9");
        _jl10.setText("A");
        _jl11.setText("B");
        _jl12.setText("C");
        _jl13.setText("D");
        _jl14.setText("E");
        _jl15.setText("F");

        this.setLayout(new GridLayout(2, 1));
        this.add(_name, null);
        this.add(_data, null);
        _data.add(_dummy, null);
        _data.add(_jl, null);
        _data.add(_jl1, null);
        _data.add(_jl2, null);
        _data.add(_jl3, null);
        _data.add(_jl4, null);
        _data.add(_jl5, null);
        _data.add(_jl6, null);
        _data.add(_jl7, null);
        _data.add(_jl8, null);
        _data.add(_jl9, null);
        _data.add(_jl10, null);
        _data.add(_jl11, null);
        _data.add(_jl12, null);
        _data.add(_jl13, null);
        _data.add(_jl14, null);
        _data.add(_jl15, null);
    }

    private void fill() {
        Object val = _v.getValue();
        String vc = val.toString();
        // Uses the platform default charset, so for non-ASCII text the number of bytes, and thus
        // of rows, depends on it.
        byte[] b = vc.getBytes();
        // One row per two bytes, plus one. For "abc" (3 bytes) count is 2: row 0 shows bytes 0 and
        // 1, and row 1 shows byte 2. For 4 bytes count is 3, and row 2 receives pos 4, which
        // equals the length, so it is left unchanged.
        int count = (b.length / 2) + 1;
        // The array only grows; rows beyond count that were made for a longer earlier value stay
        // in the panel with their old bits.
        if (count > _all.length) {
            BLine[] bl = new BLine[count];
            System.arraycopy(_all, 0, bl, 0, _all.length);
            _all = bl;
        }
        for (int i = 0; i < count; i++) {
            // A row is added to _data only once, when it is first created, so refilling never
            // duplicates components.
            if (_all[i] == null) {
                _all[i] = new BLine(i);
                _all[i].addCont(_data);
            }
            _all[i].setValue(b, i * 2);

        }
    }

    void this_keyPressed (KeyEvent e) {
        // Needs init to have run; before that _vc and _v are null.
        if (e.getKeyCode() == KeyEvent.VK_F1) {
            _vc.showMessage("Help for " + _v.getName(), 0, _v.getShortDescription(), _v.getFullDescription());
        }
    }

    @Override
    public void update (Observable observable, Object val) {
        fill();
    }

    public class BLine {
        public BLine (int col) {
            // Cell 0 is the row index label; cells 1 to 16 are the bit buttons, indexed by j in
            // setValue.
            _rbl[0] = new JLabel(Integer.toString(col));
            for (int i = 1; i < 17; i++) {
                _rbl[i] = new JRadioButton();
                // Disabled and unfocusable, so the buttons only display bits and the user cannot
                // toggle them.
                _rbl[i].setEnabled(false);
                _rbl[i].setRequestFocusEnabled(false);
                _rbl[i].setPreferredSize(new Dimension(14, 17));
                _rbl[i].setMinimumSize(new Dimension(14, 17));
                _rbl[i].setMaximumSize(new Dimension(14, 17));
            }
        }

        // Shows the bits of b[pos] and b[pos + 1], most significant bit first.
        public boolean setValue (byte[] b, int pos) {
            // Returns false when no byte is left at pos, leaving all 16 buttons as they were.
            if (pos == b.length)
                return false;
            int j = 1;
            for (int i = 0x80; i > 0; i >>= 1) {
                // The byte is widened to int with sign extension, but masking with a single bit
                // from 0x80 down to 0x01 still gives a positive number exactly when that bit is
                // set, so negative bytes work.
                if ((b[pos] & i) > 0) {
                    ((JRadioButton) _rbl[j]).setSelected(true);
                } else {
                    ((JRadioButton) _rbl[j]).setSelected(false);
                }
                j++;
            }
            pos++;
            // With an odd number of bytes the last row stops here, leaving buttons 9 to 16
            // unchanged, and reports false.
            if (pos == b.length)
                return false;
            for (int i = 0x80; i > 0; i >>= 1) {
                if ((b[pos] & i) > 0) {
                    ((JRadioButton) _rbl[j]).setSelected(true);
                } else {
                    ((JRadioButton) _rbl[j]).setSelected(false);
                }
                j++;
            }
            return true;
        }

        public void addCont (JPanel panel) {
            // Adds all 17 cells in order, so together they fill exactly one row of the 17-column
            // grid.
            for (int i = 0; i < 17; i++)
                panel.add(_rbl[i]);
        }

        JComponent[] _rbl = new JComponent[17];
    }

    /**
        * @detail the value to be used with this view
        */
    private Value _v;

    /**
        * @detail the view-controll to use with this view.
        * This data is not deleted from this class
        *
     */
    private ViewControl _vc;

    void this_ancestorRemoved (AncestorEvent e) {
    }

    void this_ancestorAdded (AncestorEvent e) {
        // Walks up the container chain and stops at the first ViewCompoundInterface, fetching the
        // value whose name matches the current label text. If none is found the view keeps its
        // earlier binding.
        for (Container parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof ViewCompoundInterface) {
                ViewControl vc = ((ViewCompoundInterface) parent).getViewControl();
                Value v = ((ViewCompoundInterface) parent).getValue(_name.getText());

                init(v, vc);
                break;
            }
        }
        // Revalidates the parent so that rows added by fill are laid out.
        this.getParent().validate();
    }

    BorderLayout borderLayout1 = new BorderLayout();
    JLabel _name = new JLabel();
    JPanel _data = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JLabel _dummy = new JLabel("     ");
    JLabel _jl = new JLabel();
    JLabel _jl1 = new JLabel();
    JLabel _jl2 = new JLabel();
    JLabel _jl3 = new JLabel();
    JLabel _jl4 = new JLabel();
    JLabel _jl5 = new JLabel();
    JLabel _jl6 = new JLabel();
    JLabel _jl7 = new JLabel();
    JLabel _jl8 = new JLabel();
    JLabel _jl9 = new JLabel();
    JLabel _jl10 = new JLabel();
    JLabel _jl11 = new JLabel();
    JLabel _jl12 = new JLabel();
    JLabel _jl13 = new JLabel();
    JLabel _jl14 = new JLabel();
    JLabel _jl15 = new JLabel();
    /**
     * Starts with one slot for row 0; fill replaces the array with a larger copy when the value
     * needs more rows.
     */
    BLine[] _all = new BLine[1];
}
