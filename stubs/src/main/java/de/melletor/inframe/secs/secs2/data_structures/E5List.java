/*
 * Stand-in for the SECS-II data item classes of the inframe library (not in the tree): the items
 * the DCP service reads, and the codec its channel needs to speak SECS-II over HSMS.
 */
package de.melletor.inframe.secs.secs2.data_structures;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class E5List extends DataItem {
	private final List<DataItem> _dataItems;

	public E5List(List<DataItem> dataItems) {
		super(LIST);
		_dataItems = new ArrayList<DataItem>(dataItems);
	}

	public E5List(DataItem... dataItems) {
		this(Arrays.asList(dataItems));
	}

	public List<DataItem> getDataItems() {
		return _dataItems;
	}

	@Override
	public int dataLength() {
		return _dataItems.size();
	}

	@Override
	protected byte[] body() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (DataItem item : _dataItems) {
			item.encode(out);
		}
		return out.toByteArray();
	}

	@Override
	public String toValueString() {
		return _dataItems.toString();
	}
}
