/*
 * A list view setting that holds a short design code, a vertical flag and a child view context
 * string; it supplies neither a prebuilt view nor a template, since both getters return null.
 */
package de.melletor.opint.persistent.views;

public class ListViewSetting extends ViewSetting {

    /**
     * 
     * @param viewClass 
     *            currently ignored; the design defaults to
     *            DES_VERT_SCROLL1.
     */
    public ListViewSetting(Class viewClass) {
        setDesign(DES_VERT_SCROLL1);
    }

    /**
     * Any short is stored as given; values outside the five design constants are not rejected.
     */
    public ListViewSetting(short design) {
        setDesign(design);
    }

    public Object getExistingView() {
        // this setting provides no prebuilt view
        return null;
    }

    @Override
    public String getViewTemplate() {
        // no template is defined by this setting
        return null;
    }
    
    public short getDesign () { return design; }
    public void setDesign (short newVal) { 
       design = newVal;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    /**
     * Starts true and changes only through setVertical, separately from the design code.
     */
    private boolean vertical = true;
    private short design;
    /**
     * Design codes run from 0 to 4.
     */
    public final static short DES_VERT_SCROLL1      = 0; 
    public final static short DES_VERT_NOSCROLL1    = 1; 
    public final static short DES_DROPDOWN1         = 2;
    public final static short DES_RADIOBUTTONS1     = 3;
    public final static short DES_TABLE_COL2LIST    = 4;

    public String getChildViewContext() {
        return childViewContext;
    }

    public void setChildViewContext(String context) {
        childViewContext = context;
    }

    
    /**
     * Stays null until setChildViewContext is called.
     */
    private String childViewContext;

}
