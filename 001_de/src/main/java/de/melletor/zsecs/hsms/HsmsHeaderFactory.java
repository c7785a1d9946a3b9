/*
 * Builds HsmsMsgHeader objects for data messages and for HSMS control messages. Data headers take
 * stream, function and W-bit from a SecsHeader, with sType 0. The control headers differ only in
 * their sType byte (1 through 7, and 9), and all but the reject use session id 0xffff. Requests
 * draw a new id from TransactionIdFactory; responses take the caller's txId so they carry the
 * request's system bytes.
 */
package de.melletor.zsecs.hsms;

import de.melletor.zsecs.CompletiveMessageHeader;
import de.melletor.zsecs.SecsHeader;
import de.melletor.zsecs.TransactionIdFactory;

public class HsmsHeaderFactory
{

    private HsmsHeaderFactory()
    {
    }

    public static CompletiveMessageHeader getDataMessageHeader(
            final int deviceId, final SecsHeader header)
    {
        // A reply keeps the primary's system bytes so the peer can match it; only a primary
        // message gets a new id.
        long transactionId = header.getSystemBytes();
        if ( !header.isReply() )
        {
            transactionId = TransactionIdFactory.generateTxId();
        }
        return new HsmsMsgHeader(deviceId, header.isWBit(), header.getStream(),
                header.getFunction(), (byte) 0, transactionId);
    }

    public static HsmsMsgHeader getSelectReq()
    {
        return new HsmsMsgHeader(0xffff, false, (byte) 0, (byte) 0, (byte) 1,
                TransactionIdFactory.generateTxId());
    }

    public static HsmsMsgHeader getSelectRes(final int selectStatus,
            final long txId)
    {
        // The select status travels in the function byte; for example, status 0 with txId 42 gives
        // function 0, sType 2, system bytes 42.
        return new HsmsMsgHeader(0xffff, false, (byte) 0,
                (byte) selectStatus, (byte) 2, txId);
    }

    public static HsmsMsgHeader getDeSelectReq()
    {
        return new HsmsMsgHeader(0xffff, false, (byte) 0, (byte) 0, (byte) 3,
                TransactionIdFactory.generateTxId());
    }

    public static HsmsMsgHeader getDeSelectRes(final int selectStatus,
            final long txId)
    {
        return new HsmsMsgHeader(0xffff, false, (byte) 0,
                (byte) selectStatus, (byte) 4, txId);
    }

    public static HsmsMsgHeader getLinkTestReq()
    {
        return new HsmsMsgHeader(0xffff, false, (byte) 0, (byte) 0, (byte) 5,
                TransactionIdFactory.generateTxId());
    }

    public static HsmsMsgHeader getLinkTestRes(final long txId)
    {
        return new HsmsMsgHeader(0xffff, false, (byte) 0, (byte) 0, (byte) 6,
                txId);
    }

    public static HsmsMsgHeader getRejectReq(final long txId,
            final int deviceId, final byte reasonCode, final byte reasonValue)
    {
        // The reject puts reasonValue in the stream byte and reasonCode in the function byte, the
        // reverse of their parameter order.
        return new HsmsMsgHeader(deviceId, false, reasonValue, reasonCode,
                (byte) 7, txId);
    }

    public static HsmsMsgHeader getSeparateReq()
    {
        return new HsmsMsgHeader(0xffff, false, (byte) 0, (byte) 0, (byte) 9,
                TransactionIdFactory.generateTxId());
    }

}
