/*
 * Holds the sequence of nodes from a root down to one node, naming a place in a tree. Equality and
 * hashing both go element by element over the array, and the prefix check tells whether one path
 * lies below another. The array is transient and written by hand, so serialization keeps it only
 * when every element is Serializable.
 */
package de.melletor.structures;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Vector;

public class TreePath implements Serializable {

    static final long serialVersionUID = 699861597982071220L;
    protected transient Object path[];

    public TreePath(Object[] singlePath) {
        super();
        if (singlePath == null) {
            throw new IllegalArgumentException("path in TreePath must be non null.");
        }
        // The given array is stored as is, not copied.
        this.path = singlePath;
    }

    public TreePath(Object singlePath) {
        super();
        if (singlePath == null) {
            throw new IllegalArgumentException("path in TreePath must be non null.");
        }
        path = new Object[1];
        path[0] = singlePath;
    }

    public Object[] getPath() {
        int pathLength = path.length;
        // Callers get a copy, so changing it does not alter this path.
        Object[] retPath = new Object[pathLength];

        System.arraycopy(path, 0, retPath, 0, pathLength);
        return retPath;
    }

    public Object getLastPathComponent() {
        // An empty array gives null here; it can come from the array constructor or from reading a
        // stream that held no path.
        if (path.length > 0) {
            return path[path.length - 1];
        }
        return null;
    }

    public int getPathCount() {
            return path.length;
    }
    
    public Object getPathComponent(int element) {
        if (element < 0 || element >= getPathCount()) {
            throw new IllegalArgumentException("Index " + element +
                                               " is greater than path length");
        }
        return path[element];
    }
    
    public boolean equals(Object o) {
        if (o instanceof TreePath) {
            TreePath oTreePath = (TreePath)o;
            Object[] oPath = oTreePath.path;

            if ((oPath == null && path != null) ||
                (oPath != null && path == null)) {
                return false;
            }

            if (path != null) {
                int pathLength = path.length;
                
                if (pathLength != oPath.length) {
                    return false;
                }
                for (int counter = 0; counter < pathLength; counter++) {
                    if (!path[counter].equals(oPath[counter])) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }
    
    /**
     * Arrays.hashCode uses each element's hashCode, matching the element-wise equals, so equal
     * paths hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(path);
    }


    /**
     * True when this path is a prefix of the given one, including when both are equal; an empty
     * path is never a prefix. Example: [r, a] against [r, a, b] matches both elements and returns
     * true, while against [r, b] it fails at index 1.
     */
    public boolean isDescendant(TreePath aTreePath) {
        if (path != null) {
            Object[] otherPath = aTreePath.getPath();
            int pathLength = path.length;

            if (otherPath.length >= pathLength &&
                pathLength > 0) {
                for (int counter = 0; counter < pathLength; counter++) {
                    if (!path[counter].equals(otherPath[counter])) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }
    
    public String toString() {
        // Example: a path of r and a prints as [r, a].
        StringBuffer tempSpot = new StringBuffer("[");
        for (int counter = 0; counter < path.length; counter++) {
            if (counter > 0) {
                tempSpot.append(", ");
            }
            tempSpot.append(path[counter]);
        }
        tempSpot.append("]");
        return tempSpot.toString();
    }
    
    private void writeObject(ObjectOutputStream s) throws IOException {
        s.defaultWriteObject();

        // Save the path, if possible.
        Vector values = new Vector();
        // The path is written only if every element is Serializable; otherwise an empty Vector
        // goes out and the path is lost.
        boolean writePath = true;
        int maxCounter = path.length;

        for (int counter = 0; counter < maxCounter; counter++) {
            if (!(path[counter] instanceof Serializable)) {
                writePath = false;
                break;
            }
        }

        if (writePath) {
            // The marker string placed before the array is what readObject checks to know that the
            // path follows.
            values.addElement("path");
            values.addElement(path);
        }

        s.writeObject(values);
    }
    
    private void readObject(ObjectInputStream s)
        throws IOException, ClassNotFoundException {
        s.defaultReadObject();

        // Restore the path if it was saved, otherwise use an empty one.
        Vector values = (Vector)s.readObject();
        int indexCounter = 0;
        int maxCounter = values.size();

        // Without the marker the path falls back to an empty array, so getPathCount gives 0 and
        // getLastPathComponent gives null.
        if (indexCounter < maxCounter &&
            values.elementAt(indexCounter).equals("path")) {
            path = (Object[])values.elementAt(++indexCounter);
            indexCounter++;
        } else {
            path = new Object[0];
        }
    }
}
