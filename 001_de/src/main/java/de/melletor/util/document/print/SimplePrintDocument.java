package de.melletor.util.document.print;

import de.melletor.util.document.SimpleDocument;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.AttributedString;
import java.util.ArrayList;

/**
 * Hilfsklasse zum Ausdrucken.
 * 
 * Ein <code>SimplePrintDocument</code> besteht aus einzelnen Absätzen, die
 * keiner bestimmten Formatierung folgen müssen.
 * 
 * Wenn kein Druckerformat angegeben wurde, wird das neue Format
 * automatisch vom Standarddrucker übernommen.
 */
public class SimplePrintDocument implements Printable {

  // -------------------------------------------------------------------------
  // private class member variables
  // -------------------------------------------------------------------------
  private SimpleDocument document;
  /**
   * Null until built. reset() clears it, so the next print call rebuilds all pages.
   */
  private ArrayList<SimplePrintPage> pages;
  private PageFormat pageFormat;

  private SimplePrintPage currentPage;


  /**
   *
   * @param document <code>SimpleDocument</code>, für die das neue Objekt
   * gebaut werden soll.
   */
  public SimplePrintDocument(SimpleDocument document) {
    this.document = document;
  }


  /**
   *
   * @param pf PageFormat
   */
  public SimplePrintDocument(PageFormat pf) {
    this.pageFormat = pf;
  }


  /**
   *
   * @param document SimpleDocument
   * @param format PageFormat
   */
  public SimplePrintDocument(SimpleDocument document, PageFormat format) {
    this.document = document;
    this.pageFormat = format;
  }




  /**
   * Setzt ein neues <code>SimpleDocument</code>.
   *
   * Alle bisher gespeicherten Daten werden gelöscht, da ein
   * neues Print-Dokument gebaut werden muss.
   *
   * @param document <code>SimpleDocument</code>, für das ein neues
   * Ausgabedokument gebaut werden soll.
   */
  public void setDocument(SimpleDocument document) {
    reset();

    this.document = document;
  }


  /**
   *
   * @param f <code>PageFormat</code>
   */
  public void setPageFormat(PageFormat f) {
    reset();

    this.pageFormat = f;
  }


  /**
   * Löscht alle relevanten Daten für evtl. Umbrüche usw. so, daß ein neues
   * Druckdokument gebaut werden kann, bzw. muß.
   */
  private void reset() {
    pages = null;
    currentPage = null;
  }


  /**
   * Bereitet das Dokument auf, um es anschließend drucken zu können.
   */
  private void buildPrintDocumentIfNecessary() {
    // Pages are built lazily, once per document and page format. Without a document, pages stays
    // null.
    if ((pages == null) && (document != null)) {
      // Set the default format before creating pages, because setPageFormat resets pages and would
      // discard them.
      if (pageFormat == null) {
        setPageFormat(PrinterJob.getPrinterJob().defaultPage());
      }

      pages = new ArrayList<SimplePrintPage>();
      // Start the first page so that currentPage exists before any item is added.
      newPage();

      for (int i = 0; i < document.getItemCount(); i++) {
        Object item = document.getItem(i);

        if (item instanceof SimpleDocument.Paragraph) {
          SimpleDocument.Paragraph paragraph =
            (SimpleDocument.Paragraph)item;

          addText(paragraph.getText(), paragraph.getFont(), paragraph.getColor(),
                  paragraph.getAlignment(), paragraph.getInset());
        } else if (item instanceof SimpleDocument.NewPage) {
          newPage();
        } else if (item instanceof SimpleDocument.SkipDown) {
          skipDown(((SimpleDocument.SkipDown)item).getSpace());
        }
      }
    }
  }


  private void addText(String text, Font font, Paint color,
                       int alignment, float inset) {
    if ((text == null) || (text.length() == 0)) {
      return;
    }

    // A negative inset is accepted only with LEADINGLEFT.
    if ((inset < 0) && (alignment != SimpleDocument.LEADINGLEFT)) {
      throw new IllegalArgumentException();
    }

    String res = text;

    // The page returns the text that did not fit, or null once everything is placed. Each
    // remainder continues on a fresh page.
    do {
      res = currentPage.addText(res, font, color, alignment, inset);

      if (res != null) {
        newPage();
      }
    } while (res != null);
  }


  private void newPage() {
    currentPage = new SimplePrintPage(pageFormat, this);
    pages.add(currentPage);
  }


  private void skipDown(float space) {
    // A skip that does not fit starts a new page and is not carried over to it.
    if (!currentPage.skipDown(space)) {
      newPage();
    }
  }


  /**
   * Gibt die Header Höhe zurück.
   * Wenn kein Header gesetzt ist wird 0 zurückgegeben.
   *
   * @return float (Header oder 0)
   */
  public float getHeaderHeight() {
    // Requires a document to be set, as does getFooterHeight.
    if (document.getHeader() != null) {
      return document.getHeader().getHeight();
    }

    return 0F;
  }


  /**
   * Gibt die Footer Höhe zurück.
   * Wenn kein Footer gesetzt ist wird 0 zurückgegeben.
   *
   * @return float (Footer oder 0)
   */
  public float getFooterHeight() {
    if (document.getFooter() != null) {
      return document.getFooter().getHeight();
    }

    return 0F;
  }


  private void printHeader(Graphics g, PageFormat pFormat, int pageNo)
    throws PrinterException {
    if (document.getHeader() != null) {
      Graphics2D g2d = (Graphics2D)g;
      g2d.setPaint(document.getHeader().getColor());

      String text = document.getHeader().getText();
      // Only the first '<page>' is replaced; 6 is its length. pageNo is zero-based, so 'Page
      // <page>' on pageNo 2 prints 'Page 3'.
      int idx = text.indexOf("<page>");

      if (idx != -1) {
        text = text.substring(0, idx)
          + Integer.toString(pageNo + 1) + text.substring(idx + 6);
      }

      AttributedString paragraphText = new AttributedString(text);
      paragraphText.addAttribute(TextAttribute.FONT,
                                 document.getHeader().getFont());
      LineBreakMeasurer lineBreaker =
        new LineBreakMeasurer(paragraphText.getIterator(),
                              new FontRenderContext(null, true, true));
      // Only the first line that fits the imageable width is drawn; the rest of the text is
      // dropped.
      TextLayout layout = lineBreaker.nextLayout((float)pFormat.getImageableWidth());

      float x = 0;
      // The baseline sits at the ascent, so the top of the line touches the top of the imageable
      // area.
      float y = layout.getAscent();

      int alignment = document.getHeader().getAlignment();

      if (alignment == SimpleDocument.CENTER) {
        // For example, width 500 and advance 100 give x 200. Any other alignment stays at x 0.
        x = (float)pFormat.getImageableWidth() / 2F -
          layout.getAdvance() / 2F;
      } else if (alignment == SimpleDocument.RIGHT) {
        x = (float)pFormat.getImageableWidth() - layout.getAdvance();
      }

      layout.draw(g2d, x, y);
    }
  }


  private void printFooter(Graphics g, PageFormat pFormat, int pageNo)
    throws PrinterException {
    if (document.getFooter() != null) {
      Graphics2D g2d = (Graphics2D)g;
      g2d.setPaint(document.getFooter().getColor());

      String text = document.getFooter().getText();
      int idx = text.indexOf("<page>");

      if (idx != -1) {
        text = text.substring(0, idx) + Integer.toString(pageNo + 1) +
          text.substring(idx + 6);
      }

      AttributedString paragraphText = new AttributedString(text);
      paragraphText.addAttribute(TextAttribute.FONT,
                                 document.getFooter().getFont());
      LineBreakMeasurer lineBreaker =
        new LineBreakMeasurer(paragraphText.getIterator(),
                              new FontRenderContext(null, true, true));
      TextLayout layout =
        lineBreaker.nextLayout((float)pFormat.getImageableWidth());

      float x = 0;
      // The baseline is raised by the descent so that descenders end at the imageable bottom.
      float y = (float)pFormat.getImageableHeight() - layout.getDescent();

      int alignment = document.getFooter().getAlignment();

      if (alignment == SimpleDocument.CENTER) {
        x = (float)pFormat.getImageableWidth() / 2F -
          layout.getAdvance() / 2F;
      } else if (alignment == SimpleDocument.RIGHT) {
        x = (float)pFormat.getImageableWidth() - layout.getAdvance();
      }

      layout.draw(g2d, x, y);
    }
  }


  /**
   *
   * @param g Graphics
   * @param pFormat PageFormat
   * @param pageNo int
   * @throws PrinterException
   * @return int
   */
  @Override
  public int print(Graphics g, PageFormat pFormat, int pageNo)
    throws PrinterException {
    // Compared by reference, so a different PageFormat object, even with equal values, rebuilds
    // all pages.
    if (pageFormat != pFormat) {
      setPageFormat(pFormat);
    }

    buildPrintDocumentIfNecessary();

    // NO_SUCH_PAGE tells the printer job that the document has ended.
    if (pageNo >= pages.size()) {
      return NO_SUCH_PAGE;
    }

    Graphics2D g2d = (Graphics2D)g;
    // Move the origin to the imageable area. Header, footer and page coordinates are all relative
    // to it.
    g2d.translate(pFormat.getImageableX(), pFormat.getImageableY());

    printHeader(g, pFormat, pageNo);
    printFooter(g, pFormat, pageNo);

    // After the check above, pageFormat is the same object as pFormat.
    pages.get(pageNo).print(g, pageFormat, pageNo);
    return PAGE_EXISTS;
  }


  /**
   * Start Print Dialog
   */
  public void print() {
    PrinterJob job = PrinterJob.getPrinterJob();
    job.setPrintable(this);

    // A cancelled dialog prints nothing. Print errors are only written to standard error and are
    // not passed on.
    if (job.printDialog()) {
      try {
        job.print();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
