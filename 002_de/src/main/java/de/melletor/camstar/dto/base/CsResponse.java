/*
 * Models a server response: the UTC offset and transaction GUID are child parameters, the service
 * type is an attribute, and failure is an optional exception-data block. parseDom fills these from
 * a returned element, and it looks for exception data only inside the "__responseData" item.
 * isSuccessful depends only on whether that block exists, so recording an error locally through
 * setException also marks the response as failed. Subclasses override setExceptionData to place
 * the block inside their own structure.
 */
package de.melletor.camstar.dto.base;

import org.w3c.dom.Element;

public class CsResponse extends CsNode {
    private static final String UTC_OFFSET = "__utcOffset";
    public static final String EXCEPTION_DATA = "__exceptionData";

    private CsParameter _utcOffset = initChildParameter(UTC_OFFSET, true);
    private CsParameter _txnGUID = initChildParameter("__txnGUID", true);
    private CsExceptionData _exceptionData;

    public CsResponse(String name) {
        super(name);
    }

    public final void setServiceType(String serviceType) {
        setAttribute("__serviceType", serviceType);
    }

    public final String getServiceType() {
        return getAttribute("__serviceType");
    }

    public final String getUtcOffset() {
        return _utcOffset.getValue();
    }

    public final CsResponse setUtcOffset(String value) {
        _utcOffset.setValue(value);
        return this;
    }

    public final String getTxnGUID() {
        return _txnGUID.getValue();
    }

    public final CsResponse setTxnGUID(String value) {
        _txnGUID.setValue(value);
        return this;
    }

    /** init from server response **/
    @Override
    public void parseDom(Element parentElement) {
        super.parseDom(parentElement);

        // The UTC offset is read and stored explicitly, after the base class has parsed the
        // element.
        String utcOffset = getItemValue(parentElement, UTC_OFFSET);
        setUtcOffset(utcOffset);

        String serviceType = parentElement.getAttribute("__serviceType");
        setServiceType(serviceType);

        // Exception data is only looked for under "__responseData"; a CsExceptionData object is
        // created and parsed only when that item holds an "__exceptionData" element.
        Element response = getItem(parentElement, "__responseData");
        Element exception = getItem(response, EXCEPTION_DATA);
        if (exception != null) {
            _exceptionData = new CsExceptionData();
            _exceptionData.parseDom(exception);
        }
    }

    /**
     * True exactly when no exception object exists, whether it would have come from parsing or
     * from setException.
     */
    public final boolean isSuccessful() {
        return _exceptionData == null;
    }

    /**
     * Creates the exception object once and then reuses it, so repeated calls overwrite code and
     * description on the same instance; after the first call isSuccessful returns false.
     */
    protected final CsExceptionData setException(String errorCode,
            String description) {
        if (_exceptionData == null) {
            _exceptionData = new CsExceptionData();
        }

        _exceptionData.setErrorCode(errorCode);
        _exceptionData.setErrorDescription(description);
        return _exceptionData;
    }

    /**
     * Public, overridable entry point; AssociateResponseDto overrides it to also attach the object
     * under its response data.
     */
    public CsExceptionData setExceptionData(String errorCode, String description) {
        return setException(errorCode, description);
    }

    public final CsExceptionData getExceptionData() {
        return _exceptionData;
    }

}
