package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * S7F31 VERIFICATION REQUEST SEND.<br>
 * <br>
 * Parameters:
 * <ul>
 * <li>Type: (8:Primary)<br>
 * Direction: (Equipment2Host)<br>
 * Wbit: (Reply Expected)</li>
 * <li>SML:<br>
 * . <L n<br>
 * &nbsp;&nbsp;&nbsp;.&lt;A [20] &lt;PPID &gt;&gt;<br>
 * &nbsp;&nbsp;&nbsp;.&lt;A [20] &lt;MDLN &gt;&gt;<br>
 * &nbsp;&nbsp;&nbsp;.&lt;A [20] &lt;SOFTREV &gt;&gt;<br>
 * &nbsp;&nbsp;&nbsp;.&lt;L n<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;.&lt;L 2<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;.&lt;A [6]
 * &lt;CCODE &gt;&gt;<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;.&lt;? [] &lt;PPARM
 * &gt;&gt;<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;.&gt;<br>
 * &nbsp;&nbsp;&nbsp;.&gt;<br>
 * &nbsp;.&gt;</li>
 * <li>SECS Data:
 * <ul>
 * <li>PPID: (process program that needs to be verified).</li>
 * <li>MDLN: (model name of requesting equipment).</li>
 * <li>SOFTREV: (current software revision code of requesting equipment).</li>
 * <li>CCODE: (command code).</li>
 * <li>PPARM: (command parameters).</li>
 * </ul>
 * </li>
 * </ul>
 */
public class S7F31VerificationRequestSend
		extends S7F31VerificationRequestSendDto<
			S7F32VerificationRequestAcknowledge> {
	/**
	 * The given Data is used directly as the message content. Stream 7, function 31 and a W-bit
	 * are supplied by the parent class.
	 */
	public S7F31VerificationRequestSend(S7F31VerificationRequestSendDto.Data data ) {
		super(data);
	}
	public S7F31VerificationRequestSend() {
	}
	/**
	 * Parses right away. Throws ServiceException if the message is not S7F31, and
	 * ClassCastException if its body is not a list.
	 */
	public S7F31VerificationRequestSend( SecsMessage message ) throws ServiceException {
		parseMessage(message);
	}
}
