/*
 * Holds a rectangular table of strings and sends it through a binary stream. It writes the row and
 * column counts, then every cell from the last row to the first and, within each row, from the
 * last column to the first. readContents consumes the cells in that same reversed order and stores
 * each one at the mirrored index, so the table comes back in its original layout.
 */
package de.melletor.opint.shadows;

import de.melletor.opint.util.StringSerializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstracts a String table. Contents are accessed with <code>data[r][c]</code>.
 *
 */
public class ShStringTable extends Sh {
	private static final Log _logger = LogFactory.getLog(ShStringTable.class);
	/**
	 * writeContents walks rowCount by colCount cells, so data must have at least that many rows
	 * and columns. With the no-argument constructor it stays null and both counts stay 0.
	 */
	public String[][] data;
	private int rowCount;
	private int colCount;

	/**
	 * <p>
	 * Constructor for ShStringTable.
	 * </p>
	 */
	public ShStringTable() {
		type = TypesSh.STRINGTABLE;
	}

	/**
	 * <p>
	 * Constructor for ShStringTable.
	 * </p>
	 *
	 * @param rowCount
	 *            a int.
	 * @param colCount
	 *            a int.
	 */
	public ShStringTable(final int rowCount, final int colCount) {
		type = TypesSh.STRINGTABLE;
		data = new String[rowCount][colCount];
		this.rowCount = rowCount;
		this.colCount = colCount;
	}

	public int getColCount() {
		return colCount;
	}

	public int getRowCount() {
		return rowCount;
	}

	/**
	 * <p>
	 * readContents.
	 * </p>
	 *
	 * @param is
	 *            a {@link java.io.DataInputStream} object.
	 */
	@Override
	protected void readContents(final DataInputStream is) {
		super.readContents(is);
		try {
			rowCount = is.readInt();
			colCount = is.readInt();
			final ArrayList<String[]> rows = new ArrayList<String[]>();
			// Reading follows the writer's reverse order. With 2 rows and 3 columns, the first
			// value read is data[1][2]: it is cell 0 of the first row read, placed at
			// row[3-1-0]=row[2], and that row later lands at data[2-1-0]=data[1].
			for (int r = rowCount - 1; r >= 0; r--) {
				final ArrayList<String> cells = new ArrayList<String>();
				for (int c = colCount - 1; c >= 0; c--) {
					cells.add(StringSerializer.read(is));
				}
				final String[] row = new String[colCount];
				for (int c = 0; c < cells.size(); c++) {
					row[colCount - 1 - c] = cells.get(c);
				}
				rows.add(row);
			}
			data = new String[rowCount][];
			for (int r = 0; r < rows.size(); r++) {
				data[rowCount - 1 - r] = rows.get(r);
			}
		} catch (final IOException e) {
			_logger.error(this + ": read raised:" + e, e);
			throw new IllegalStateException(this + ": read raised:" + e, e);
		}
	}

	/**
	 * <p>
	 * writeContents.
	 * </p>
	 *
	 * @param os
	 *            a {@link java.io.DataOutputStream} object.
	 */
	@Override
	protected void writeContents(final DataOutputStream os) {
		super.writeContents(os);
		try {
			os.writeInt(rowCount);
			os.writeInt(colCount);

			// The loop bounds come from the counts, not from data's actual dimensions.
			for (int r = rowCount - 1; r >= 0; r--) {
				for (int c = colCount - 1; c >= 0; c--) {
					StringSerializer.write(os, data[r][c]);
				}
			}
		} catch (final IOException e) {
			_logger.error(this + ": write raised:" + e, e);
			throw new IllegalStateException(this + ": write raised:" + e, e);
		}
	}

}
