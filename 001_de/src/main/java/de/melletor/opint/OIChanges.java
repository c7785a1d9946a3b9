/*
 * Declares two no-argument void methods that an implementing class must provide.
 */
package de.melletor.opint;

public interface OIChanges {
    public void oi_change_2013_0001_textSelectedInTableCellEditor();
    public void oi_change_2013_0002_fontSetInRadioButtonsView();
}
