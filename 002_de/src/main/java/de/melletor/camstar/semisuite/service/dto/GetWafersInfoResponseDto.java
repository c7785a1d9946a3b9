/*
 * Describes a query response whose record-set rows are WaferRow nodes with number, lot id, wafer
 * id and wafer object id parameters. The root node is named __query. createRecordSetRow supplies
 * the row type for the generic CamstarQueryResponseData base.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.CamstarQueryResponseData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;

public class GetWafersInfoResponseDto extends CamstarQueryResponseData<GetWafersInfoResponseDto.WaferRow> {

	/**
	 * An inner class rather than a static one, so each row is tied to an enclosing response
	 * instance, which createRecordSetRow provides.
	 */
	public class WaferRow extends CsNode {

		public WaferRow() {
			super("WaferRow");
		}

		private CsParameter _no = initChildParameter("No", false);

		public String getNo() {
			return _no.getValue();
		}

		public void setNo(String value) {
			_no.setValue(value);
		}

		private CsParameter _lotId = initChildParameter("LotId", false);

		public String getLotId() {
			return _lotId.getValue();
		}

		public void setLotId(String value) {
			_lotId.setValue(value);
		}

		private CsParameter _waferID = initChildParameter("WaferID", false);

		public String getWaferID() {
			return _waferID.getValue();
		}

		public void setWaferID(String value) {
			_waferID.setValue(value);
		}

		private CsParameter _waferObjectID = initChildParameter("WaferObjectID", false);

		public String getWaferObjectID() {
			return _waferObjectID.getValue();
		}

		public void setWaferObjectID(String value) {
			_waferObjectID.setValue(value);
		}
	}

	public GetWafersInfoResponseDto() {
		super("__query");
	}

	/**
	 * Each call returns a new, empty row.
	 */
	@Override
	public WaferRow createRecordSetRow() {
		return new WaferRow();
	}
}
