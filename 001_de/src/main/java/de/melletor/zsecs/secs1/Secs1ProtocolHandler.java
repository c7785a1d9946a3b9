/*
 * Runs the SECS-I block transfer for one connection on its own thread, polling a Communication and
 * never blocking on reads. Each loop pass either handshakes and sends one block of the first
 * queued outgoing message, or checks for an incoming ENQ and receives one block. It then drops a
 * stale partial message and reports expired T4 deadlines. Caller threads enqueue messages in
 * sendMessage and wait on this object's monitor until the handler thread sets the result and calls
 * notifyAll. Incoming blocks are checked and collected per transaction id and R-bit, then merged
 * and passed to the Secs1DataListener once the E-bit block arrives.
 */
package de.melletor.zsecs.secs1;

import de.melletor.util.error.ErrorManager;
import de.melletor.zsecs.Communication;
import de.melletor.zsecs.CompletiveMessage;
import de.melletor.zsecs.SecsException;
import de.melletor.zsecs.SecsT1TimeoutException;
import de.melletor.zsecs.SecsT2TimeoutException;
import de.melletor.zsecs.message.StreamFunctionLogger;
import de.melletor.zsecs.util.ByteArray;

import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class handles all SECS I transmission activities It sends and receives
 * messages It does all the handshaking It runs in a separated thread to process
 * the SECS transmission.
 */
class Secs1ProtocolHandler extends Thread {

	/**
	 * Handshake bytes as this code uses them: a sender sends ENQ and expects EOT before the block,
	 * the receiver answers a good block with ACK, and NAK is sent after a timeout.
	 */
	protected static final byte EOT = 0x04;
	protected static final byte ENQ = 0x05;
	protected static final byte ACK = 0x06;
	protected static final byte NAK = 0x15;

	/**
	 * max. block length defined in Secs I standard is 254.
	 */
	private static final int MAX_BLOCK_LENGHT = 254;

	/**
	 * Outgoing queue shared between caller threads and the handler thread. The first element is
	 * the message being transferred and is removed only in finalizeNextMessage.
	 */
	private final Vector<MessageToSend> _messagesToSend = new Vector<MessageToSend>();

	/**
	 * Incomplete incoming messages, oldest first because new entries are appended.
	 */
	private final Vector<BlocksOfOneMessage> _receivedBlocks = new Vector<BlocksOfOneMessage>();

	/**
	 * Cleared by stopHandler; the loop exits at the next pass and sendMessage refuses new
	 * messages.
	 */
	private boolean _isRunning = true;

	private final Communication _communication;

	private final Secs1DataListener _messageListener;

	private final Secs1ConnectionConfig _config;

	/**
	 * Maps transaction id to the absolute deadline in milliseconds for that transaction's next
	 * block. It is renewed on every received block and removed when the E-bit block arrives.
	 */
	private final Hashtable<Long, Long> _t4TimeOuts = new Hashtable<Long, Long>();

	public Secs1ProtocolHandler(Secs1DataListener messageListener,
			Communication communication, Secs1ConnectionConfig config) {
		_messageListener = messageListener;
		_communication = communication;
		_config = config;
	}

	@Override
	public void run() {
		// Sending has priority: the line is only polled for ENQ while the queue is empty. After
		// the loop ends, whether by stop or by IOException, every queued message is failed so no
		// caller waits forever.
		try {
			while (_isRunning) {
				if (_messagesToSend.isEmpty() == false) {
					// message requested from higher instances
					requestForSend();
				} else {
					// nothing to send
					checkReceived();
				}
				removeObsoleteBlocks();
				checkForT4TimeOut();
			}
		} catch (IOException e) {
			ErrorManager.handleError(e, this);
			stopHandler();
			_messageListener.exceptionOccurred(e);
		}
		refuseAllMessages();
	}

	/**
	 * blocks which are not completely transfered must be removed
	 */
	private void removeObsoleteBlocks() {
		// Only the oldest entry is checked per pass. The allowance grows with the number of blocks
		// received, in seconds: with T3=45, T4=10 and 6 blocks it is max(45, 60) = 60 s after the
		// first block.
		if (_receivedBlocks.size() > 0) {
			BlocksOfOneMessage entry = _receivedBlocks.firstElement();
			long timeOut = Math.max(_config.getT3Timeout(), _config.getT4Timeout() * entry.size());
			if (System.currentTimeMillis() > entry.getTimeStampOfFirstBlock() + timeOut * 1000) {
				getLog().warn("Remove obsolete blocks for transaction " + entry.getTransactionId());
				_receivedBlocks.remove(entry);
			}
		}
	}

	private void checkReceived() throws IOException {
		sleepBeforeNextRead();

		// Reads at most one byte; anything other than a lone ENQ is silently dropped.
		byte[] data = read(1);
		if (check(data, ENQ)) {
			getLog().trace("received ENQ");
			receiveBlock();
		}
	}

	private void receiveBlock() throws IOException {
		// EOT tells the sender to go ahead. The length byte must then arrive within T2. A T2 or T1
		// timeout is answered with NAK.
		send(EOT);

		long endTime = startT2Timer();
		try {
			do {
				byte[] lengthByte = read(1);
				if (lengthByte.length > 0) {
					// Masking turns the signed byte into 0..255.
					int blockLength = (lengthByte[0] & 0xFF);
					if (checkLength(blockLength)) {
						receiveBlock(blockLength);
						return;
					}
					purgeCommunication();
					return;
				}
				sleepBeforeNextRead(1);
			} while (checkForT2TimeOut(endTime));
		} catch (SecsT2TimeoutException e) {
			getLog().warn(e.getMessage());
			send(NAK);
		} catch (SecsT1TimeoutException e) {
			getLog().warn(e.getMessage());
			send(NAK);
		}
	}

	private void receiveBlock(int blockLength) throws IOException,
			SecsT1TimeoutException {
		long endTime = startT1Timer();
		byte[] receivedData = new byte[0];
		// The length byte counts header plus data only; two checksum bytes follow, so length 254
		// means 256 bytes to read.
		int expectedLength = blockLength + 2;
		do {
			// Asks only for the bytes still missing, so a block can arrive in several partial
			// reads. The T1 deadline is set once, so the whole block must arrive within it.
			byte[] dataSegment = read(expectedLength - receivedData.length);
			if (dataSegment.length > 0) {
				receivedData = ByteArray.merge(receivedData, dataSegment);
				if (receivedData.length == expectedLength) {
					blockCompleteReceived(receivedData);
					return;
				}
			}
			sleepBeforeNextRead(1);
		} while (checkForT1TimeOut(endTime));
	}

	private void purgeCommunication() throws IOException {
		// Discards everything on the line until it stays silent for T1. Every non-empty read
		// restarts the deadline, and NAK is sent at the end.
		long endTime = startT1Timer();
		try {
			do {
				byte[] data = read(256);
				if (data.length > 0) {
					getLog().info("Ignore data: Length: " + data.length);
					endTime = startT1Timer();
				}
			} while (checkForT1TimeOut(endTime));
		} catch (SecsT1TimeoutException e) {
			send(NAK);
		}

	}

	private void blockCompleteReceived(byte[] data) throws IOException {
		// Strips the two trailing checksum bytes, leaving header plus data.
		byte[] blockData = Arrays.copyOf(data, data.length - 2);
		if (isCheckSumOk(blockData, new byte[] { data[data.length - 2],
				data[data.length - 1] })) {
			// ACK is sent before the header checks, so duplicate or out-of-order blocks are
			// acknowledged but then dropped.
			send(ACK);
			// save block and build message if this is last block
			checkReceivedMessageCompleted(blockData);
		} else {
			purgeCommunication();
		}
	}

	private void checkReceivedMessageCompleted(byte[] blockData) {
		byte[] headerData = getHeaderFromBlock(blockData);

		try {
			Secs1BlockHeader header = new Secs1BlockHeader(headerData);
			long transactionId = header.getSystemBytes();
			boolean rBit = header.isRBit();
			// A reply ends the listener's T3 wait for that transaction.
			if (header.isReply()) {
				_messageListener.stopT3Timer(transactionId);
			}
			// Set before the duplicate and block-number checks, so even a discarded block renews
			// the T4 deadline.
			_t4TimeOuts.put(transactionId, startT4Timer());

			BlocksOfOneMessage receivedBlockOfSingleMessage = getBlocksOneMessage(
					transactionId, rBit);
			// Null when no block of this transaction and R-bit is stored yet.
			byte[] headerDataOfPreviousBlock = getHeaderDataOfPreviousBlock(receivedBlockOfSingleMessage);

			if (isDuplicateHeader(headerDataOfPreviousBlock, headerData)) {
				getLog().warn(
						"duplicate header " + ByteArray.toHex(headerData)
								+ " received - discard block");
				return;
			}
			if (!checkBlockNumber(headerDataOfPreviousBlock,
					header.getBlockNumber())) {
				getLog().warn("invalid block number - discard block");
				return;
			}

			// if new message create new map entry
			if (receivedBlockOfSingleMessage == null) {
				getLog().trace(
						"message for system bytes " + transactionId
								+ " does not exist - so create new vector");
				receivedBlockOfSingleMessage = new BlocksOfOneMessage(System
						.currentTimeMillis(), transactionId, rBit);
				_receivedBlocks.add(receivedBlockOfSingleMessage);
			}
			getLog().trace(
					"adding block no " + header.getBlockNumber()
							+ " of message S" + header.getStream() + "F"
							+ header.getFunction()
							+ "  to map with systemBytes "
							+ header.getSystemBytes());
			receivedBlockOfSingleMessage.add(blockData);

			if (header.isEBit()) {
				// message complete received
				_t4TimeOuts.remove(transactionId);
				composeMessageAndNotifyListener(header);
			}
		} catch (SecsException e) {
			ErrorManager.handleError(e, this);
		}
	}

	private BlocksOfOneMessage getBlocksOneMessage(long transactionId,
			boolean rBit) {
		// Returns the first entry matching both transaction id and R-bit, or null.
		for (int i = 0; i < _receivedBlocks.size(); i++) {
			BlocksOfOneMessage blocksOfOneMessage = _receivedBlocks.get(i);
			if (blocksOfOneMessage.getTransactionId() == transactionId
					&& (blocksOfOneMessage.isRBit() == rBit)) {
				return blocksOfOneMessage;
			}
		}
		return null;
	}

	private byte[] getHeaderDataOfPreviousBlock(
			Vector<byte[]> blocksOfOneMessage) {
		if (blocksOfOneMessage == null || blocksOfOneMessage.size() == 0) {
			return null;
		} else {
			return getHeaderFromBlock(blocksOfOneMessage.lastElement());
		}
	}

	protected final boolean checkBlockNumber(byte[] headerDataOfPreviousBlock,
			short blockNumber) throws SecsException {
		// A first block must be numbered 0 or 1. Any later block must be exactly the previous
		// number plus one: after block 3, only 4 is accepted.
		if (headerDataOfPreviousBlock == null) {
			if (blockNumber != 0 && blockNumber != 1) {
				getLog().warn(
						"received invalid block number " + blockNumber
								+ " for first block. Expected 0 or 1");
				return false;
			}
		} else {
			Secs1BlockHeader previousHeader = new Secs1BlockHeader(
					headerDataOfPreviousBlock);
			if (blockNumber != previousHeader.getBlockNumber() + 1) {
				getLog().warn(
						"received invalid block number " + blockNumber
								+ ". Previous block number was "
								+ previousHeader.getBlockNumber());
				return false;
			}
		}
		return true;
	}

	// the block header has a length of 10 bytes
	protected byte[] getHeaderFromBlock(byte[] blockData) {
		return ByteArray.subArray(blockData, 0, Secs1BlockHeader.HEADER_SIZE);
	}

	/**
	 * it may happen that sender is sending the same block a second time.
	 */
	protected final boolean isDuplicateHeader(byte[] headerDataOfPreviousBlock,
			byte[] headerData) {
		// With detection enabled, a block whose 10 header bytes equal those of the stored previous
		// block is a duplicate. A first block is never a duplicate, because Arrays.equals(null,
		// header) is false.
		if (_config.isDuplicateBlockDetection() == false) {
			return false;
		} else {
			return Arrays.equals(headerDataOfPreviousBlock, headerData);
		}
	}

	private void composeMessageAndNotifyListener(Secs1BlockHeader header) {
		// Starts with the header of the E-bit block, then merges every stored block in arrival
		// order, emptying the entry after removing it from the list.
		byte[] messageContent = header.convertToByteArray();
		BlocksOfOneMessage blocks = getBlocksOneMessage(header
				.getSystemBytes(), header.isRBit());
		_receivedBlocks.remove(blocks);
		while (blocks.size() > 0) {
			messageContent = ByteArray.merge(messageContent, blocks
					.remove(0), Secs1BlockHeader.HEADER_SIZE);
		}

		getLog()
				.trace(
						"message S" + header.getStream() + "F"
								+ header.getFunction()
								+ " complete - remove from map with systemBytes "
								+ header.getSystemBytes());
		_messageListener.dataReceived(messageContent);
	}

	protected final boolean isCheckSumOk(byte[] blockData, byte[] checkSum) {
		// Compares the two received checksum bytes with the sum recomputed over header plus data.
		byte[] expectedCheckSum = calcCheckSum(blockData);
		if (Arrays.equals(expectedCheckSum, checkSum)) {
			return true;
		}
		getLog().warn(
				"Invalid checksum " + ByteArray.toHex(checkSum)
						+ " expected was " + ByteArray.toHex(expectedCheckSum));
		return false;
	}

	protected final boolean checkLength(int blockLength) {
		// Accepts HEADER_SIZE..254 inclusive; a shorter block could not hold a header.
		if ((Secs1BlockHeader.HEADER_SIZE <= blockLength)
				&& (blockLength <= MAX_BLOCK_LENGHT)) {
			return true;
		} else {
			getLog().warn("Invalid block length: " + blockLength);
			return false;
		}
	}

	private void requestForSend() throws IOException {
		// Makes retryLimit + 1 attempts (limit 3 gives 4 ENQs), and only T2 timeouts count. When
		// all attempts fail, the first queued message is failed. An IOException propagates to run.
		int tries = 0;
		while (tries <= _config.getRetryLimit()) {
			send(ENQ);
			try {
				checkSendOrReceiveMode();
				return;
			} catch (SecsT2TimeoutException e) {
				getLog().warn(e.getMessage());
				tries++;
			}
		}
		getLog().warn("Sending message fails. Retry limit exceeds.");
		finalizeNextMessage(false);
	}

	private void checkSendOrReceiveMode() throws IOException,
			SecsT2TimeoutException {
		// Waits up to T2 for EOT. If the equipment side sends ENQ to a host-role handler, the host
		// yields and receives. The message stays queued and is retried on the next pass. An
		// equipment-role handler ignores the other side's ENQ and keeps waiting.
		long endTime = startT2Timer();
		do {
			sleepBeforeNextRead();

			byte[] data = read(1);
			if (check(data, ENQ)) {
				if (_config.isEquipmentRole() == false) {
					// contention
					getLog().info("Contention. Switch to receive mode");
					receiveBlock();
					return;
				}
			}
			if (check(data, EOT)) {
				sendNextBlock();
				return;
			}
			if (data.length > 0) {
				getLog().warn("Ignore byte: " + data[0]);
			}
		} while (checkForT2TimeOut(endTime));
	}

	private void sendNextBlock() throws IOException, SecsT2TimeoutException {
		// Sends only the first pending block. Each block needs its own ENQ/EOT handshake on a
		// later pass. A block leaves the list only after ACK, so a T2 timeout resends the same
		// block on the next attempt.
		BlocksOfOneMessage blocksToSend = _messagesToSend.firstElement()
				.getBlocksToSend();

		byte[] bytesToSend = blocksToSend.firstElement();
		getLog().trace("send next block. Length=" + bytesToSend.length);
		send(bytesToSend);

		long endTime = startT2Timer();
		do {
			sleepBeforeNextRead();
			byte[] data = read(1);
			if (check(data, ACK)) {
				getLog().trace("received ACK");
				blocksToSend.remove(0);
				// Success is reported only when the last block is acknowledged.
				if (blocksToSend.isEmpty()) {
					finalizeNextMessage(true);
				}
				return;
			}
		} while (checkForT2TimeOut(endTime));
	}

	/**
	 * Repeats until the queue is empty, failing each waiting caller in turn.
	 */
	private synchronized void refuseAllMessages() {
		while (_messagesToSend.isEmpty() == false) {
			finalizeNextMessage(false);
		}
	}

	private synchronized void finalizeNextMessage(boolean wasTransferSuccessful) {
		// Synchronized because notifyAll requires the monitor that sendMessage waits on.
		MessageToSend messageOfTheNotify = _messagesToSend.remove(0);
		messageOfTheNotify.setTransferState(wasTransferSuccessful);
		// wake up the threads waiting in sendMessage
		notifyAll();
	}

	private boolean check(byte[] data, byte byteToCheck) {
		// True only for exactly one byte equal to the expected value; an empty read is false.
		return data.length == 1 && data[0] == byteToCheck;
	}

	public void stopHandler() {
		_isRunning = false;
	}

	/**
	 * Is called from the user or higher instance
	 */
	public synchronized void sendMessage(CompletiveMessage msg)
			throws SecsException {
		// Blocks the caller until the handler thread sets the transfer state. wait releases the
		// monitor so the handler can finalize.
		if (!_isRunning) {
			throw new SecsException("Transfer fails. ProtocolHandler was stopped");
		}
		MessageToSend messageToSend = new MessageToSend(msg);
		_messagesToSend.add(messageToSend);
		do {
			try {
				wait();
			} catch (InterruptedException e) {
				ErrorManager.handleError(e, this);
			}
		} while (messageToSend.wasSuccessfullyTransfered() == null);
		if (!messageToSend.wasSuccessfullyTransfered()) {
			throw new SecsException("Transfer fails");
		}
		getLog().debug(
				"Message " + msg.getHeaderString() + " was send successful");
	}

	private byte[] calcCheckSum(byte[] blockData) {
		// Sums the unsigned bytes and keeps the low 16 bits, high byte first. Bytes 0xFF and 0x02
		// sum to 257, giving 0x01 0x01.
		int sum = 0;
		for (int i = 0; i < blockData.length; i++) {
			sum += (blockData[i] & 0xFF);
		}
		byte[] checkSum = new byte[2];
		checkSum[0] = (byte) ((sum >> 8) & 0xFF);
		checkSum[1] = (byte) (sum & 0xFF);
		return checkSum;
	}

	protected byte[] calcLengthBytes(int dataLength) {
		byte[] lenghtBytes = new byte[1];
		// Keeps only the low 8 bits; a block is at most 254 bytes, so it fits.
		lenghtBytes[0] = (byte) (dataLength & 0xFF);
		return lenghtBytes;
	}

	private byte[] read(int maximumBytesToRead) throws IOException {
		// Callers treat an empty array as no data yet and poll again.
		return _communication.readIfAvailable(maximumBytesToRead);
	}

	private void send(byte data) throws IOException {
		getLog().trace("send " + data);
		send(new byte[] { data });
	}

	private void send(byte[] data) throws IOException {
		_communication.send(data);
	}

	protected Log getLog() {
		// Looks up the Log on each call, by runtime class.
		return LogFactory.getLog(getClass());
	}

	private void sleepBeforeNextRead() {
		sleepBeforeNextRead(_config.getTimeBetweenRead());
	}

	private void sleepBeforeNextRead(int timeBetweenRead) {
		try {
			// The argument is in milliseconds. An interrupt is logged and the thread carries on.
			sleep(timeBetweenRead);
		} catch (InterruptedException e) {
			ErrorManager.handleError(e, this);
		}
	}

	private long startT1Timer() {
		// The configured seconds may be fractional: 0.5 gives a deadline 500 ms ahead.
		return System.currentTimeMillis()
				+ (long) (_config.getT1Timeout() * 1000.0F);
	}

	private boolean checkForT1TimeOut(long endTime) throws SecsT1TimeoutException {
		// Never returns false. Retry loops using it end by returning or by this exception.
		if (System.currentTimeMillis() < endTime) {
			return true;
		} else {
			throw new SecsT1TimeoutException("T1 Timeout");
		}
	}

	private long startT2Timer() {
		return System.currentTimeMillis()
				+ (long) (_config.getT2Timeout() * 1000.0F);
	}

	private boolean checkForT2TimeOut(long endTime) throws SecsT2TimeoutException {
		if (System.currentTimeMillis() < endTime) {
			return true;
		} else {
			throw new SecsT2TimeoutException("T2 Timeout");
		}
	}

	private long startT4Timer() {
		// Converts the configured seconds to an absolute millisecond deadline.
		return System.currentTimeMillis() + (_config.getT4Timeout() * 1000l);
	}

	private void checkForT4TimeOut() {
		Set<Map.Entry<Long, Long>> timeOuts = _t4TimeOuts.entrySet();
		Iterator<Map.Entry<Long, Long>> iterator = timeOuts.iterator();
		while (iterator.hasNext()) {
			Map.Entry<Long, Long> timeOut = iterator.next();
			// An expired entry is removed and reported to the listener. Its stored partial blocks
			// stay until removeObsoleteBlocks drops them.
			if (System.currentTimeMillis() > timeOut.getValue()) {
				iterator.remove();
				_messageListener.exceptionOccurred(new SecsT4TimeoutException(
						timeOut.getKey(), "T4 Timeout"));
			}
		}
	}

	/**
	 * class to wrap and store additional informations about a message which is
	 * in transfer so status can be checked during and after transfer.
	 * 
	 */
	class MessageToSend {
		/**
		 * Wrapper for one outgoing message while it waits in the queue.
		 */
		private final CompletiveMessage _message;

		/**
		 * Built lazily on first access, when the handshake first reaches EOT.
		 */
		private BlocksOfOneMessage _blocksToSend;

		/**
		 * Null while the transfer is pending; sendMessage waits until it is set.
		 */
		private Boolean _wasTransferSuccessful;

		public MessageToSend(CompletiveMessage message) {
			_message = message;
		}

		public void setTransferState(boolean wasTransferSuccessful) {
			_wasTransferSuccessful = new Boolean(wasTransferSuccessful);
		}

		public Boolean wasSuccessfullyTransfered() {
			return _wasTransferSuccessful;
		}

		public BlocksOfOneMessage getBlocksToSend() {
			if (_blocksToSend == null) {
				_blocksToSend = prepareBlocksToSend(_message);
			}
			return _blocksToSend;
		}

		private BlocksOfOneMessage prepareBlocksToSend(
				CompletiveMessage message) {
			getLog()
					.debug(
							"Prepare message " + message.getTransactionId()
									+ " for sending");
			Log log = StreamFunctionLogger.getLog(message);
			if (log.isDebugEnabled()) {
				log.debug(message.getLimitedSML(_config.getSmlLoggingLimit()));
			}
			BlocksOfOneMessage blocks = new BlocksOfOneMessage(System
					.currentTimeMillis(), message.getTransactionId(), _config
					.isEquipmentRole());

			// block length minus 10 bytes of block header
			int maxContentLength = MAX_BLOCK_LENGHT - Secs1BlockHeader.HEADER_SIZE;
			byte[] content = message.getContentAsBinary(_config.getEncoding());
			int offset = 0;

			// Each block carries at most 244 data bytes. For 500 bytes this gives blocks 1–3 with
			// 244, 244 and 12 bytes, and only block 3 has the E-bit. Empty content still yields
			// one header-only block with the E-bit set.
			short blockNo = 1;
			do {
				int blockEnd = Math.min(content.length, offset
						+ maxContentLength);
				byte[] blockContent = Arrays.copyOfRange(content, offset,
						blockEnd);
				boolean isLastBlock = (content.length == blockEnd);
				Secs1BlockHeader header = new Secs1BlockHeader(_config
						.isEquipmentRole(), (short) message.getDeviceId(),
						message.isWbit(), message.getStream(), message
								.getFunction(), isLastBlock, blockNo, message
								.getTransactionId());
				byte[] headerData = header.convertToByteArray();
				byte[] lengthBytes = calcLengthBytes(headerData.length
						+ blockContent.length);
				byte[] blockData = ByteArray.merge(headerData, blockContent);
				byte[] checkSum = calcCheckSum(blockData);
				// Wire layout: length byte, 10-byte header, data, 2-byte checksum.
				byte[] byteArrayToSend = ByteArray.merge(lengthBytes,
						blockData, checkSum);
				blocks.add(byteArrayToSend);

				offset = blockEnd;
				blockNo++;
			} while (offset < content.length);
			return blocks;
		}
	}

	/**
	 * For a message may a lot blocks will be necessary. This class is used to
	 * collect all blocks for one message.
	 * 
	 */
	class BlocksOfOneMessage extends Vector<byte[]> {

		private static final long serialVersionUID = 1L;

		/**
		 * Entries hold whole frames for outgoing messages, but header plus data without checksum
		 * for incoming ones.
		 */
		private final long _timeStampOfFirstBlock;

		private final long _transactionId;

		private final boolean _rBit;

		BlocksOfOneMessage(long timeStampOfFirstBlock, long transactionId,
				boolean rBit) {
			_timeStampOfFirstBlock = timeStampOfFirstBlock;
			_transactionId = transactionId;
			_rBit = rBit;
		}

		long getTimeStampOfFirstBlock() {
			return _timeStampOfFirstBlock;
		}

		long getTransactionId() {
			return _transactionId;
		}

		boolean isRBit() {
			return _rBit;
		}

	}
}
