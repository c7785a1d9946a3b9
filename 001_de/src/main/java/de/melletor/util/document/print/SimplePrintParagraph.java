/*
 * Lays out one paragraph of text inside the box of a parent SimplePrintRectangle and draws it
 * using AWT font measuring. Call build first: it keeps as much of the given text as fits in the
 * remaining height, adds that height to currentHeight, and returns the rest for a later box. print
 * then draws the kept text. split and print break lines with the same width rules, so the two must
 * be changed together.
 */
package de.melletor.util.document.print;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.io.Serializable;
import java.text.AttributedString;

public class SimplePrintParagraph extends SimplePrintRectangle implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String text;
	private float inset = 0;
	
	
	public SimplePrintParagraph (Font font, Paint color, int alignment, float inset, SimplePrintRectangle parent)
	{
		super (parent);
		this.inset = inset;
		this.font = font;
		this.color = color;
		this.alignment = alignment;
		// Example: with a parent width of 300 and an inset of 10, alignments 1 to 3 wrap at 290,
		// and alignment 1 then draws each line shifted right by 10.
		float w = parent.getAvailWidth();
		// alignment 4 applies the inset per line instead of to the whole width
		if (alignment != 4) w -= inset;
		init (w, parent.getAvailHeight(), parent.getCurrentX(), parent.getCurrentY());
	}
	
	
	public String build (String ptext) throws PrinterException
	{
		// The limit is fixed here, while split grows currentHeight line by line against it, so
		// height already used in the box counts too.
		float maxVertSize = getAvailHeight();
		int newlineIdx = ptext.indexOf('\n');
		// Text up to the first newline is measured as its own paragraph; the rest, without the
		// newline, is returned for the next call.
		if (newlineIdx > 0)
		{
			String firstPart = ptext.substring (0, newlineIdx);
			int splitIdx = split (firstPart, maxVertSize);
			if (splitIdx == -1)  // not full!
			{
				text = ptext.substring (0, newlineIdx);
				// A trailing newline leaves nothing further, so null signals that the text is used
				// up.
				if (newlineIdx == ptext.length()-1) return null;
				else return ptext.substring (newlineIdx+1);
			}
			else
			{
				// Only part of the paragraph fits: the kept prefix ends at the last line break
				// that fit, and the returned rest still contains the newline.
				text = ptext.substring (0, splitIdx);
				return ptext.substring (splitIdx);
			}
		}
		else if (newlineIdx == 0)
		{
			// A leading newline is kept as a one-character paragraph and passed through split so
			// its line height is counted against the box.
			text = "\n";
			split (text, maxVertSize);
			if (ptext.length() == 1) return null;
			else return ptext.substring (1);
		}
		else	// no newline?
		{
			int splitIdx = split (ptext, maxVertSize);
			if (splitIdx == -1)  // not full!
			{
				text = ptext;
				return null;
			}
			else
			{
				text = ptext.substring (0, splitIdx);
				return ptext.substring (splitIdx);
			}
		}
	}
	
	
	public void print (Graphics g, PageFormat pageFormat, int pageNo) throws PrinterException
	{
        Graphics2D g2d = (Graphics2D)g;
        g2d.setPaint (color);
		// An empty paragraph draws nothing, though the paint is already set.
		if (text.length() == 0) return;
		AttributedString text1 = new AttributedString (text);
		text1.addAttribute (TextAttribute.FONT, font);
        LineBreakMeasurer lineBreaker = new LineBreakMeasurer (text1.getIterator(), new FontRenderContext (null, true, true));
        float x = getCurrentX();
        float y = getCurrentY();
        int lineNo = 0;
        while (true)
        {
        	lineNo++;
        	float leadw = getAvailWidth();
        	// For alignment 4, a positive inset narrows only the first line and a negative inset
        	// narrows every later line; split uses the same rule so that measured and drawn lines
        	// match.
        	if (alignment == 4)
        	{
	        	if (lineNo==1 && inset > 0) leadw -= inset;
	        	if (lineNo>1 && inset < 0) leadw += inset;
        	}
        	TextLayout layout = lineBreaker.nextLayout (leadw);
        	if (layout == null) break;
    		// y is the baseline: it advances by the ascent before drawing and by the descent plus
    		// leading after, the same step split adds to currentHeight.
    		y += layout.getAscent();
            if (alignment == 1) layout.draw (g2d, x+inset, y);
            else if (alignment == 2) layout.draw (g2d, x+getAvailWidth()/2-layout.getAdvance()/2, y);
            else if (alignment == 3) layout.draw (g2d, x+getAvailWidth()-layout.getAdvance(), y);
            else if (alignment == 4)
        	{
        		// Example with width 300: inset 20 draws a 280-wide first line at x+20 and
        		// 300-wide lines at x; inset -20 draws the first line at x and later 280-wide
        		// lines at x+20.
        		float leadx = 0;
	        	if (lineNo==1 && inset > 0) leadx = inset;
	        	if (lineNo>1 && inset < 0) leadx = -inset;
	        	layout.draw (g2d, x+leadx, y);
        	}
        	else throw new IllegalArgumentException();
        	y += layout.getDescent() + layout.getLeading();
        }
	}
	
	
	private int split (String s, float maxVertSize) throws PrinterException
	{
		// An empty string takes no height and counts as fitting.
		if (s.length() == 0) return -1;
        AttributedString text2 = new AttributedString (s);
		text2.addAttribute (TextAttribute.FONT, font);
		LineBreakMeasurer lineBreaker = new LineBreakMeasurer (text2.getIterator(), new FontRenderContext (null, true, true));
		// lastIndex holds the character offset after the last line that fit, starting at 0.
		int lastIndex = lineBreaker.getPosition();
        int lineNo = 0;
        while (true)
        {
        	lineNo++;
        	float leadw = getAvailWidth();
        	if (alignment == 4)
        	{
	        	if (lineNo==1 && inset > 0) leadw -= inset;
	        	if (lineNo>1 && inset < 0) leadw += inset;
        	}
        	TextLayout layout = lineBreaker.nextLayout (leadw);
        	// Every line fit, so -1 tells build to keep the whole string.
        	if (layout == null) return -1;
        	float x = layout.getAscent();
        	// Only the next line's ascent must fit; its descent and leading are added once it is
        	// accepted.
        	if (getCurrentHeight() + x > maxVertSize)
        	{
        		// Not even the first line fits, so printing stops with an error rather than
        		// returning an empty prefix.
        		if (lastIndex == 0) throw new PrinterException ("Not enough space for a line");
        		return lastIndex;
        	}
        	lastIndex = lineBreaker.getPosition();
        	incCurrentHeight (x + layout.getDescent() + layout.getLeading());
        }
	}
	
	
}
