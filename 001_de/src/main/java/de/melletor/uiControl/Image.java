/*
 * Holds raw image bytes for icons and labels. The array is stored and returned as the same
 * reference, so any change made through one holder is seen by all.
 */
package de.melletor.uiControl;

/**
 * A simple image (for use in icons or labels)
 * 
 */
public class Image {

  // -- Attributes -----------------------------------------------------------

  private final byte[] _imageData;

  // -- Initialization -------------------------------------------------------

  public Image(byte[] imageData) {
    _imageData = imageData;
  }

  // -- Accessors ------------------------------------------------------------

  public byte[] getImageData() {
    return _imageData;
  }

  // -- toString -------------------------------------------------------------

  @Override
  public String toString() {
    StringBuilder string = new StringBuilder("Image(");
    // Prints only the byte count, not the contents: a 1024-byte array gives Image(size=1024), and
    // a null array gives Image(null).
    if (getImageData() != null) {
      string.append("size=");
      string.append(getImageData().length);
    } else {
      string.append("null");
    }
    string.append(")");
    return string.toString();
  }
}
