package de.melletor.camstar.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsResponse;
import de.melletor.camstar.util.CsXmlUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The reply of a query: the record count and one row object per __row of the record set. The
 * subclass makes the row objects, whose parameters are named after the columns.
 * 
 * <pre>
 * [__responseData
 *    [__recordCount]
 *    [__recordSet [__row [column] ... ] x n ]
 *    [__exceptionData ...]
 * ]
 * </pre>
 */
public abstract class CamstarQueryResponseData<T extends CsNode> extends CsResponse {

	private static final String RECORD_SET = "__recordSet";
	private static final String RECORD_COUNT = "__recordCount";

	private final List<T> _recordSet = new ArrayList<T>();
	private String _recordCount;

	public CamstarQueryResponseData(String root) {
		super(root);
	}

	/**
	 * Creates an empty row object that a row of the record set is parsed into.
	 */
	public abstract T createRecordSetRow();

	@Override
	public void parseDom(Element parentElement) {
		super.parseDom(parentElement);
		_recordSet.clear();
		Element responseData = getItem(parentElement, "__responseData");
		if (responseData == null) {
			return;
		}
		NodeList recordCounts = responseData.getElementsByTagName(RECORD_COUNT);
		if (recordCounts.getLength() > 0) {
			_recordCount = recordCounts.item(0).getTextContent().trim();
		}
		NodeList recordSets = responseData.getElementsByTagName(RECORD_SET);
		if (recordSets.getLength() > 0) {
			for (Element rowElement : CsXmlUtil.getElements(recordSets.item(0).getChildNodes())) {
				T row = createRecordSetRow();
				row.parseDom(rowElement);
				_recordSet.add(row);
			}
		}
	}

	/**
	 * The rows of the record set in the order received.
	 */
	public List<T> getRecordSet() {
		return _recordSet;
	}

	/**
	 * The record count sent by the server, or null if none was requested.
	 */
	public String getRecordCount() {
		return _recordCount;
	}
}
