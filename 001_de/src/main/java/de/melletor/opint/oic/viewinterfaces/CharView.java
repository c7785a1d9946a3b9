package de.melletor.opint.oic.viewinterfaces;

/**
 * interface for char views.
 * @see de.melletor.opint.oic.viewinterfaces.BasicDataView
 */

public interface CharView extends BasicDataView {

    /**
     * sets a char value in this char view
     * @param value char value to be set
     */

    public void setCharValue(char value);

    /**
     * returns the char value currently in this char view
     * @return the char value displayed in this char view
     */

    public char getCharValue();
}
