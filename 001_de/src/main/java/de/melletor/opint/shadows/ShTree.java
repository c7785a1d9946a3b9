/*
 * Reads and writes a tree shadow as its root shadow followed by an optional array of selected
 * indices, after the superclass content. The selection uses the same layout as ShTable's, a count
 * and then the values in reverse, but only a positive count carries values.
 */
package de.melletor.opint.shadows;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Represents a tree structure as a set of parent/children relationships.
 */
public class ShTree extends Sh {

	private Sh root;
	/**
	 * May be null; writeContents sends null as a count of zero.
	 */
	private int[] selection;
	private static final Log _logger = LogFactory.getLog(ShTree.class);

	public ShTree() {
		super();
		type = TypesSh.TREE;
	}

	public Sh getRoot() {
		return root;
	}

	/**
	 * Set the root of the tree to be represented by this shadow.
	 * 
	 * @param newVal
	 */
	public void setRoot(Sh newVal) {
		this.root = newVal;
	}

	@Override
	protected void readContents(DataInputStream is) {
		super.readContents(is);
		root = readSh(is);
		try {
			int selCount = is.readInt();
			// Only a positive count is read, so on zero the field keeps whatever value it already
			// had.
			if (selCount > 0) {
				selection = readSelection(is, selCount);
			}
		} catch (IOException e) {
			_logger.error(this + ": read raised:" + e, e);
			throw new IllegalStateException(this + ": read raised:" + e, e);
		}
	}

	/**
	 * Callers pass only a positive count. The buffer starts at no more than 1024 slots and
	 * doubles, capped at count, and the values are then reversed to undo the back-to-front write.
	 */
	private static int[] readSelection(DataInputStream is, int count) throws IOException {
		int[] res = new int[Math.min(count, 1024)];
		for (int n = 0; n < count; n++) {
			if (n == res.length)
				res = Arrays.copyOf(res, (int) Math.min(count, 2L * res.length));
			res[n] = is.readInt();
		}
		for (int i = 0, j = count - 1; i < j; i++, j--) {
			int t = res[i];
			res[i] = res[j];
			res[j] = t;
		}
		return res;
	}

	@Override
	protected void writeContents(DataOutputStream os) {
		super.writeContents(os);
		writeSh(root, os);
		try {
			int selCount = (selection != null) ? selection.length : 0;
			os.writeInt(selCount);
			if (selCount > 0) {
				for (int i = selCount - 1; i >= 0; i--)
					os.writeInt(selection[i]);
			}
		} catch (IOException e) {
			_logger.error(this + " write raised:" + e);
			throw new IllegalStateException(this + " write raised:" + e, e);
		}
	}

	public int[] getSelection() {
		return selection;
	}

	public void setSelection(int[] newVal) {
		this.selection = newVal;
	}

}
