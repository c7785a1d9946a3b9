/*
 * Query response whose record set rows are GenericRow nodes, one made per createRecordSetRow call.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.CamstarQueryResponseData;
import de.melletor.camstar.dto.base.CsNode;

public class UserQueryResponseDto extends CamstarQueryResponseData<UserQueryResponseDto.GenericRow> {

    public UserQueryResponseDto() {
        super("__query");
    }

    @Override
    public GenericRow createRecordSetRow() {
        return new GenericRow();
    }

    /**
     * Inner, non-static class, so each row holds its enclosing response and can only be created
     * through one, as createRecordSetRow does.
     */
    public class GenericRow extends CsNode {

        public GenericRow() {
            super("GenericRow");
        }
    }

}
