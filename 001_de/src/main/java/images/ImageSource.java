/*
 * Anything that names an image by a resource path string.
 */
package images;

public interface ImageSource {
	String getResourcePath();
}
