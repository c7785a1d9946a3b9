/*
 * Deprecated view setting for a list. It holds a design code, an orientation flag that defaults to
 * vertical, and a child view context string. getViewTemplate supplies no template and returns
 * null.
 */
package de.melletor.opint.ois.controller.tools;

import de.melletor.opint.persistent.views.ViewSetting;

@Deprecated
public class ListViewSetting extends ViewSetting {

	/**
	 * The Class argument is ignored. The design starts at 0, which equals DES_VERT_SCROLL1.
	 */
	public ListViewSetting(Class t_class) {
		setDesign((short) 0);
	}

	public ListViewSetting(short d) {
		setDesign(d);
	}

	@Override
    public String getViewTemplate() {
		return null;
	}

	public short getDesign() {
		return this.design;
	}

	/**
	 * No range check is made, so values other than the DES_ constants below are stored as given.
	 */
	public void setDesign(short newVal) {
		design = newVal;
	}

    /**
     * oriantation of this list, false == horizontal, true == vertical
     */
    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public String getChildViewContext() {
			return childViewContext;
		}
		
	public void setChildViewContext(String context) {
			childViewContext = context;
			}
				
		private String childViewContext;
		private boolean vertical = true;
		private short design;
		
		
		public static final short DES_VERT_SCROLL1 = 0;
		public static final short DES_VERT_NOSCROLL1 = 1;
		public static final short DES_DROPDOWN1 = 2;
		public static final short DES_RADIOBUTTONS1 = 3;
		public static final short DES_TABLE_COL2LIST = 4;
		
}
