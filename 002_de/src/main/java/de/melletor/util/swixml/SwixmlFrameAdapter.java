/*
 * Edits a parsed Swixml dialog description held as a DOM document, changing the title and the
 * bounds attribute of its root dialog element in place. Each public method locates nodes with
 * XPath on the shared document, so changes made by one call are seen by the next. setBounds first
 * checks whether /dialog already carries a bounds attribute and then either updates it or creates
 * one. The two-argument form takes its width and height from the preferredSize attribute of the
 * dialog's epPanel child. When the dialog element is missing, the methods leave the document
 * unchanged.
 */
package de.melletor.util.swixml;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SwixmlFrameAdapter
{
   //= Attributes, Properties, ...

   /** Logger */
   private static final Log LOGGER = LogFactory.getLog(SwixmlFrameAdapter.class);

   /**
    * The bracketed paths match the root dialog only when it has the named attribute, so they
    * double as existence tests, while PROPERTIES_PATH matches the dialog unconditionally.
    */
   protected static final String PROPERTIES_PATH                 = "/dialog";
   protected static final String TITLE_PATH                      = "/dialog[@title]";
   protected static final String BOUNDS_PATH                     = "/dialog[@bounds]";
   protected static final String PREFERRED_SIZE_PATH             = "/dialog/epPanel[@preferredSize]";
   protected static final String TITLE_ATTRIBUTE_KEY             = "title";
   protected static final String BOUNDS_ATTRIBUTE_KEY            = "bounds";
   protected static final String PREFERRED_SIZE_ATTRIBUTE_KEY    = "preferredSize";
   /**
    * One XPath instance per adapter serves every lookup on _document.
    */
   private final XPath                 _xpath                    = XPathFactory.newInstance().newXPath();
   private final Document              _document;

   //= Constructor
   public SwixmlFrameAdapter(Document document)
   {
      this._document = document;
   }

   //= business methods
   /**
    * replace an item of the title string. the rest of the title will not be changed!
    */
   public final void replaceTitleItem(final String valueToReplace, final String valueToSet)
      throws Exception
   {
      LOGGER.debug("-->SwixmlFrameAdapter.replaceTitleItem() replace '"
                   + valueToReplace + "' with '" + valueToSet + "'");
      // This is null when the dialog has no title attribute, in which case nothing is replaced and
      // no title is added.
      Element element = (Element) this._xpath.evaluate(TITLE_PATH, this._document, XPathConstants.NODE);
      if (element != null)
      {
         String attributeValue = element.getAttribute(TITLE_ATTRIBUTE_KEY);
         // String.replace swaps every occurrence, not just the first. For example, the title 'Edit
         // X - X' with valueToReplace 'X' and valueToSet 'Order' becomes 'Edit Order - Order'.
         String replace = attributeValue.replace(valueToReplace, valueToSet);
         LOGGER.debug("replaced '" + valueToReplace + "' with '" + valueToSet + "'");
         element.setAttribute(TITLE_ATTRIBUTE_KEY, replace);
      }
      LOGGER.debug("<--SwixmlFrameAdapter.replaceTitleItem() replace '"
                   + valueToReplace + "' with '" + valueToSet + "'");
   }

   /**
    * only set x and y position. width and height are taken from the preferred size of the epPanel!<br>
    * if no bounds items exists in the dialog attribute, a new bounds item will be created!
    * @param xPosition x-position
    * @param yPosition y-position
    */
   public final void setBounds(int xPosition, int yPosition)
      throws Exception
   {
      LOGGER.debug("-->SwixmlFrameAdapter.setBounds() set x-position to '" + xPosition + "' and y-position to'" + yPosition + "'");
      // Both branches end up writing a complete 'x, y, width, height' string, and the update
      // branch additionally removes the previous attribute first.
      if (isBoundsAlreadySet())
      {
         updateBounds(xPosition, yPosition);
      }
      else
      {
         createBounds(xPosition, yPosition);
      }
      LOGGER.debug("<--SwixmlFrameAdapter.setBounds() set x-position to '" + xPosition + "' and y-position to'" + yPosition + "'");
   }

   /**
    * set new x and y position, width and height.<br>
    * if no bounds items exists in the dialog attribute, a new bounds item will be created!
    * @param xPosition x-position
    * @param yPosition y-position
    */
   public final void setBounds(int xPosition, int yPosition, int width, int height)
      throws Exception
   {
      LOGGER.debug("-->SwixmlFrameAdapter.setBounds() set x-position to '" + xPosition + "' and y-position to'" + yPosition + "'");
      if (isBoundsAlreadySet())
      {
         updateBounds(xPosition, yPosition, width, height);
      }
      else
      {
         createBounds(xPosition, yPosition, width, height);
      }
      LOGGER.debug("<--SwixmlFrameAdapter.setBounds() set x-position to '" + xPosition + "' and y-position to'" + yPosition + "'");
   }

   //= internal methods
   private void updateBounds(int xPosition, int yPosition)
      throws Exception
   {
      Element element = (Element) this._xpath.evaluate(PROPERTIES_PATH, this._document, XPathConstants.NODE);
      if (element != null)
      {
         LOGGER.debug("update bounds item");
         // The old value is dropped entirely, so no part of the previous bounds is kept, not even
         // its width and height.
         element.removeAttribute(BOUNDS_ATTRIBUTE_KEY);
         this.addBoundAttributeToElement(xPosition, yPosition, element);
      }
   }

   private void updateBounds(int xPosition, int yPosition, int width, int height)
      throws Exception
   {
      Element element = (Element) this._xpath.evaluate(PROPERTIES_PATH, this._document, XPathConstants.NODE);
      if (element != null)
      {
         LOGGER.debug("update bounds item");
         element.removeAttribute(BOUNDS_ATTRIBUTE_KEY);
         this.addBoundAttributeToElement(xPosition, yPosition, width, height, element);
      }
   }

   /**
    * Runs when /dialog has no bounds attribute, and if /dialog itself is absent the lookup returns
    * null and nothing is written.
    */
   private void createBounds(int xPosition, int yPosition)
      throws Exception
   {
      Element element = (Element) this._xpath.evaluate(PROPERTIES_PATH, this._document, XPathConstants.NODE);
      if (element != null)
      {
         LOGGER.debug("create bounds item");
         this.addBoundAttributeToElement(xPosition, yPosition, element);
      }
   }

   private void createBounds(int xPosition, int yPosition, int width, int height)
      throws Exception
   {
      Element element = (Element) this._xpath.evaluate(PROPERTIES_PATH, this._document, XPathConstants.NODE);
      if (element != null)
      {
         LOGGER.debug("create bounds item");
         this.addBoundAttributeToElement(xPosition, yPosition, width, height, element);
      }
   }

   private void addBoundAttributeToElement(int xPosition, int yPosition, Element element)
      throws XPathExpressionException
   {
      Attr boundsAttribute = this._document.createAttribute(BOUNDS_ATTRIBUTE_KEY);
      String preferredSize = getPreferredSize();
      // Worked example: x 10, y 20 and preferredSize '400, 300' give width '400' and height '300',
      // so the attribute becomes '10, 20, 400, 300'.
      String boundsItemValue = xPosition + ", " + yPosition + ", " + getWidth(preferredSize) + ", " + getHeight(preferredSize);
      LOGGER.debug("set bounds item to '" + boundsItemValue + "'");
      boundsAttribute.setValue(boundsItemValue);
      element.setAttributeNode(boundsAttribute);
   }

   private void addBoundAttributeToElement(int xPosition, int yPosition, int width, int heught, Element element)
      throws XPathExpressionException
   {
      Attr boundsAttribute = this._document.createAttribute(BOUNDS_ATTRIBUTE_KEY);
      @SuppressWarnings("unused")
      String preferredSize = getPreferredSize();
      // Writes the caller's four values directly, in the same 'x, y, width, height' form.
      String boundsItemValue = xPosition + ", " + yPosition + ", " + width + ", " + heught;
      LOGGER.debug("set bounds item to '" + boundsItemValue + "'");
      boundsAttribute.setValue(boundsItemValue);
      element.setAttributeNode(boundsAttribute);
   }

   private boolean isBoundsAlreadySet()
      throws XPathExpressionException
   {
      // Any node match means the root dialog already has a bounds attribute, and the attribute's
      // value itself is not checked.
      return (this._xpath.evaluate(BOUNDS_PATH, this._document, XPathConstants.NODE) != null);
   }

   private String getPreferredSize()
      throws XPathExpressionException
   {
      // The path matches only an epPanel that carries preferredSize, so a non-null element always
      // has the attribute, and null is returned otherwise.
      Element element = (Element) this._xpath.evaluate(PREFERRED_SIZE_PATH, this._document, XPathConstants.NODE);
      if (element != null)
      {
         return element.getAttribute(PREFERRED_SIZE_ATTRIBUTE_KEY);
      }
      return null;
   }

   private String getWidth(String preferredSize)
   {
      // Expects preferredSize in the form 'width, height', where the trimmed text before the first
      // comma is the width, so '400 , 300' gives '400'.
      return preferredSize.substring(0, preferredSize.indexOf(",")).trim();
   }

   private String getHeight(String preferredSize)
   {
      // The trimmed text after the first comma is the height, so '400, 300' gives '300'.
      return preferredSize.substring(preferredSize.indexOf(",") + 1,
                                     preferredSize.length()).trim();
   }
}
