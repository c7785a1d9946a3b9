/*
 * Query request whose setSql calls initChildParameter for __queryText on every call and stores the
 * SQL there.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsParameter;

public class UserQueryRequest extends UserQueryRequestDto<UserQueryResponse> {

    public void setSql(String query) {
        CsParameter queryText = initChildParameter("__queryText");
        queryText.setValue(query);
    }

}
