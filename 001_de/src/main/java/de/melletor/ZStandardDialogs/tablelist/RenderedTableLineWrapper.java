package de.melletor.ZStandardDialogs.tablelist;

import de.melletor.ZModels.ZModel;

import java.util.Properties;

/**
 * This interface is used to provide {@link javax.swing.JTable} rendering properties depending of specific values in the object model.
 */
public interface RenderedTableLineWrapper extends TableLineWrapper {
    /**
     * Returns the rendering properties of a cell.
     *
     * @param rowObject the row model object
     * @param cellObject  the cell model object
     * @param row     the number of the row according to the model
     * @param column  the number of the column
     * @return properties related to the renderer of the cell
     */
    Properties getRenderingProperties(final ZModel rowObject,
                                      final ZModel cellObject,
                                      final int row,
                                      final int column);

}
