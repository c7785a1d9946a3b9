/*
 * Shared state sent to the client-side grid: size, DOM id, axis visibility and scale multipliers.
 * Fields are volatile because the component reads and writes them from several threads; toString
 * leaves out domId.
 */
package de.melletor.pac.ui.vaadin.component.cellgrid;

import com.vaadin.shared.ui.JavaScriptComponentState;

public class CellGridState extends JavaScriptComponentState {

    private static final long serialVersionUID = 1L;

    /**
     * Number of columns and rows; the component sizes its cell lists from these.
     */
    public volatile int    xItems;
    public volatile int    yItems;
    public volatile String domId;
    public volatile boolean xAxisVisible = true;
    public volatile boolean yAxisVisible = true;
    /**
     * Both default to 1; the component rejects values below 1.
     */
    public volatile double yMultiplier = 1;
    public volatile double xMultiplier = 1;

    @Override
    public String toString() {
        return new StringBuilder(200)
                .append("CellGridState xItems ")
                .append(xItems)
                .append(" yItems ")
                .append(yItems)
                .append(" xAxisVisible ")
                .append(xAxisVisible)
                .append(" yAxisVisible ")
                .append(yAxisVisible)
                .append(" xMultiplier ")
                .append(xMultiplier)
                .append(" yMultiplier ")
                .append(yMultiplier)
                .toString();
    }
}
