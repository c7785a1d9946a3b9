/*
 * Records a printable document as an ordered list of items: text paragraphs, forced page breaks
 * and vertical skips. It also holds at most one header and one footer. The object only stores what
 * its add methods are given. Pagination happens later, when SimplePrintDocument walks the items by
 * their type and lays them out page by page. The items are inner classes, so each one holds a
 * reference to the document that created it.
 */
package de.melletor.util.document;

import java.awt.Font;
import java.awt.Paint;
import java.io.Serializable;
import java.util.Vector;

/**
 * Ein SimpleDocument besteht aus Absätzen und kann automatisch getrennt werden.
 * Zudem kann ein Header und ein Footer gesetzt werden.
 */
public class SimpleDocument implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Alignment codes for paragraphs, header and footer. For header and footer, the print code
   * centers on CENTER, right-aligns on RIGHT and otherwise starts at the left edge. LEADINGLEFT is
   * the only alignment for which the print code accepts a negative paragraph inset.
   */
  public static final int LEFT = 1;
  public static final int CENTER = 2;
  public static final int RIGHT = 3;
  public static final int LEADINGLEFT = 4;

  private Header header;
  private Footer footer;

  /**
   * Holds Paragraph, NewPage and SkipDown instances mixed, in insertion order. The Vector
   * synchronizes each single call, not a count read followed by getItem.
   */
  private Vector<Serializable> items = new Vector<Serializable>();


  public Header getHeader() {
    return header;
  }


  public Footer getFooter() {
    return footer;
  }


  public int getItemCount() {
    return items.size();
  }


  /**
   * Returns Object, so readers must test the item type. An index outside 0 to getItemCount()-1
   * throws ArrayIndexOutOfBoundsException from the Vector.
   */
  public Object getItem(int index) {
    return items.elementAt(index);
  }


  /**
   * Replaces any earlier header. Until this is called the header is null and the print code
   * reserves no height for it. The print code replaces the first "<page>" in the text with the
   * 1-based page number, so "Seite <page>" prints "Seite 1" on the first page.
   */
  public void setHeader(Font font, Paint color, String text, int alignment,
                        float height) {
    header = new Header(font, color, text, alignment, height);
  }


  /**
   * The format string is stored as the footer text and gets the same substitution of the first
   * "<page>" as the header.
   */
  public void setFooter(Font font, Paint color, String format, int alignment,
                        float height) {
    footer = new Footer(font, color, format, alignment, height);
  }


  /**
   * Stores the text without checks. The print code skips null or empty text and rejects a negative
   * inset unless the alignment is LEADINGLEFT.
   */
  public void addText(String text, Font font, Paint color, int alignment,
                      float inset) {
    items.addElement(new Paragraph(text, font, color, alignment, inset));
  }


  public void newPage() {
    items.addElement(new NewPage());
  }


  public void skipDown(float space) {
    items.addElement(new SkipDown(space));
  }




  public class Paragraph implements Serializable {

    // -------------------------------------------------------------------------
    // private class member variables
    // -------------------------------------------------------------------------
    private static final long serialVersionUID = 1L;

    private String text;
    private Font font;
    private Paint color;
    private int alignment;
    private float inset;


    public Paragraph(String text, Font font, Paint color, int alignment,
                     float inset) {
      this.text = text;
      this.font = font;
      this.color = color;
      this.alignment = alignment;
      this.inset = inset;
    }


    public String getText() {
      return text;
    }


    public Font getFont() {
      return font;
    }


    public Paint getColor() {
      return color;
    }


    public int getAlignment() {
      return alignment;
    }


    public float getInset() {
      return inset;
    }
  }




  public class NewPage implements Serializable {

    // -------------------------------------------------------------------------
    // private class member variables
    // -------------------------------------------------------------------------
    private static final long serialVersionUID = 1L;


    public NewPage() {
    }
  }




  public class SkipDown implements Serializable {

    // -------------------------------------------------------------------------
    // private class member variables
    // -------------------------------------------------------------------------
    private static final long serialVersionUID = 1L;

    private float space;


    public SkipDown(float space) {
      this.space = space;
    }


    public float getSpace() {
      return this.space;
    }
  }




  public class Header implements Serializable {

    // -------------------------------------------------------------------------
    // private class member variables
    // -------------------------------------------------------------------------
    private static final long serialVersionUID = 1L;

    private Font font;
    private Paint color;
    private String text;
    private int alignment;
    private float height;


    public Header(Font font, Paint color, String text, int alignment,
                  float height) {
      this.font = font;
      this.color = color;
      this.text = text;
      this.alignment = alignment;
      this.height = height;
    }


    public Font getFont() {
      return font;
    }


    public Paint getColor() {
      return color;
    }


    public String getText() {
      return text;
    }


    public int getAlignment() {
      return alignment;
    }


    public float getHeight() {
      return height;
    }
  }




  public class Footer implements Serializable {

    // -------------------------------------------------------------------------
    // private class member variables
    // -------------------------------------------------------------------------
    private static final long serialVersionUID = 1L;

    private Font font;
    private Paint color;
    private String text;
    private int alignment;
    private float height;


    public Footer(Font font, Paint color, String text, int alignment,
                  float height) {
      this.font = font;
      this.color = color;
      this.text = text;
      this.alignment = alignment;
      this.height = height;
    }


    public Font getFont() {
      return font;
    }


    public Paint getColor() {
      return color;
    }


    public String getText() {
      return text;
    }


    public int getAlignment() {
      return alignment;
    }


    public float getHeight() {
      return height;
    }
  }
}
