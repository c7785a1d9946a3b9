/*
 * Shows a grid of view containers in a JTable backed by an OITableModel, inside a scroll pane on a
 * grey panel. The table stays hidden behind a wait cursor until colHasContents or setVisible(true)
 * installs the model. resetColumnCount creates one InvisibleViewContainer per column, keyed by the
 * column index, and registers this view on it. Filling such a container, or a NEEDSREFRESH child
 * event, copies the inserted StringView's text into that column's header in the model. Every click
 * on the table notifies the selection listener, and a right click in SINGLE_SELECTION mode asks
 * the selected cell's container for a popup menu through a parent view event and shows it.
 */
package de.melletor.opint.oic.views.basic;

import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener;
import de.melletor.opint.oic.viewcontainer.InvisibleViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainerImpl;
import de.melletor.opint.oic.viewevents.ViewSelectionListener;
import de.melletor.opint.oic.viewevents.tools.ParentViewEventImpl;
import de.melletor.opint.oic.viewinterfaces.StringView;
import de.melletor.opint.oic.viewinterfaces.TableView;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.event.ChildViewListener;
import de.melletor.opint.oic.views.tools.MouseClickedListener;
import de.melletor.opint.oic.views.tools.ViewMouseAdapter;
import de.melletor.opint.oic.views.tools.tableview.OITableModel;
import de.melletor.opint.oic.views.tools.tableview.ViewContainerTableCellRenderer;
import de.melletor.opint.util.GlS;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Properties;

import javax.swing.DefaultCellEditor;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dieser Klasse ist eine TableView. Die muß irgendwie so auf der ParentListView
 * basieren... Wir müssen erstmal allen Scheiß drin abfangen, wie z.B. den
 * Renderer, ViewListener etc. hiernach ist hier alles mögliche freigelassen,
 * wie z.B. Spaltenanpassung etc.
 */
public class TableViewImpl
    extends ViewImpl
    implements TableView, MouseClickedListener, ActionListener,
    CellEditorListener, ChildViewListener, ViewContainerListener
{

    private static final Log _logger = LogFactory.getLog(TableViewImpl.class);

    @Override
    public Log getLogger()
    {
        return _logger;
    }

    /**
     * Cell and header model; it is handed to the JTable only when the table first becomes visible.
     */
    private OITableModel data;
    private JTable table;
    private JPanel representation;
    private JTextField editField;
    /**
     * Local row count, kept in step by insertRow, deleteRow and resetRowCount so that
     * resetRowCount can skip redundant resets. getRowCount reads the model instead of this field.
     */
    private int rowCount;
    private ViewSelectionListener viewSelectionListener;
    /**
     * One header container per column, where the vector position equals the column index. It stays
     * null until resetColumnCount runs, and getColumnCount returns 0 until then.
     */
    private java.util.Vector headerContainers;
    /**
     * Last mode passed to setSelectionMode; mouseClicked checks it before offering a context menu.
     */
    private int selMode;

    private JMenuItem editItem;

    private ViewMouseAdapter vma;
    
    public TableViewImpl()
    {
        super();

        super.setRepresentation(new JPanel());

        representation = (JPanel)super.getRepresentation();

        representation.setBackground(Color.gray);
        representation.setLayout(new BorderLayout());

        // The wait cursor stays until setVisible(true) first shows the table.
        setCursor_Wait();

        // Die Repr. anzeigen
        representation.setVisible(true);
        representation.revalidate();

        // Das Modell:
        data = new OITableModel();

        // Jetzt die Komponente:
        table = new JTable();
        table.setVisible(false); // bis Daten da sind

        // Renderer für die ViewContainer in den Zellen:
        table.setDefaultRenderer(ViewContainerImpl.class,
            new ViewContainerTableCellRenderer());
        // The Object renderer covers every cell class that has no more specific renderer
        // registered.
        table.setDefaultRenderer(Object.class,
            new ViewContainerTableCellRenderer());

        JTextField f = new JTextField("Experiment");
        // Für das Editieren der Zellen ein Editor mit Textfeld:
        DefaultCellEditor editor = new DefaultCellEditor(f);
        // One editor instance, built on a single text field, serves both container classes.
        table.setDefaultEditor(ViewContainer.class, editor);
        table.setDefaultEditor(InvisibleViewContainer.class, editor);

        // wir geben der table noch einen scrollpane mit
        JScrollPane tableScrollPane = new JScrollPane(table);
        representation.add(tableScrollPane, BorderLayout.CENTER);

        // The adapter is built with this view and attached to the table; kill detaches and clears
        // it.
        vma = new ViewMouseAdapter(this);
        
        // Jetzt sorgen wir noch dafür, dass wir angestupst werden wollen:
        table.addMouseListener(vma);
        
        logTrace("TableViewImpl:" + this + " created");
    }

    /**
     * Uses only the first (row, column) pair. Selected cells (2,1) and (2,3) give [2,1,2,3], so
     * row 2, column 1 is edited; with no selection the array is empty and nothing happens.
     */
    public void actionPerformed(ActionEvent ev)
    {

        // wir nehmen das erste ausgewählte Feld:

        int[] sel = this.getSelectedElements();
        if (sel.length > 1)
        {
            int row = sel[0];
            int col = sel[1];
            logTrace("TableViewImpl: editing cell at:" + row + "," + col);
            table.editCellAt(row, col);
        }
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one. mouseClicked calls it
     * on every click on the table.
     */
    public void addViewSelectionListener(ViewSelectionListener vsl)
    {
        viewSelectionListener = vsl;
    }

    public void colHasContents(int index)
    {
        // The column index is not used; content in any column makes the table visible.
        setVisible(true);
    }

    public void insertColumn(int column)
    {
        data.insertColumn(column);
    }

    public void insertRow(int row)
    {
        data.insertRow(row);
        // The local count moves together with the model, so the comparison in resetRowCount stays
        // accurate.
        rowCount++;
    }

    public void deleteColumn(int column)
    {
        data.deleteColumn(column);
    }

    public void deleteRow(int row)
    {
        data.deleteRow(row);
        rowCount--;
    }

    public void setVisible(boolean newVal)
    {
        if (isDebugEnabled())
        {
            logDebug(": setVisible():newVal=" + newVal + " current:"
                + table.isVisible());
        }
        if (newVal)
        {
            // The model is installed only on the hidden-to-visible change, so a second
            // setVisible(true) does nothing. Hiding keeps the model in place.
            if (!table.isVisible())
            {
                table.setModel(data);
                setCursor_Normal();
                table.setVisible(true);
                representation.revalidate();
            }
        }
        else
        {
            table.setVisible(false);
        }
    }

    public int getColumnCount()
    {
        if (headerContainers == null)
        {
            return 0;
        }

        // Counts header containers, not the model's columns.
        return headerContainers.size();
    }

    public ViewContainer getViewContainerAt(int row, int column)
    {
        return (ViewContainer)data.getViewContainerAt(row, column);
    }

    public void performChildViewEvent(ChildViewEvent ev)
    {
        if (isDebugEnabled())
        {
            logDebug(": ChildViewEvent.");
        }

        // Only NEEDSREFRESH is handled. Its source is cast to InvisibleViewContainer, so the event
        // is expected from a header container.
        switch (ev.getType())
        {
            case ChildViewEvent.NEEDSREFRESH:
                if (isDebugEnabled())
                {
                    logDebug(": performing ChildViewEvent:" + ev
                        + ": rendering header.");
                    logDebug(": rendering:" + ev.getSource());
                }
                renderHeader((InvisibleViewContainer)ev.getSource());
                break;

            default:
                ;
        }
    }

    /**
     * Hides the table and panel, detaches and clears the mouse adapter, and unlinks the model from
     * the table, all before the superclass teardown.
     */
    public void kill()
    {
        table.setVisible(false);
        getRepresentation().setVisible(false);
        table.removeMouseListener(vma);
        vma.clearAll();
        vma=null;
        data.setTable(null);
        super.kill();
    }

    public void resetColumnCount(int columnCount)
    {
        // The model is reset and reinitialized first. The header vector is then replaced; a count
        // of 3, for example, yields containers keyed 0, 1 and 2, each reporting to this view.
        data.resetColumnCount(columnCount);
        data.initialize();

        headerContainers = new java.util.Vector(columnCount);
        for (int i = 0; i < columnCount; i++)
        {
            ViewContainer c = InvisibleViewContainer
                .getInstance(new Integer(i));
            c.addViewContainerListener(this);
            c.addChildViewListener(this);
            headerContainers.addElement(c);
        }
        logTrace("TableViewImpl: resetted column count to:" + columnCount);
    }

    public void resetRowCount(int _rowCount)
    {
        // An equal count skips both the model reset and initialize, so existing cells stay.
        // resetColumnCount, by contrast, reinitializes on every call.
        if (_rowCount != this.rowCount)
        {
            this.rowCount = _rowCount;
            data.resetRowCount(rowCount);
            data.initialize();
            logTrace("TableViewImpl: resetted row count to:" + rowCount);
        }
        else
        {
            logTrace("TableViewImpl: not resetted row count again to:"
                + rowCount);
        }
    }

    public void setSelectionCoords(int[] coords)
    {
    }

    public void viewContainerDestroying(ViewContainerEvent event)
    {
    }

    // this method is invoked when a viewcontainer within an header has been
    // filled.
    public void viewContainerFilled(ViewContainerEvent ev)
    {
        // Header containers are filled asynchronously, so the header text is only copied once a
        // view has been inserted.
        renderHeader((InvisibleViewContainer)ev.getSource());
    }

    public void viewContainerPropsChanged(ViewContainer source, Properties props)
    {
    }

    // 0: keine Auswahl, 1: Zeilen, 2: Zellen
    public void setSelectionMode(int mode)
    {

        ListSelectionModel selModel = null;
        // Stored even for a value outside the three constants, which leaves the table's selection
        // flags unchanged.
        this.selMode = mode;

        switch (mode)
        {
            case TableView.NO_SELECTION:
                table.setCellSelectionEnabled(false);
                table.setColumnSelectionAllowed(false);
                table.setRowSelectionAllowed(false);
                break;

            case TableView.SINGLE_ROW_SELECTION:
                table.setCellSelectionEnabled(false);
                table.setColumnSelectionAllowed(false);
                table.setRowSelectionAllowed(true);
                break;

            case TableView.SINGLE_SELECTION:
                table.setCellSelectionEnabled(true);
                table.setColumnSelectionAllowed(true);
                table.setRowSelectionAllowed(true);
                break;

        }

    }

    public void mouseClicked(MouseEvent ev)
    {
        // Clicks from any other source are ignored.
        if (ev.getSource() == table)
        {
            logTrace("TableViewImpl: mouseevent: clickcount:"
                + ev.getClickCount() + "isPopupTrigger:"
                + ev.isPopupTrigger() + ";paramString:" + ev.paramString());

            // somebody clicked there.
            viewSelectionListener.viewSelectionChanged();

            // True for everything except a left double click, which does nothing further here. A
            // right single click enters this branch, while a left double click skips both the menu
            // and the superclass call.
            if ((ev.getModifiers() & InputEvent.BUTTON1_MASK) == 0
                || (ev.getClickCount() < 2))
            {
                // kein Doppelklick mit der linken Taste.

                if ((ev.getModifiers() & InputEvent.BUTTON3_MASK) != 0
                    && selMode == TableView.SINGLE_SELECTION
                    && GlS.isContextMenusEnabled())
                {

                    // The menu is taken from the first selected row and column, not from the click
                    // position; the click acts only through the current selection.
                    int rows[] = table.getSelectedRows();
                    int cols[] = table.getSelectedColumns();

                    // Context Menu
                    if (rows.length > 0)
                    {
                        // Wir nehmen nur den ersten ausgew. Container:
                        int row = rows[0];
                        int col = cols[0];
                        if (isDebugEnabled())
                        {
                            logDebug(": mouse right clicked / taking context commands from container at:"
                                + rows[0] + "," + cols[0]);
                        }

                        // Jetzt fragen wir die Menüs im ViewContainer ab und
                        // zeigen sie an:
                        ParentViewEventImpl pevent = new ParentViewEventImpl(1);
                        // The container puts a JPopupMenu into the event details, which is then
                        // shown at the click point.
                        getViewContainerAt(row, col).transmitParentViewEvent(
                            pevent);
                        JPopupMenu pm = (JPopupMenu)pevent.getDetails();
                        pm.show(table, ev.getX(), ev.getY());
                    }

                }
                else
                {

                    // Every other click, such as a plain left single click, goes to the superclass
                    // handler.
                    super.mouseClicked(ev);
                }
            }
        }
    }

    public void editingStopped(ChangeEvent ev)
    {
    }

    public void editingCanceled(ChangeEvent e)
    {
    }

    private void cellEditing()
    {
        int sel[] = this.getSelectedElements();

        TableColumnModel tcm = table.getColumnModel();
        tcm.getColumn(sel[1]);

        table.getEditingRow();
        table.getEditingColumn();
        table.isCellEditable(sel[0], sel[1]);
    }

    // liefert die ausgewählten Zellen als Paare (Zeile, Spalte)
    public int[] getSelectedElements()
    {
        // Cross product of the selected rows and columns, stored as flat pairs. Rows [1,4] and
        // columns [0,2] give [1,0,1,2,4,0,4,2], with length rows times columns times 2; if either
        // list is empty, the array is empty.
        int[] rows = table.getSelectedRows();
        int[] cols = table.getSelectedColumns();

        int rowsCount = rows.length;
        int colsCount = cols.length;
        int[] cells = new int[rowsCount * colsCount * 2];
        for (int i = 0; i < rowsCount; i++)
        {
            for (int k = 0; k < colsCount; k++)
            {
                cells[i * colsCount * 2 + k * 2] = rows[i];
                cells[i * colsCount * 2 + k * 2 + 1] = cols[k];
            }
        }
        return cells;
    }

    public int getRowCount()
    {
        // Reads the model, which can differ from the local rowCount field.
        return this.data.getRowCount();
    }

    public ViewContainer getHeaderContainerAt(int index)
    {
        // The index must be below the count last passed to resetColumnCount.
        return (ViewContainer)headerContainers.elementAt(index);
    }

    // this Method is originated by the ChildViewListener objects and will be
    // invoked when changes have been made anywhere in the invisible view
    // container header vector.
    protected void renderHeader(InvisibleViewContainer headerCont)
    {
        // Only a StringView updates the header. The column index is the Integer description given
        // to the container in resetColumnCount.
        View v = headerCont.getInsertedView();
        if (v instanceof StringView)
        {
            int colIndex = ((Integer)headerCont.getChildDescription())
                .intValue();
            String header = ((StringView)v).getString();
            logTrace("rendering header at:" + colIndex + " with:" + header);
            data.setHeader(header, colIndex);
        }
    }
}
