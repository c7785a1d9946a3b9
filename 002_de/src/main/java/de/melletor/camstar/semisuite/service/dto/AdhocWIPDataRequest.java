/*
 * Concrete AdHocWIPData request, optionally pre-filled with setup, object type and object name.
 */
package de.melletor.camstar.semisuite.service.dto;

public class AdhocWIPDataRequest extends
        AdhocWIPDataRequestDto<AdhocWIPDataResponse> {

    public AdhocWIPDataRequest() {
    }

    public AdhocWIPDataRequest(String wipDataSetup, String objectType,
            String objectName) {
        // The inherited input node already exists here, because superclass field initializers run
        // during the implicit super() call.
        InputData inputData = getInputData();
        inputData.setWIPDataSetup(wipDataSetup);
        inputData.setObjectName(objectName);
        inputData.setObjectType(objectType);
    }
}
