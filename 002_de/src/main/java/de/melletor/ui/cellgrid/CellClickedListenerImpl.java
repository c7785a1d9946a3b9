/*
 * Reacts to a grid cell click by opening a CellInfoWindow for that cell in the UI given at
 * construction, centered on screen.
 */
package de.melletor.ui.cellgrid;

import com.vaadin.ui.UI;

import de.melletor.pac.ui.vaadin.component.cellgrid.Cell;
import de.melletor.pac.ui.vaadin.component.cellgrid.CellClickListener;

public class CellClickedListenerImpl implements CellClickListener {
    private UI _ui;

    public CellClickedListenerImpl(UI ui) {
        _ui = ui;
    }

    @Override
    public void cellClicked(Cell cell) {
        CellInfoWindow window = new CellInfoWindow(cell);
        _ui.addWindow(window);
        window.center();
    }
}
