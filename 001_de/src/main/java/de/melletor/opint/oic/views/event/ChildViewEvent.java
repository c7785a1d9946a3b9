/*
 * Mutable event object that carries a source, an int type taken from the constants below, and an
 * optional details object. The type can be given at construction or changed later with setType.
 */
package de.melletor.opint.oic.views.event;

public class ChildViewEvent {
	private int type;
  private Object source;
  private Object details;

public static final int UNDEFINED = 0;
public static final int LOSTFOCUS = 5;
public static final int NEEDSREFRESH = 6;
public static final int SHOWPOPUPMENU = 7;
public static final int BUILDCONTEXTMENU = 8;

public static final int NEEDS_TREE_REFRESH = 9;

public static final int SPC_SCROLLBAR_RIGHT = 1000;

/**
 * With this constructor the type stays UNDEFINED (0) until setType is called, and details stays
 * null until setDetails is called.
 */
public ChildViewEvent(Object Source) {
    setSource(Source);
      setType(UNDEFINED);
}

public ChildViewEvent(Object Source, int type) {
    setSource(Source);
      setType(type);
}

  public Object getDetails()
  {
    return details;
  }

  public int getType()
  {
    return type;
  }

  public Object getSource()
  {
    return source;
  }

  public void setDetails(Object details)
  {
    this.details = details;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public void setSource(Object source)
  {
    this.source = source;
  }
}
