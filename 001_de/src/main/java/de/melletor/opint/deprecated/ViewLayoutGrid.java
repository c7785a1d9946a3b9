/*
 * Describes a fixed grid of equal cells for composite views. The grid shape and gaps are set at
 * construction, and createLayout builds a fresh GridLayout from them. add places each component in
 * the next free cell, in the order it is added, and ignores the position.
 */
package de.melletor.opint.deprecated;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Lays the components out in a <tt>GridLayout</tt>, in the order they are added
 * (one row by default).
 */
public class ViewLayoutGrid extends ViewLayout {

  private static final long serialVersionUID = 1L;

  public ViewLayoutGrid() {
    // With rows 1 and cols 0, GridLayout keeps one row and adds a column for each added component.
    this(1, 0);
  }

  public ViewLayoutGrid(int rows, int cols) {
    this(rows, cols, 0, 0);
  }

  public ViewLayoutGrid(int rows, int cols, int hgap, int vgap) {
    this.rows = rows;
    this.cols = cols;
    this.hgap = hgap;
    this.vgap = vgap;
  }

  public LayoutManager createLayout() {
    return new GridLayout(rows, cols, hgap, vgap);
  }

  /**
   * @see de.melletor.opint.deprecated.ViewLayout#add(java.awt.Container, de.melletor.opint.deprecated.ViewPosition, Component)
   */
  public void add(Container container, ViewPosition pos, Component newComponent) {
      // A null component still takes a cell, as an empty panel, so the components after it keep
      // their places.
      if (newComponent == null) {
          container.add(new JPanel());
      } else {
          container.add(newComponent);
      }
  }

  private int rows, cols, hgap, vgap;
}
