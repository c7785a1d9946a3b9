/*
 * Builds a lot-data OnlineQuery request by adding named input parameters to the Parameters list
 * inherited from GetLotDataRequestDto, and can also set the paging values of its request
 * selection. Every constructor ends up in the five-argument one, which adds LOTID, WIPSTATUS,
 * WIPTYPE, SPEC and STEP in that order; the six-argument one then appends BLOCKOF200ROWS.
 */
package de.melletor.camstar.semisuite.service.dto;

public class GetLotDataRequest extends GetLotDataRequestDto<GetLotDataResponse> {

	
	private static final String ONLINE_QUERY_PARAM_BLOCKOF200ROWS = "BLOCKOF200ROWS";
	private static final String ONLINE_QUERY_PARAM_STEP = "STEP";
	private static final String ONLINE_QUERY_PARAM_SPEC = "SPEC";
	private static final String ONLINE_QUERY_PARAM_WIPTYPE = "WIPTYPE";
	private static final String ONLINE_QUERY_PARAM_WIPSTATUS = "WIPSTATUS";
	private static final String ONLINE_QUERY_PARAM_LOTID = "LOTID";
	
	private static final String VALUE_ALL = "%";
	

	public GetLotDataRequest(final String lotId){
		// Fills wipstatus, wiptype, spec and step with VALUE_ALL ("%") and blockOf200Rows with
		// "1", so the item order is LOTID, WIPSTATUS, WIPTYPE, SPEC, STEP, BLOCKOF200ROWS.
		this(lotId, VALUE_ALL, VALUE_ALL, VALUE_ALL, VALUE_ALL, "1");
	}
	
	public GetLotDataRequest(final String lotId, final String wipstatus, final String wiptype, final String spec,final String step){
		
		// getInputData() is already set here because the superclass constructor, including its
		// field initializers, finishes before this body runs.
		addInputParameter(ONLINE_QUERY_PARAM_LOTID, lotId);
		
		addInputParameter(ONLINE_QUERY_PARAM_WIPSTATUS, wipstatus); 
		
		addInputParameter(ONLINE_QUERY_PARAM_WIPTYPE, wiptype);
		
		addInputParameter(ONLINE_QUERY_PARAM_SPEC, spec); 
		
		addInputParameter(ONLINE_QUERY_PARAM_STEP, step);
	}	
	
	public GetLotDataRequest(final String lotId, final String wipstatus, final String wiptype, final String spec,final String step, final String blockOf200Rows){
		
		this(lotId, wipstatus, wiptype, spec,step);
		addInputParameter(ONLINE_QUERY_PARAM_BLOCKOF200ROWS, blockOf200Rows);
		
	}
	
	public void setOnlineQuerySelection(boolean requestRecordCount, boolean requestRecordRecordSetAndCount, int startRow, int rowSetSize){
		
		RequestData.OnlineQuerySelection onlineQuerySelection = getRequestData().getOnlineQuerySelection();
		RequestData.OnlineQuerySelection.RequestSelectionValuesEx requestSelectionValuesEx = onlineQuerySelection.getRequestSelectionValuesEx();
		// Concatenation with "" turns the arguments into text, so true becomes "true" and startRow
		// 1 becomes "1". These values overwrite the defaults "1", "1000", "false" and "false" set
		// in RequestSelectionValuesEx.
		requestSelectionValuesEx.setRequestRecordCount(requestRecordCount+"");
		requestSelectionValuesEx.setRequestRecordSetAndCount(requestRecordRecordSetAndCount+"");
		requestSelectionValuesEx.setStartRow(startRow+"");
		requestSelectionValuesEx.setRowSetSize(rowSetSize+"");
		
	}
	
	private void addInputParameter(String name, String defaultValue){
		 
		InputData.Parameters parameters = getInputData().getParameters();
		
		// Always appends a new item; calling this twice with the same name yields two items with
		// that name.
		InputData.Parameters.ParametersItem parameter = parameters.addParametersItem();
		parameter.setName(name);
		parameter.setDefaultValue(defaultValue);
	}
	
}
