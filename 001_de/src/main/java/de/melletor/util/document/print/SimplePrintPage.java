/*
 * Lays out one printed page as paragraphs stacked in the area between header and footer. addText
 * returns the text that did not fit, and SimplePrintDocument then opens a new page for that
 * remainder. print draws the stored paragraphs in order.
 */
package de.melletor.util.document.print;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Paint;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.util.ArrayList;

/**
 * Hilfsklasse zum Ausdrucken.
 */
public class SimplePrintPage extends SimplePrintRectangle {

  // -------------------------------------------------------------------------
  // private class member variables
  // -------------------------------------------------------------------------
  private ArrayList<SimplePrintParagraph> paragraphs =
    new ArrayList<SimplePrintParagraph>();

  private SimplePrintDocument document;


  public SimplePrintPage(PageFormat pageFormat, SimplePrintDocument doc) {
    super(null);
    document = doc;

    float w = (float)pageFormat.getImageableWidth();
    // The body area leaves out header and footer: an imageable height of 700, a header of 20 and a
    // footer of 30 give h 650 and y 20.
    float h = (float)pageFormat.getImageableHeight() -
      document.getHeaderHeight() - document.getFooterHeight();
    float x = 0;
    float y = document.getHeaderHeight();

    init(w, h, x, y);
  }


  public String addText(String text, Font font, Paint color,
                        int alignment, float inset) {
    String res = null;

    int idx = -1;

    // index of the last leading line break
    for (int i = 0; i < text.length(); ++i) {
      if (text.charAt(i) == '\n') {
        idx = i;
      } else {
        break;
      }
    }

    // Leading line breaks are dropped, so "\n\nabc" goes on as "abc". Text made only of line
    // breaks adds nothing.
    if (idx == -1) {
      res = text;
    } else {
      if (idx == text.length() - 1) {
        return null;
      }

      res = text.substring(idx + 1);
    }

    do {
      SimplePrintParagraph p =
        new SimplePrintParagraph(font, color, alignment, inset, this);

      try {
        res = p.build(res);
      } catch (PrinterException e) {
        // On failure res still holds the text not yet placed, and it is returned as overflow for
        // the next page.
        return res;
      }

      incCurrentY(p.getCurrentHeight());

      paragraphs.add(p);
    } while (res != null);

    return null;
  }


  public void print(Graphics g, PageFormat pFormat, int pageNo)
    throws PrinterException {
    for (int i = 0; i < paragraphs.size(); ++i) {
      SimplePrintParagraph par = paragraphs.get(i);

      par.print(g, pFormat, pageNo);
    }
  }


  public boolean skipDown(float space) {
    // A skip that does not fit is dropped, and the caller starts a new page without it.
    if (getAvailHeight() - space < 0F) {
      return false;
    }

    incCurrentY(space);
    return true;
  }
}
