/*
 * Builds a wafer query request for a lot by adding four named input parameters, each a new
 * ParametersItem carrying a name and a default value. Shorter constructors fill in "%" for the
 * scribe id and item number and "1" for the block value. For example, new
 * GetLotWafersQueryRequest("L1") adds LOTID=L1, SCRIBEID=%, ITEMNUMBER=% and BLOCKOF200ROWS=1.
 */
package de.melletor.camstar.semisuite.service.dto;

public class GetLotWafersQueryRequest extends GetLotWafersQueryRequestDto<GetLotWafersQueryResponse> {
    private static final String ONLINE_QUERY_PARAM_SCRIBEID = "SCRIBEID";
    private static final String ONLINE_QUERY_PARAM_ITEMNUMBER = "ITEMNUMBER";
    private static final String ONLINE_QUERY_PARAM_LOTID = "LOTID";
    private static final String VALUE_ALL = "%";
    private static final String ONLINE_QUERY_PARAM_BLOCKOF200ROWS2 = "BLOCKOF200ROWS";

    public GetLotWafersQueryRequest(String lotId) {
        this(lotId, VALUE_ALL);
    }

    public GetLotWafersQueryRequest(String lotId, String scribeId) {
        this(lotId, scribeId, VALUE_ALL, "1");
    }

    /**
     * The implicit super() runs first, so the base's input data is in place before the parameters
     * are added in the fixed order LOTID, SCRIBEID, ITEMNUMBER, BLOCKOF200ROWS.
     */
    public GetLotWafersQueryRequest(String lotId, String scribeId, String itemNumber, String blockOf200Rows) {
        this.addInputParameter(ONLINE_QUERY_PARAM_LOTID, lotId);
        this.addInputParameter(ONLINE_QUERY_PARAM_SCRIBEID, scribeId);
        this.addInputParameter(ONLINE_QUERY_PARAM_ITEMNUMBER, itemNumber);
        this.addInputParameter(ONLINE_QUERY_PARAM_BLOCKOF200ROWS2, blockOf200Rows);
    }

    /**
     * Each call obtains a fresh item through addParametersItem and fills its name and default
     * value; no call checks for an existing item with the same name.
     */
    private void addInputParameter(String name, String defaultValue) {
        GetLotWafersQueryRequestDto.InputData.Parameters parameters = this.getInputData().getParameters();

        GetLotWafersQueryRequestDto.InputData.Parameters.ParametersItem parameter = parameters.addParametersItem();
        parameter.setName(name);
        parameter.setDefaultValue(defaultValue);
    }
}
