package de.melletor.camstar.semisuite.service.dto;

public class GetMasksRequest extends GetMasksRequestDto<GetMasksResponse> {

	public GetMasksRequest() {
		// Defaults: "%" for both filters, start at row "1", row set size "201".
		this("%","%", "1", "201");
	}
	
	/**
	 * @param rowSetSize the no-argument constructor uses 201
	 */
	public GetMasksRequest(String maskFilter, String nameFilter, String startRow, String rowSetSize) {
		// define Query used for Service
		setQueryName("_SelValEx_Mask");
		setQueryType("user");
		// Request returned data
		setStartRow(startRow);
		// Paging values are used twice: here as request settings and below as the STARTROWNUM and
		// STOPROWNUM query parameters.
		setRowSetSize(rowSetSize);
		setRequestRecordCount(false);
		setRequestRecordSetAndCount(false);
				
		// Define the query parameters
		createQueryParameter().setName("Mask").setValue(maskFilter);
		createQueryParameter().setName("NameFilter").setValue(nameFilter);
		// Always "%"; no constructor argument changes it.
		createQueryParameter().setName("PhysicalLocation").setValue("%");
		createQueryParameter().setName("STARTROWNUM").setValue(startRow);
		// Receives startRow plus rowSetSize minus one. For startRow "11" and rowSetSize "20", the
		// value sent is "30".
		createQueryParameter().setName("STOPROWNUM").setValue(
				String.valueOf(Integer.parseInt(startRow) + Integer.parseInt(rowSetSize) - 1));
	}

}
