package de.melletor.opint.oic.views.templates.list;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The tab component of a {@link GuiTabbedPaneListView}: shows the title and icon of its tab and,
 * if the tab is closeable, a button that asks the list view to close the tab.
 */
public class GuiButtonTabComponent extends JPanel implements ActionListener {

    private static final long serialVersionUID = 1L;

    private final JTabbedPane _pane;

    private final GuiTabbedPaneListView _listView;

    private final JLabel _label;

    private final JButton _closeButton;

    public GuiButtonTabComponent(JTabbedPane pane, GuiTabbedPaneListView listView) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        _pane = pane;
        _listView = listView;
        setOpaque(false);
        _label = new JLabel();
        _label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        add(_label);
        _closeButton = new JButton("x");
        _closeButton.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        _closeButton.setContentAreaFilled(false);
        _closeButton.setFocusable(false);
        _closeButton.addActionListener(this);
        _closeButton.setVisible(false);
        add(_closeButton);
        updateUI();
    }

    /**
     * @param closeable
     *            whether the tab shows its close button
     */
    public void setCloseable(boolean closeable) {
        _closeButton.setVisible(closeable);
        revalidate();
    }

    /**
     * Also takes over the title and icon of the tab.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        // called by the JPanel constructor before the fields are set
        if (_label == null) {
            return;
        }
        int index = _pane.indexOfTabComponent(this);
        if (index >= 0) {
            _label.setText(_pane.getTitleAt(index));
            _label.setIcon(_pane.getIconAt(index));
            revalidate();
            repaint();
        }
    }

    public void actionPerformed(ActionEvent e) {
        int index = _pane.indexOfTabComponent(this);
        if (index >= 0) {
            _listView.notifyTabCloseRequest(index);
        }
    }
}
