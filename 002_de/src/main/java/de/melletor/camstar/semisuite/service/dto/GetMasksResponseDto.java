/*
 * Describes the result of a mask query. Each record-set row is a MaskRow node with Name,
 * Description and RN string parameters, and the query base creates rows through
 * createRecordSetRow. The response itself is a node named "__query".
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.CamstarQueryResponseData;

public class GetMasksResponseDto extends CamstarQueryResponseData<GetMasksResponseDto.MaskRow> {
	/**
	 * An inner class, not a static one, so each row needs an enclosing response instance. That is
	 * why rows are made through createRecordSetRow rather than with a plain new elsewhere.
	 */
	public class MaskRow extends de.melletor.camstar.dto.base.CsNode
	{
		public MaskRow() {
			super("MaskRow");
		}

		private de.melletor.camstar.dto.base.CsParameter _name = initChildParameter("Name", false);

		public String getName() {
			return _name.getValue();
		}

		public void setName(String value) {
			_name.setValue(value);
		}

		private de.melletor.camstar.dto.base.CsParameter _description = initChildParameter("Description", false);

		public String getDescription() {
			return _description.getValue();
		}

		public void setDescription(String value) {
			_description.setValue(value);
		}

		private de.melletor.camstar.dto.base.CsParameter _rN = initChildParameter("RN", false);

		public String getRN() {
			return _rN.getValue();
		}

		public void setRN(String value) {
			_rN.setValue(value);
		}

	}
	
	public GetMasksResponseDto() {
		super("__query");
	}

	@Override
	public MaskRow createRecordSetRow() {
		return new MaskRow();
	}
}
