package de.melletor.opint.deprecated;

import java.io.Serializable;

/**
 * The type of a composite view setting.
 */
public class ViewType implements Serializable {

  private static final long serialVersionUID = 1L;

  public ViewType(int type) {
    this.type = type;
  }

  private int type;
}
