package de.melletor.camstar.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

/**
 * A Camstar query (a named user query with its parameters and paging values). Its reply is the
 * response data type E.
 * 
 * <pre>
 * [__query
 *    __queryName, __queryType, __startRow, __rowSetSize,
 *    __requestRecordCount, __requestRecordSetAndCount
 *    [__queryParameters
 *       [__parameter [__name] [__value] ] x n
 *    ]
 * ]
 * </pre>
 */
public class CamstarQuery<E extends CamstarQueryResponseData<?>> extends CsRequest<E> {

	private CsParameter _queryName = initChildParameter("__queryName", true);
	private CsParameter _queryType = initChildParameter("__queryType", true);
	private CsParameter _startRow = initChildParameter("__startRow", true);
	private CsParameter _rowSetSize = initChildParameter("__rowSetSize", true);
	private CsParameter _requestRecordCount = initChildParameter("__requestRecordCount", true);
	private CsParameter _requestRecordSetAndCount = initChildParameter("__requestRecordSetAndCount", true);
	private CsNode _queryParameters = initChildNode("__queryParameters");

	public CamstarQuery() {
		super("__query");
	}

	/**
	 * One name/value parameter of the query.
	 */
	public static class QueryParameter extends CsNode {
		private CsParameter _name = initChildParameter("__name", false);
		private CsParameter _value = initChildParameter("__value", false);

		public QueryParameter() {
			super("__parameter");
		}

		public QueryParameter setName(String value) {
			_name.setValue(value);
			return this;
		}

		public String getName() {
			return _name.getValue();
		}

		public QueryParameter setValue(String value) {
			_value.setValue(value);
			return this;
		}

		public String getValue() {
			return _value.getValue();
		}
	}

	/**
	 * Adds a new parameter to the query.
	 */
	public QueryParameter createQueryParameter() {
		return (QueryParameter) _queryParameters.addCsNode(new QueryParameter());
	}

	public void setQueryName(String value) {
		_queryName.setValue(value);
	}

	public void setQueryType(String value) {
		_queryType.setValue(value);
	}

	public void setStartRow(String value) {
		_startRow.setValue(value);
	}

	public void setRowSetSize(String value) {
		_rowSetSize.setValue(value);
	}

	public void setRequestRecordCount(boolean value) {
		_requestRecordCount.setValue(Boolean.toString(value));
	}

	public void setRequestRecordSetAndCount(boolean value) {
		_requestRecordSetAndCount.setValue(Boolean.toString(value));
	}
}
