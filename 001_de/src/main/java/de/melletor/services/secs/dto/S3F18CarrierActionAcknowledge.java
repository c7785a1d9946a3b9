/*
 * Wraps the S3F18 carrier action acknowledge and can be created empty, from Data, or by parsing a
 * SecsMessage directly. Its two methods read the parsed CAACK value and error list, and
 * S3F18CarrierActionAcknowledgeHelper turns them into a verdict or readable text.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsNumberItem;

public class S3F18CarrierActionAcknowledge extends S3F18CarrierActionAcknowledgeDto {
    public S3F18CarrierActionAcknowledge(Data data) {
        super(data);
    }

    public S3F18CarrierActionAcknowledge() {
        super();
    }

    /**
     * Parses in the constructor, so an unexpected message surfaces as a ServiceException thrown
     * from construction.
     */
    public S3F18CarrierActionAcknowledge(SecsMessage message) throws ServiceException {
        super();
        parseMessage(message);
    }

    /**
     * Returns false when data or the CAACK item is missing; otherwise the helper decides from the
     * CAACK value.
     */
    public boolean isAccepted() {
        if (getData() != null && getData().getCaAck() != null) {
            SecsNumberItem<?> caAck = getData().getCaAck();
            return S3F18CarrierActionAcknowledgeHelper.isCarrierActionAccepted(caAck);
        }
        return false;
    }

    /**
     * Starts with the helper's text for the CAACK value, then appends one helper message per
     * non-null error, passing its index i. An error text that is not ASCII is passed as null.
     */
    public String getCAAckMessage() {
        if (getData() != null && getData().getCaAck() != null) {
            StringBuilder sb = new StringBuilder();
            SecsNumberItem<?> caAck = getData().getCaAck();
            sb.append(S3F18CarrierActionAcknowledgeHelper.getAcknowledgeMessage(caAck));

            Data.ErrorCodes errorList = getData().getErrorCodes();
            if (errorList != null) {
                for (int i = 0; i < errorList.getSize(); i++) {
                    Data.ErrorCodes.ErrorCode errorCode = errorList.getErrorCode(i);

                    if (errorCode != null) {
                        SecsComponent<?> errCode = errorCode.getErrCode();
                        SecsComponent<?> errText = errorCode.getErrText();

                        if (errText instanceof SecsAsciiItem) {
                            sb.append(S3F18CarrierActionAcknowledgeHelper.getErrorMessage(i, errCode, ((SecsAsciiItem)errText).getString()));
                        } else {
                            sb.append(S3F18CarrierActionAcknowledgeHelper.getErrorMessage(i, errCode, null));
                        }
                    }
                }
            }

            return sb.toString();
        }
        // Returned when data or the CAACK item is absent, so callers always get a non-null string.
        return "Missing CAACK";
    }
}
