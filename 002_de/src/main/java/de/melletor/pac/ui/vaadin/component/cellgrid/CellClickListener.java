package de.melletor.pac.ui.vaadin.component.cellgrid;

/**
 * Called while the grid's monitor is held, and only when a listener is set.
 */
public interface CellClickListener {

    /**
     * Notifies the implementing object that the given Cell was clicked.
     *
     * @param clickedCell the clicked Cell.
     */
    void cellClicked(Cell clickedCell);

}
