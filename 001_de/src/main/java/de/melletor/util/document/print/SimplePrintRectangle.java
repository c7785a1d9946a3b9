/*
 * Holds the layout state of a printable box: its position, its width and height limits, the height
 * already used, and the font, paint and alignment for subclasses. A subclass calls init, usually
 * with its parent's values, and its content then grows currentHeight.
 */
package de.melletor.util.document.print;

import java.awt.Font;
import java.awt.Paint;

public abstract class SimplePrintRectangle 
{
	protected Font font;
	protected Paint color;
	protected int alignment;

	
	private float availWidth;
	private float currentX;
	private float currentY;
	private float currentHeight = 0;
	private float availHeight;
	
	protected SimplePrintRectangle parent;

	
	public SimplePrintRectangle (SimplePrintRectangle parent)
	{
		this.parent = parent;
	}
	
	
	public float getAvailHeight() {return availHeight;}
	public float getAvailWidth() {return availWidth;}
	public float getCurrentHeight() {return currentHeight;}
	public float getCurrentX() {return currentX;}
	public float getCurrentY() {return currentY;}
	
	public void incCurrentHeight (float xx) {currentHeight += xx;}
	/**
	 * Moving the top down shrinks the height left by the same amount, so the bottom edge stays
	 * fixed.
	 */
	public void incCurrentY (float xx) {currentY += xx; availHeight -= xx;}

	
	protected void init (float availWidth, float availHeight, float currentX, float currentY)
	{
		this.availWidth = availWidth;
		this.availHeight = availHeight;
		this.currentX = currentX;
		this.currentY = currentY;
	}
	

}
