package com.obdavan.fieldtalk;

import com.obdavan.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * <p>
 * This abstract class implements a base functionality for the three Modbus
 * protocols (ASCII, RTU and TCP/IP). In this abstract class, those functions
 * that can be handled in one way by all the Modbus protocols, regardless how
 * that's framed within its own protocol, are implemented. Framing specific code
 * is implemented at lower layers within the subclass.
 * </p>
 * 
 */
public abstract class MbusMasterFunctions implements IMbusMasterReadWrite {

	static Version version = new Version();
    /**
     * This is the maximum data size because the maximum modbus payload is 260;
     */
    public static final int MAX_DATA_SIZE = 260;
    /**
     * number of slaves to communicate to.
     */
    protected int maxSlaveCnt;
    /**
     * This is the retry count that the user can set.
     */
    protected int retryCnt = 0;
    /**
     * This is the timeout value that the user can set
     */
    protected int timeOut = 1000;
    /**
     * This is the pollDelay that the user can set
     */
    protected int pollDelay = 0;
    /**
     * This is the messenger
     */
    protected MbusMessaging messenger;
    /**
     * Log writer.
     */
    protected Logger logger = new Logger("FUNC");
    /**
     * Determines whether references start at 1 (FALSE) or 0 (TRUE). Bitmask value (bit 0).
     */
    protected static final byte REFERENCES_START_AT_ZERO = 0x01;
    /**
     * Determines whether the float converter operates big endian (TRUE) or little endian (FALSE).
     * Bitmask value (bit 1)
     */
    protected static final byte FLOATS_ARE_BIG_ENDIAN = 0x02;
    /**
     * Determines whether the integer converter operates big endian (TRUE) or little endian (FALSE).
     * Bitmask value (bit 2)
     */
    protected static final byte INTS_ARE_BIG_ENDIAN = 0x04;
    /**
     * Determines whether Daniel or Enron 32 bit mode is used (TRUE) to read/write registers
     * or not (FALSE). Bitmask value (bit 3). This setting determines how many registers are
     * read or written for 32 bit variables.
     */
    protected static final byte DANIEL_ENRON_32_BIT_MODE = 0x08;
    /**
     * Array of byte single slave specific flag values to configure protocol specific settings.
     */
    protected byte[] slaveConfigFlagsArr;
	/**
	 * Both converters are created once and shared. Each call picks one from the slave's flag bits.
	 */
	private final Converter bigEndianConverter = new Converter(false);
	private final Converter littleEndianConverter = new Converter(true);

    /**
     * Sub classes must invoke this constructor to set up parameters common to
     * all protocols.
     */
    public MbusMasterFunctions() {
        this(255);
    }

    /**
     * Sub classes can invoke this constructor to set up parameters common to
     * all protocols.
     * 
     * @param maxSlaveCnt
     *            the maximum number of slaves to communicate with.
     */
    protected MbusMasterFunctions(int maxSlaveCnt) {
        this.maxSlaveCnt = maxSlaveCnt;
        // There is one flag byte for each address from 0 to maxSlaveCnt inclusive, so the default
        // of 255 gives 256 entries. All flags start at zero, which means count from one, little
        // endian ints and floats, and two registers per 32-bit value.
        slaveConfigFlagsArr = new byte[maxSlaveCnt + 1];
    }

    /**
     * Low level method that interfaces to the modbus reading Function Codes 01
     * and 02.
     * 
     * @param function
     *            Modbus function to call (01 or 02).
     * @param slaveAddr
     *            address of the slave to query.
     * @param startRef
     *            start reference of the first discrete to read.
     * @param bitArr
     *            array containing the resulting discretes.
     * @throws IOException
     *             if an I/O error occurs.
     * @throws BusProtocolException
     *             if a protocol error occurs.
     */
    protected void readBits(int function, int slaveAddr, int startRef,
            boolean[] bitArr) throws IOException, BusProtocolException {
        // Coils are packed eight per byte, rounded up. Example: 10 coils need (10 + 7) / 8 = 2
        // data bytes, so the expected reply is 3 bytes including the byte count.
        int numBytes = (bitArr.length + 7) / 8;
        byte[] bufferArr = new byte[MAX_DATA_SIZE];

        // parameter checking
        if (slaveAddr < 0 || slaveAddr > maxSlaveCnt)
            throw new IllegalArgumentException("Slave address out of range");
        // In count-from-one mode, the default with the flag bit clear, a caller's reference is one
        // above the wire address. So reference 1 goes out as 0, and reference 0 becomes -1 and is
        // rejected below. The same rule applies in every method that reads
        // REFERENCES_START_AT_ZERO.
        if ((slaveConfigFlagsArr[slaveAddr] & REFERENCES_START_AT_ZERO) == 0)
            --startRef;
        if (startRef < 0 || startRef >= 65536)
            throw new IllegalArgumentException("Start reference out of range");
        // 2000 coils need 250 data bytes, so the 251-byte reply fits in MAX_DATA_SIZE.
        if (bitArr.length <= 0 || bitArr.length > 2000)
            throw new IllegalArgumentException("Array length out of range");

        // send message
        bufferArr[0] = (byte) (startRef >> 8);
        bufferArr[1] = (byte) (startRef & 0xff);
        bufferArr[2] = (byte) (bitArr.length >> 8);
        bufferArr[3] = (byte) (bitArr.length & 0xff);
        int bytesReceived = deliverMessage(slaveAddr, function, bufferArr, 4,
                bufferArr, 1 + numBytes);

        // check return data
        if (bytesReceived == -1)
            throw new EvaluationExpiredException();
        // Both sides are compared as signed bytes, so byte counts from 128 to 250 still match.
        if (bufferArr[0] != (byte) numBytes || bytesReceived != 1 + numBytes)
            throw new InvalidReplyException();

        // copy data into coil bitArr
        synchronized (bitArr) {
            // byteIdx is incremented before the first bit is read, so data is taken from index 1
            // onward, after the byte count at index 0. Coil i is bit i % 8 of byte 1 + i / 8,
            // least significant bit first.
            int byteIdx = 0;
            int bitIdx = 0;
            for (int i = 0; i < bitArr.length; ++i) {
                bitIdx = i % 8;
                if (bitIdx == 0)
                    ++byteIdx;
                bitArr[i] = (((bufferArr[byteIdx] >> bitIdx) & 1) == 1);
            }
        }
    }

    /**
     * Low level method that interfaces to the modbus reading Function Codes 03
     * and 04.
     * 
     * @param function
     *            Modbus function to call (03 or 04).
     * @param slaveAddr
     *            address of the slave to query.
     * @param startRef
     *            start reference of the first register to read.
     * @param regArr
     *            array containing the resulting registers.
     * @throws IOException
     *             if an I/O error occurs.
     * @throws BusProtocolException
     *             if a protocol error occurs.
     */
    protected void readRegisters(int function, int slaveAddr, int startRef,
            short[] regArr, int regCount) throws IOException,
            BusProtocolException {
        // Each register takes two bytes. regCount goes out as the quantity, while the reply must
        // carry regArr.length * 2 bytes. The two differ only in single-register 32-bit mode.
        byte[] buf = new byte[regArr.length * 2];
        readRegisters(function, slaveAddr, startRef, buf, regCount);
        synchronized (regArr) {
            // Registers arrive high byte first. The low byte is masked so its sign bit does not
            // subtract from the result. Example: bytes 0x12 and 0xF4 give 0x12F4.
            for (int i = 0; i < regArr.length; ++i)
                regArr[i] = (short) ((buf[i * 2] << 8) + (buf[i * 2 + 1] & 0xFF));
        }
    }

    /**
     * Reads multiple registers into a byte array (does not perform 16 bit data
     * type conversion).
     * 
     * @param slaveAddr
     *            slave address of the slave to poll.
     * @param startRef
     *            first register reference to be read (0 is the first).
     * @param regArr
     *            the output byte array (length must be even because 16 bit
     *            registers are transfered).
     * @throws IOException
     *             when an I/O error occurs.
     * @throws BusProtocolException
     *             by the remote slave when data contains illegal values or
     *             invalid ranges.
     */
    public synchronized void readMultipleRegisters(int slaveAddr, int startRef,
            byte[] regArr) throws IOException, BusProtocolException {
        // The register count rounds down for odd lengths. Example: a 5-byte array requests 2
        // registers but still expects 5 bytes back.
        readRegisters(3, slaveAddr, startRef, regArr, regArr.length / 2);
    }

    /**
     * Low level method that interfaces to the modbus reading Function Codes 03
     * and 04.
     * 
     * @param function
     *            Modbus function to call (03 or 04).
     * @param slaveAddr
     *            address of the slave to query.
     * @param startRef
     *            start reference of the first register to read.
     * @param regArr
     *            array containing the resulting registers.
     * @throws IOException
     *             if an I/O error occurs.
     * @throws BusProtocolException
     *             if a protocol error occurs.
     */
    protected void readRegisters(int function, int slaveAddr, int startRef,
            byte[] regArr, int regCount) throws IOException,
            BusProtocolException {
        byte[] bufferArr = new byte[MAX_DATA_SIZE];
        int bytesReceived;

        // parameter checking
        if (slaveAddr < 0 || slaveAddr > maxSlaveCnt)
            throw new IllegalArgumentException("Slave address out of range");
        if ((slaveConfigFlagsArr[slaveAddr] & REFERENCES_START_AT_ZERO) == 0)
            --startRef;
        if (startRef < 0 || startRef >= 65536)
            throw new IllegalArgumentException("Start reference out of range");
        // At most 254 bytes, which is 127 registers, so the reply is at most 255 bytes including
        // the byte count.
        if (regArr.length <= 0 || regArr.length > 2 * 127)
            throw new IllegalArgumentException("Array length out of range");

        // send message
        bufferArr[0] = (byte) (startRef >> 8);
        bufferArr[1] = (byte) (startRef & 0xff);
        // The quantity sent is regCount, not regArr.length / 2. This lets callers request a count
        // that differs from the number of bytes they expect back.
        bufferArr[2] = (byte) (regCount >> 8);
        bufferArr[3] = (byte) (regCount & 0xff);
        bytesReceived = deliverMessage(slaveAddr, function, bufferArr, 4,
                bufferArr, 1 + regArr.length);

        // check return data
        if (bytesReceived == -1)
            throw new EvaluationExpiredException();
        // The reply must both declare and carry exactly regArr.length bytes. Otherwise it is
        // refused before anything is copied.
        if (bufferArr[0] != (byte) regArr.length
                || bytesReceived != 1 + regArr.length)
            throw new InvalidReplyException();
        // regArr is changed only here, after every check has passed, so on any exception it keeps
        // its old contents.
        System.arraycopy(bufferArr, 1, regArr, 0, bytesReceived - 1);
    }

    /**
     * Low level method that interfaces to the modbus writing function Code 16.
     * 
     * @param slaveAddr
     *            address of the slave to query.
     * @param startRef
     *            start reference of the first register to write.
     * @param regArr
     *            array containing the registers to write.
     * @throws IOException
     *             if an I/O error occurs.
     * @throws BusProtocolException
     *             if a protocol error occurs.
     */
    protected void writeRegisters(int slaveAddr, int startRef, short[] regArr,
            int regCount) throws IOException, BusProtocolException {
        byte[] buf = new byte[regArr.length * 2];
        // The values are copied under the array's own lock, so the request carries a snapshot
        // taken before anything is sent. Each register is split high byte first.
        synchronized (regArr) {
            for (int i = 0; i < regArr.length; ++i) {
            	buf[i * 2] = (byte) (regArr[i] >> 8);
            	buf[i * 2 + 1] = (byte) (regArr[i] & 0xFF);
            }
        }
        writeRegisters(slaveAddr, startRef, buf, regCount);
    }

    /**
     * Writes multiple registers from a byte array.
     * 
     * @param slaveAddr
     *            slave address of the slave to poll.
     * @param startRef
     *            first register reference to write to (0 is the first).
     * @param regArr
     *            the input byte array (length must be even because 16 bit
     *            registers are transfered).
     * @throws IOException
     *             when an I/O error occurs.
     * @throws BusProtocolException
     *             by the remote slave when data contains illegal values or
     *             invalid ranges.
     */
    public synchronized void writeMultipleRegisters(int slaveAddr,
            int startRef, byte[] regArr) throws IOException,
            BusProtocolException {
        // An odd length rounds the quantity down. Example: a 5-byte array sends quantity 2 with
        // byte count 5.
        writeRegisters(slaveAddr, startRef, regArr, regArr.length / 2);
    }

    /**
     * Low level method that interfaces to the modbus writing function Code 16.
     * 
     * @param slaveAddr
     *            address of the slave to query.
     * @param startRef
     *            start reference of the first register to write.
     * @param regArr
     *            array containing the registers to write.
     * @throws IOException
     *             if an I/O error occurs.
     * @throws BusProtocolException
     *             if a protocol error occurs.
     */
    protected void writeRegisters(int slaveAddr, int startRef, byte[] regArr,
            int regCount) throws IOException, BusProtocolException {
        byte[] bufferArr = new byte[MAX_DATA_SIZE];
        int bytesReceived;

        // parameter checking
        if (slaveAddr < 0 || slaveAddr > maxSlaveCnt)
            throw new IllegalArgumentException("Slave address out of range");
        if ((slaveConfigFlagsArr[slaveAddr] & REFERENCES_START_AT_ZERO) == 0)
            --startRef;
        if (startRef < 0 || startRef >= 65536)
            throw new IllegalArgumentException("Start reference out of range");
        // 255 is the largest value the one-byte byte-count field holds. With the five header
        // bytes, the request then fills all 260 bytes of MAX_DATA_SIZE.
        if (regArr.length <= 0 || regArr.length > 255)
            throw new IllegalArgumentException("Array length out of range");

        // send message
        bufferArr[0] = (byte) (startRef >> 8);
        bufferArr[1] = (byte) (startRef & 0xff);
        bufferArr[2] = (byte) (regCount >> 8);
        bufferArr[3] = (byte) (regCount & 0xff);
        // The byte count is the array length, independent of regCount.
        bufferArr[4] = (byte) regArr.length;
        System.arraycopy(regArr, 0, bufferArr, 5, regArr.length);
        bytesReceived = deliverMessage(slaveAddr, 16, bufferArr,
                5 + regArr.length, bufferArr, 4);

        // check return data
        if (bytesReceived == -1)
            throw new EvaluationExpiredException();
        // Only the echoed quantity in bytes 2 and 3 and a 4-byte reply length are checked.
        if (bufferArr[2] != (byte) (regCount >> 8)
                || bufferArr[3] != (byte) (regCount & 0xff)
                || bytesReceived != 4)
            throw new InvalidReplyException();
    }

    // ModbusMasterReadWrite interface methods
    /**
     * Reads coils (discrete outputs) from the specified slave.
     * 
     * @param slaveAddr
     *            Slave address.
     * @param startRef
     *            coil start address.
     * @param discreteArr
     *            the boolean array to read data into. The length of this array
     *            determines how many coils are read.
     */
    @Override
    public synchronized void readCoils(int slaveAddr, int startRef,
            boolean[] discreteArr) throws IOException, BusProtocolException {
        logger.println("Read coils", slaveAddr, startRef, discreteArr.length);
        readBits(1, slaveAddr, startRef, discreteArr);
    }

    /**
     * Reads discrete inputs from the specified slave.
     * 
     * @param slaveAddr
     *            Slave address
     * @param startRef
     *            first coil address to be read.
     * @param coilArr
     *            The boolean array to write coil data into.
     */
    @Override
    public synchronized void readInputDiscretes(int slaveAddr, int startRef,
            boolean[] coilArr) throws IOException, BusProtocolException {
        logger.println("Read input discretes", slaveAddr, startRef,
                coilArr.length);
        readBits(2, slaveAddr, startRef, coilArr);
    }

    /**
     * Writes a single coil (discrete output) to the specified slave.
     * 
     * @param slaveAddr
     *            Slave address.
     * @param coilAddr
     *            coil address.
     * @param coilState
     *            coil state.
     */
    @Override
    public synchronized void writeCoil(int slaveAddr, int coilAddr, boolean coilState)
            throws IOException, BusProtocolException {
        byte[] bufferArr = new byte[MAX_DATA_SIZE];
        int bytesReceived;

        logger.println("Write coil", slaveAddr, coilAddr);
        // parameter checking
        if (slaveAddr < 0 || slaveAddr > maxSlaveCnt)
            throw new IllegalArgumentException("Slave address out of range");
        if ((slaveConfigFlagsArr[slaveAddr] & REFERENCES_START_AT_ZERO) == 0)
            --coilAddr;
        if (coilAddr < 0 || coilAddr >= 65536)
            throw new IllegalArgumentException("Bit address out of range");

        // send message
        bufferArr[0] = (byte) (coilAddr >> 8);
        bufferArr[1] = (byte) (coilAddr & 0xff); // lower address byte
        // ON is sent as 0xFF00 and OFF as 0x0000, and the reply must echo the same value.
        bufferArr[2] = coilState ? (byte) 0xFF : 0; // upper data byte
        bufferArr[3] = 0; // lower data byte
       bytesReceived = deliverMessage(slaveAddr, 5, bufferArr, 4, bufferArr, 4);

        // check return data
        if (bytesReceived == -1)
            throw new EvaluationExpiredException();
        if ((bufferArr[2] != (byte) (coilState ? 0xFF : 0) || bufferArr[3] != 0)
                || bytesReceived != 4)
            throw new InvalidReplyException();
    }

    /**
     * Forces multiple coils (multiple discrete outputs) to the specified slave.
     * 
     * @param slaveAddr
     *            unit identifier.
     * @param startRef
     *            coil (discrete output) address.
     * @param discreteArr
     *            array of coil values.
     */
    @Override
    public synchronized void forceMultipleCoils(int slaveAddr, int startRef,
            boolean[] discreteArr) throws IOException, BusProtocolException {
        int numBytes = (discreteArr.length + 7) / 8;
        byte[] bufferArr = new byte[MAX_DATA_SIZE];
        int bytesReceived;

        // parameter checking
        logger.println("Force multiple coils", slaveAddr, startRef,
                discreteArr.length);
        if (slaveAddr < 0 || slaveAddr > maxSlaveCnt)
            throw new IllegalArgumentException("Slave address out of range");
        if ((slaveConfigFlagsArr[slaveAddr] & REFERENCES_START_AT_ZERO) == 0)
            --startRef;
        if (startRef < 0 || startRef >= 65536)
            throw new IllegalArgumentException("Start reference out of range");
        // 1968 coils need 246 data bytes, so with five header bytes the request is 251 bytes.
        if (discreteArr.length <= 0 || discreteArr.length > 1968)
            throw new IllegalArgumentException("Array length out of range");

        // send message
        bufferArr[0] = (byte) (startRef >> 8);
        bufferArr[1] = (byte) (startRef & 0xff); // lower address byte
        bufferArr[2] = (byte) (discreteArr.length >> 8); // upper data byte
        bufferArr[3] = (byte) (discreteArr.length & 0xff); // lower data byte
        bufferArr[4] = (byte) numBytes;
        synchronized (discreteArr) {
            boolean setBit;
            // byteIdx starts at 4 and is incremented before the first bit, so packed data begins
            // at index 5, right after the byte count. Coil i goes to bit i % 8 of byte 5 + i / 8,
            // least significant bit first. Example: {true, false, true} packs to 0x05.
            int byteIdx = 4;
            int bitIdx = 0;
            for (int i = 0; i < discreteArr.length; ++i) {
                setBit = discreteArr[i];
                bitIdx = i % 8;
                if (bitIdx == 0) {
                    ++byteIdx;
                    // Each data byte is cleared when first reached, so it holds only the bits ORed
                    // in afterwards.
                    bufferArr[byteIdx] = 0;
                }
                if (setBit)
                    bufferArr[byteIdx] |= (1 << bitIdx);
            }
        }
        bytesReceived = deliverMessage(slaveAddr, 15, bufferArr, 5 + numBytes, bufferArr, 4);

        // check return data
        if (bytesReceived == -1)
            throw new EvaluationExpiredException();
        // The reply must echo the coil count and be exactly 4 bytes long.
        if (bufferArr[2] != (byte) (discreteArr.length >> 8)
                || bufferArr[3] != (byte) (discreteArr.length & 0xff)
                || bytesReceived != 4)
            throw new InvalidReplyException();
    }

    /**
     * Reads multiple holding registers from the specified slave.
     * 
     * @param slaveAddr
     *            Slave address
     * @param startRef
     *            first Modbus register address.
     * @param regArr
     *            The short array to write register data into.
     */
    @Override
    public synchronized void readMultipleRegisters(int slaveAddr, int startRef,
            short[] regArr) throws IOException, BusProtocolException {
        logger.println("Read multiple registers (short)", slaveAddr, startRef,
                regArr.length);
        readRegisters(3, slaveAddr, startRef, regArr, regArr.length);
    }

    /**
     * Reads multiple holding registers from the specified slave and converts
     * such that the values can be read as 32 bit integers.
     * 
     * @param slaveAddr
     *            Slave address
     * @param startRef
     *            first Modbus register address.
     * @param int32Arr
     *            The int (32 bit) array to convert the data into.
     */
    @Override
    public synchronized void readMultipleRegisters(int slaveAddr, int startRef,
            int int32Arr[]) throws IOException, BusProtocolException {
        short buf[] = new short[int32Arr.length * 2];
        int refCnt = buf.length;

        logger.println("Read multiple registers (int)", slaveAddr, startRef);
        // In single-register 32-bit mode, one register is requested per value. The reply is still
        // expected to carry four bytes per value, because buf keeps two shorts per int. Example: 3
        // ints request 3 registers and expect 12 bytes, against 6 registers in standard mode. The
        // flag array is indexed here before readRegisters checks slaveAddr, so an address outside
        // the array raises ArrayIndexOutOfBoundsException at this line.
        if ((slaveConfigFlagsArr[slaveAddr] & DANIEL_ENRON_32_BIT_MODE) != 0)
            refCnt = int32Arr.length;
        readRegisters(3, slaveAddr, startRef, buf, refCnt);
        // Word order for integers follows this slave's INTS_ARE_BIG_ENDIAN bit; when the bit is
        // clear the little endian converter is used.
        if ((slaveConfigFlagsArr[slaveAddr] & INTS_ARE_BIG_ENDIAN) != 0)
            bigEndianConverter.shortsToInts(buf, int32Arr);
        else
            littleEndianConverter.shortsToInts(buf, int32Arr);
    }

    /**
     * Reads multiple holding registers from the specified slave and converts
     * such that the values can be read as floats.
     * 
     * @param slaveAddr
     *            Slave address
     * @param startRef
     *            first Modbus register address.
     * @param float32Arr
     *            The float array to convert the data into.
     */
    @Override
    public synchronized void readMultipleRegisters(int slaveAddr, int startRef,
            float [] float32Arr) throws IOException, BusProtocolException {
        short buf[] = new short[float32Arr.length * 2];
        int refCnt = buf.length;

        logger.println("Read multiple registers (float)", slaveAddr, startRef);
        // Register counting is the same as for ints, but the converter is chosen by
        // FLOATS_ARE_BIG_ENDIAN.
        if ((slaveConfigFlagsArr[slaveAddr] & DANIEL_ENRON_32_BIT_MODE) != 0)
            refCnt = float32Arr.length;
        readRegisters(3, slaveAddr, startRef, buf, refCnt);
        if ((slaveConfigFlagsArr[slaveAddr] & FLOATS_ARE_BIG_ENDIAN) != 0)
            bigEndianConverter.shortsToFloats(buf, float32Arr);
        else
            littleEndianConverter.shortsToFloats(buf, float32Arr);
    }

    /**
     * Reads multiple holding registers from the specified slave and converts
     * such that the values can be read as doubles.
     * 
     * @param slaveAddr
     *            Slave address
     * @param startRef
     *            first Modbus register address.
     * @param float64Arr
     *            The double array to convert the data into.
     */
    @Override
    public synchronized void readMultipleRegisters(int slaveAddr, int startRef,
            double[] float64Arr) throws IOException, BusProtocolException {
        // Doubles always count four registers each, and single-register 32-bit mode does not
        // apply. They share the float endian bit. Example: 2 doubles read 8 registers, which is 16
        // bytes.
        short buf[] = new short[float64Arr.length * 4];
        int refCnt = buf.length;

        logger.println("Read multiple registers (double)", slaveAddr, startRef);
        readRegisters(3, slaveAddr, startRef, buf, refCnt);
        if ((slaveConfigFlagsArr[slaveAddr] & FLOATS_ARE_BIG_ENDIAN) != 0)
            bigEndianConverter.shortsToDoubles(buf, float64Arr);
        else
            littleEndianConverter.shortsToDoubles(buf, float64Arr);
    }

    /**
     * Reads multiple input registers from the specified slave.
     * 
     * @param slaveAddr
     *            Slave address
     * @param startRef
     *            first input register.
     * @param regArr
     *            The short array to write register data into.
     */
    @Override
    public synchronized void readInputRegisters(int slaveAddr, int startRef,
            short regArr[]) throws IOException, BusProtocolException {
        logger.println("Read input registers (short)", slaveAddr, startRef);
        readRegisters(4, slaveAddr, startRef, regArr, regArr.length);
    }

    /**
     * Reads multiple input registers from the specified slave and converts such
     * that the values can be read as 32 bit integers.
     * 
     * @param slaveAddr
     *            Slave address
     * @param startRef
     *            first input register.
     * @param int32Arr
     *            The int (32 bit) array to convert the data into.
     */
    @Override
    public synchronized void readInputRegisters(int slaveAddr, int startRef,
            int[] int32Arr) throws IOException, BusProtocolException {
        short buf[] = new short[int32Arr.length * 2];
        int refCnt = buf.length;

        logger.println("Read input registers (int)", slaveAddr, startRef);
        // Register counting and converter choice match the holding-register int read, but with
        // function 4.
        if ((slaveConfigFlagsArr[slaveAddr] & DANIEL_ENRON_32_BIT_MODE) != 0)
            refCnt = int32Arr.length;
        readRegisters(4, slaveAddr, startRef, buf, refCnt);
        if ((slaveConfigFlagsArr[slaveAddr] & INTS_ARE_BIG_ENDIAN) != 0)
            bigEndianConverter.shortsToInts(buf, int32Arr);
        else
            littleEndianConverter.shortsToInts(buf, int32Arr);
    }

    /**
     * Reads multiple input registers from the specified slave and converts such
     * that the values can be read as floats.
     * 
     * @param slaveAddr
     *            Slave address
     * @param startRef
     *            first input register.
     * @param float32Arr
     *            The float array to convert the data into.
     */
    @Override
    public synchronized void readInputRegisters(int slaveAddr, int startRef,
            float[] float32Arr) throws IOException, BusProtocolException {
        short buf[] = new short[float32Arr.length * 2];
        int refCnt = buf.length;

        logger.println("Read input registers (float)", slaveAddr, startRef);
        // Register counting and converter choice match the holding-register float read, but with
        // function 4.
        if ((slaveConfigFlagsArr[slaveAddr] & DANIEL_ENRON_32_BIT_MODE) != 0)
            refCnt = float32Arr.length;
        readRegisters(4, slaveAddr, startRef, buf, refCnt);
        if ((slaveConfigFlagsArr[slaveAddr] & FLOATS_ARE_BIG_ENDIAN) != 0)
            bigEndianConverter.shortsToFloats(buf, float32Arr);
        else
            littleEndianConverter.shortsToFloats(buf, float32Arr);
    }

    /**
     * Reads multiple input registers from the specified slave and converts such
     * that the values can be read as doubles.
     * 
     * @param slaveAddr
     *            Slave address
     * @param startRef
     *            first input register.
     * @param float64Arr
     *            The double array to convert the data into.
     */
    @Override
    public synchronized void readInputRegisters(int slaveAddr, int startRef,
            double[] float64Arr) throws IOException, BusProtocolException {
        // Four registers per double with function 4, with no single-register mode.
        short buf[] = new short[float64Arr.length * 4];
        int refCnt = buf.length;

        logger.println("Read input registers (double)", slaveAddr, startRef);
        readRegisters(4, slaveAddr, startRef, buf, refCnt);
        if ((slaveConfigFlagsArr[slaveAddr] & FLOATS_ARE_BIG_ENDIAN) != 0)
            bigEndianConverter.shortsToDoubles(buf, float64Arr);
        else
            littleEndianConverter.shortsToDoubles(buf, float64Arr);
    }

    /**
     * Preset single holding register. The modbus Function Code 6 "Preset Single
     * Register".
     * 
     * @param slaveAddr
     *            the slave address.
     * @param reference
     *            the reference number of the register value.
     * @param data
     *            the short integer data value to write to the register.
     */
    @Override
    public synchronized void writeSingleRegister(int slaveAddr, int reference,
            short data) throws IOException, BusProtocolException {
        byte[] bufferArr = new byte[MAX_DATA_SIZE];
        int bytesReceived;

        logger.println("Write single register", slaveAddr, reference);
        if (slaveAddr < 0 || slaveAddr > maxSlaveCnt)
            throw new IllegalArgumentException("Slave address out of range");
        if ((slaveConfigFlagsArr[slaveAddr] & REFERENCES_START_AT_ZERO) == 0)
            --reference;
        if (reference < 0 || reference >= 65536)
            throw new IllegalArgumentException("Register address out of range");

        bufferArr[0] = (byte) (reference >> 8);
        bufferArr[1] = (byte) (reference & 0xff);
        bufferArr[2] = (byte) (data >> 8);
        bufferArr[3] = (byte) (data & 0xff);
        // The reply must echo the value bytes and be exactly 4 bytes long.
        bytesReceived = deliverMessage(slaveAddr, 6, bufferArr, 4, bufferArr, 4);

        if (bytesReceived == -1)
            throw new EvaluationExpiredException();
        else if (bufferArr[2] != (byte) (data >> 8)
                || bufferArr[3] != (byte) (data & 0xff) || bytesReceived != 4)
            throw new InvalidReplyException();
    }

    /**
     * Writes multiple holding registers to the specified slave.
     * 
     * @param reference
     *            first Modbus register address.
     * @param slaveAddr
     *            Slave address
     * @param dataArr
     *            The short array to read register data out of.
     */
    @Override
    public synchronized void writeMultipleRegisters(int slaveAddr,
            int reference, short[] dataArr) throws IOException,
            BusProtocolException {
        logger.println("Write multiple registers(short)", slaveAddr, reference,
                dataArr.length);
        writeRegisters(slaveAddr, reference, dataArr, dataArr.length);
    }

    /**
     * Converts an array of 32 bit integer values and writes them to the
     * specified slave.
     * 
     * @param slaveAddr
     *            Slave address
     * @param reference
     *            first Modbus register address.
     * @param int32Arr
     *            The int array to read and convert data out of.
     */
    @Override
    public synchronized void writeMultipleRegisters(int slaveAddr,
            int reference, int[] int32Arr) throws IOException,
            BusProtocolException {
        short buf[] = new short[int32Arr.length * 2];
        int refCnt = buf.length;

        logger.println("Write multiple registers (int)", slaveAddr, reference);
        // In single-register 32-bit mode the quantity field carries one register per value, while
        // all converted bytes are still sent, four per value.
        if ((slaveConfigFlagsArr[slaveAddr] & DANIEL_ENRON_32_BIT_MODE) != 0)
            refCnt = int32Arr.length;
        if ((slaveConfigFlagsArr[slaveAddr] & INTS_ARE_BIG_ENDIAN) != 0)
            bigEndianConverter.intsToShorts(int32Arr, buf);
        else
            littleEndianConverter.intsToShorts(int32Arr, buf);
        // Conversion finishes before the request is built, so buf holds every word when
        // writeRegisters copies it.
        writeRegisters(slaveAddr, reference, buf, refCnt);
    }

    /**
     * Converts an array of float (single precision) values and writes them to
     * the specified slave.
     * 
     * @param slaveAddr
     *            Slave address
     * @param reference
     *            first Modbus register address.
     * @param float32Arr
     *            The float array to read and convert data out of.
     */
    @Override
    public synchronized void writeMultipleRegisters(int slaveAddr,
            int reference, float[] float32Arr) throws IOException,
            BusProtocolException {
        short buf[] = new short[float32Arr.length * 2];
        int refCnt = buf.length;

        logger.println("Write multiple registers (float)", slaveAddr, reference);
        if ((slaveConfigFlagsArr[slaveAddr] & DANIEL_ENRON_32_BIT_MODE) != 0)
            refCnt = float32Arr.length;
        if ((slaveConfigFlagsArr[slaveAddr] & FLOATS_ARE_BIG_ENDIAN) != 0)
            bigEndianConverter.floatsToShorts(float32Arr, buf);
        else
            littleEndianConverter.floatsToShorts(float32Arr, buf);
        writeRegisters(slaveAddr, reference, buf, refCnt);
    }

    /**
     * Converts an array of double values and writes them to the specified slave.
     * 
     * @param slaveAddr
     *            Slave address
     * @param reference
     *            first Modbus register address.
     * @param float64Arr
     *            The double array to read and convert data out of.
     */
    @Override
    public synchronized void writeMultipleRegisters(int slaveAddr,
            int reference, double[] float64Arr) throws IOException,
            BusProtocolException {
        short buf[] = new short[float64Arr.length * 4];

        logger.println("Write multiple registers (float)", slaveAddr, reference);
        if ((slaveConfigFlagsArr[slaveAddr] & FLOATS_ARE_BIG_ENDIAN) != 0)
            bigEndianConverter.doublesToShorts(float64Arr, buf);
        else
            littleEndianConverter.doublesToShorts(float64Arr, buf);
        // Doubles always count four registers per value here, whatever the 32-bit mode.
        writeRegisters(slaveAddr, reference, buf, buf.length);
    }

    /**
     * Modifies the contents of a holding register using a combination of an AND
     * mask, an OR mask, and the register's current contents.
     * 
     * @param slaveAddr
     *            the slave to read from
     * @param reference
     *            the data item's register number to read.
     * @param andMask
     *            AND mask to apply to the data item's contents.
     * @param orMask
     *            OR mask to apply to the data item's contents.
     */
    public synchronized void maskWriteRegister(int slaveAddr, int reference,
            short andMask, short orMask) throws IOException,
            BusProtocolException {
        byte[] bufferArr = new byte[MAX_DATA_SIZE];
        int bytesReceived;

        logger.println("Mask write register", slaveAddr, reference, andMask,
                orMask);
        if (slaveAddr < 0 || slaveAddr > maxSlaveCnt)
            throw new IllegalArgumentException("Slave address out of range");
        if ((slaveConfigFlagsArr[slaveAddr] & REFERENCES_START_AT_ZERO) == 0)
            --reference;
        if (reference < 0 || reference >= 65536)
            throw new IllegalArgumentException("Register address out of range");

        bufferArr[0] = (byte) (reference >> 8);
        bufferArr[1] = (byte) (reference & 0xFF);
        bufferArr[2] = (byte) (andMask >> 8);
        bufferArr[3] = (byte) (andMask & 0xFF);
        bufferArr[4] = (byte) (orMask >> 8);
        bufferArr[5] = (byte) (orMask & 0xFF);
         // Function 0x16 carries the reference, the AND mask and the OR mask, two bytes each, high
         // byte first. The reply must echo all six bytes.
         bytesReceived = deliverMessage(slaveAddr, 0x16, bufferArr, 6, bufferArr, 6);

        if (bytesReceived == -1)
            throw new EvaluationExpiredException();
        else if (bufferArr[0] != (byte) (reference >> 8)
                || bufferArr[1] != (byte) (reference & 0xFF)
                || bufferArr[2] != (byte) (andMask >> 8)
                || bufferArr[3] != (byte) (andMask & 0xFF)
                || bufferArr[4] != (byte) (orMask >> 8)
                || bufferArr[5] != (byte) (orMask & 0xFF) || bytesReceived != 6)
            throw new InvalidReplyException();
    }

    /**
     * Writes multiple holding registers on the specified slave and reads
     * registers.
     * 
     * @param slaveAddr
     *            slave Address
     * @param readRef
     *            reference to start reading from.
     * @param readArr
     *            the short array to read register data into.
     * @param writeRef
     *            reference to start writing from.
     * @param writeArr
     *            the short array to write register data from.
     */
    @Override
    public synchronized void readWriteRegisters(int slaveAddr, int readRef,
            short[] readArr, int writeRef, short[] writeArr) throws IOException,
            BusProtocolException {
        byte[] bufferArr = new byte[MAX_DATA_SIZE];
        int bytesReceived;

        // parameter checking
        logger.println("Read write registers", slaveAddr, readRef, writeRef);
        // Unlike the single-direction reads and writes, address 0 is rejected here.
        if (slaveAddr <= 0 || slaveAddr > maxSlaveCnt)
            throw new IllegalArgumentException("Slave address out of range");
        // Both references are shifted by the same count-from-one rule.
        if ((slaveConfigFlagsArr[slaveAddr] & REFERENCES_START_AT_ZERO) == 0) {
            --readRef;
            --writeRef;
        }
        if (readRef < 0 || readRef >= 65536)
            throw new IllegalArgumentException("Read reference out of range");
        // 125 read registers give a 1 + 250 = 251-byte reply. 121 write registers give a 9 + 242 =
        // 251-byte request.
        if (readArr.length <= 0 || readArr.length > 125)
            throw new IllegalArgumentException("Array length out of range");
        if (writeRef < 0 || writeRef >= 65536)
            throw new IllegalArgumentException("Write reference out of range");
        if (writeArr.length <= 0 || writeArr.length > 121)
            throw new IllegalArgumentException("Array length out of range");

        // send message
        bufferArr[0] = (byte) (readRef >> 8);
        bufferArr[1] = (byte) (readRef & 0xff);
        bufferArr[2] = (byte) (readArr.length >> 8);
        bufferArr[3] = (byte) (readArr.length & 0xff);
        bufferArr[4] = (byte) (writeRef >> 8);
        bufferArr[5] = (byte) (writeRef & 0xff);
        bufferArr[6] = (byte) (writeArr.length >> 8);
        bufferArr[7] = (byte) (writeArr.length & 0xff);
        // This is the byte count of the write data, at most 242, so it fits in one byte.
        bufferArr[8] = (byte) (writeArr.length * 2);
        
        synchronized (writeArr) {
            for (int i = 0; i < writeArr.length; ++i) {
            	bufferArr[9 + i * 2] = (byte) (writeArr[i] >> 8);
            	bufferArr[10 + i * 2] = (byte) (writeArr[i] & 0xFF);
            }
        }
        // The reply overwrites the request in the same buffer. Read values start at index 1, after
        // the byte count.
        bytesReceived = deliverMessage(slaveAddr, 0x17, bufferArr,
                9 + (writeArr.length * 2), bufferArr, 1 + (readArr.length * 2));

        // check return data
        if (bytesReceived == -1)
            throw new EvaluationExpiredException();
        // The reply must declare and carry exactly two bytes per requested read register.
        if (bufferArr[0] != (byte) (readArr.length * 2)
                || bytesReceived != 1 + (readArr.length * 2))
            throw new InvalidReplyException();
        synchronized (readArr) {
            for (int i = 0; i < readArr.length; ++i) {
            	readArr[i] = (short) ((bufferArr[1 + i * 2] << 8) + (bufferArr[2 + i * 2] & 0xFF));
            }
        }
    }

    // modicon extensions
    /**
     * Reads the (Exception) Status from the specified slave. The modbus
     * function call for this function is Function Code 7
     * "Read Exception Status".
     * 
     * @param slaveAddr
     *            the slave address.
     * @return the read status byte.
     */
    public synchronized byte readExceptionStatus(int slaveAddr)
            throws IOException, BusProtocolException {
        byte[] bufferArr = new byte[MAX_DATA_SIZE];
        int bytesReceived;

        logger.println("Read exception status", slaveAddr);
        if (slaveAddr < 0 || slaveAddr > maxSlaveCnt)
            throw new IllegalArgumentException("Slave address out of range");

        // send message
        bytesReceived = deliverMessage(slaveAddr, 7, bufferArr, 0, bufferArr, 1);

        // check return data
        if (bytesReceived == -1)
            throw new EvaluationExpiredException();
        // Exactly one data byte is accepted, and its raw value is returned.
        if (bytesReceived != 1)
            throw new InvalidReplyException();
        return bufferArr[0];
    }

    /**
     * Reads the "History" logs. The modbus function call for reading the
     * history is made using Function Code 100.
     * 
     * @param slaveAddr
     *            the slave address.
     * @param channelNumber
     *            the history log channel to be read (valid values 1-10).
     * @param resolution
     *            the history log resolution format (valid values 1-60).
     * @param regArr
     *            the array where to read the history log data into.
     */
    public synchronized void readHistoryLog(int slaveAddr, int channelNumber,
            int resolution, short[] regArr) throws IOException,
            BusProtocolException {
        byte[] bufferArr = new byte[MAX_DATA_SIZE];
        int bytesReceived;

        logger.println("Read history log", slaveAddr, channelNumber, resolution);
        // Address 0 is rejected here.
        if (slaveAddr <= 0 || slaveAddr > maxSlaveCnt)
            throw new IllegalArgumentException("Slave address out of range");
        if (channelNumber < 1 || channelNumber > 10)
            throw new IllegalArgumentException("Channel # out of range");
        if (resolution < 1 || resolution > 60)
            throw new IllegalArgumentException("Resolution out of range");
        if (regArr.length <= 0 || regArr.length > 125)
            throw new IllegalArgumentException("Array length out of range");

        // send message
        bufferArr[0] = (byte) (resolution >> 8);
        // Resolution takes two bytes, high byte first. The register count and the channel take one
        // byte each, and the count fits because it is at most 125.
        bufferArr[1] = (byte) (resolution & 0xff);
        bufferArr[2] = (byte) (regArr.length & 0xff);
        bufferArr[3] = (byte) (channelNumber & 0xff);
        bytesReceived = deliverMessage(slaveAddr, 100, bufferArr, 4, bufferArr,
                1 + (regArr.length * 2));

        // check return data
        if (bytesReceived == -1)
            throw new EvaluationExpiredException();
        // The reply must declare and carry exactly two bytes per requested register, after the
        // byte count at index 0.
        if (bufferArr[0] != (byte) (regArr.length * 2)
                || bytesReceived != 1 + (regArr.length * 2))
            throw new InvalidReplyException();
        synchronized (regArr) {
            for (int i = 0; i < regArr.length; ++i)
                regArr[i] = (short) ((bufferArr[1 + i * 2] << 8) + (bufferArr[2 + i * 2] & 0xFF));
        }
    }

    // object exchanges
    /**
     * Reads a Modbus object.
     * 
     * @param slaveAddr
     *            the slave address.
     * @param classId
     *            object class.
     * @param instanceId
     *            object instance.
     * @param serviceCode
     *            service code.
     * @param attributeId
     *            attribute id.
     * @return the object data.
     */
    @Override
    public synchronized byte[] readObject(int slaveAddr, int classId,
            int instanceId, int serviceCode, int attributeId)
            throws IOException, BusProtocolException {
        int bytesReceived;
        byte[] bufferArr = new byte[MAX_DATA_SIZE];

        logger.println("read object using OMP", slaveAddr);
        if (slaveAddr <= 0 || slaveAddr > maxSlaveCnt)
            throw new IllegalArgumentException("Slave address out of range");

        FragmentProtocol fragmentProtocol = new FragmentProtocol((byte) 0);
        OMPHeader ompHeaderSnd = new OMPHeader(fragmentProtocol, classId,
                instanceId, serviceCode, attributeId);

        byte[] header = ompHeaderSnd.getAsByteArray();

        System.arraycopy(header, 0, bufferArr, 0, header.length);
        // The request is the 10-byte OMP header alone. A receive length of -1 leaves the reply
        // length to the subclass.
        bytesReceived = deliverMessage(slaveAddr, 0x5b, bufferArr, 10,
                bufferArr, -1);		// reply length will be determined automatically
        OMPHeader ompHeaderRcv = new OMPHeader(bufferArr);

        if (bytesReceived == -1) {
            throw new EvaluationExpiredException();
        }
        // A reply length of exactly 10 is a header with no payload. In that case the attribute id
        // field holds the error code.
        if (ompHeaderRcv.getLength() == 10) {
            throw new BusProtocolException("Read returned OMP error code " + ompHeaderRcv.getAttributeId());
        }
        // data size is OMP length field - OMP header - pdu code (1 byte)
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();

        // The payload starts at offset 12 of the reply buffer. Example: an OMP length of 50 copies
        // 50 - 10 - 1 = 39 bytes.
        byteOutputStream.write(bufferArr, 12, ompHeaderRcv.getLength() - 10
                - 1);
        // Follow-up fragments are only received, never requested, until a reply header clears the
        // in-process indicator. Their payloads are appended in arrival order.
        while (ompHeaderRcv.getFragmentProtocol().getInProcessIndicator()) {
            bytesReceived = receiveMessage(slaveAddr, 0x5b, bufferArr, -1);	// reply length will be determined automatically
            ompHeaderRcv = new OMPHeader(bufferArr);
            byteOutputStream.write(bufferArr, 12, ompHeaderRcv.getLength()
                    - 10 - 1);
        }
        return byteOutputStream.toByteArray();
    }

    /**
     * Writes a Modbus object.
     * 
     * @param slaveAddr
     *            the slave address.
     * @param classId
     *            object class.
     * @param instanceId
     *            object instance.
     * @param serviceCode
     *            service code.
     * @param attributeId
     *            attribute id.
     * @param objectData
     *            the object data.
     */
    @Override
    public synchronized void writeObject(int slaveAddr, int classId,
            int instanceId, int serviceCode, int attributeId,
            byte[] objectData) throws IOException, BusProtocolException {
        int packetSize = 0;
        int fragmentSender = 0;
        int bytesReceived;
        int remainingData = 0;
        int sentData = 0;
        int dataReposition = 0;

        FragmentProtocol fragmentProtocol = new FragmentProtocol((byte) 0);
        byte[] bufferArr = new byte[MAX_DATA_SIZE];

        logger.println("write object using OMP", slaveAddr);
        if (slaveAddr <= 0 || slaveAddr > maxSlaveCnt)
            throw new IllegalArgumentException("Slave address out of range");
        remainingData = objectData.length;
        // This runs at least once, so an empty objectData still sends one message. That message
        // carries only the 10-byte header, with packetSize 0 and both indicators cleared.
        do {
            // The sequence number counts fragments from 0 and is truncated to a byte.
            fragmentProtocol.setSequenceNo((byte) fragmentSender);
            fragmentSender++;
            // Objects under 198 bytes go out whole in one message with both fragment indicators
            // cleared. Larger objects are split into 196-byte fragments while at least 198 bytes
            // remain unsent. The remainder goes last, with the last-fragment indicator set.
            // Example: 400 bytes are sent as 196, 196 and 8. The largest message is 10 + 197 = 207
            // bytes, which fits in MAX_DATA_SIZE.
            if (objectData.length < 198) {
                fragmentProtocol.setInProcessIndicator(false);
                fragmentProtocol.setLastFragmentIndicator(false);
                packetSize = objectData.length;
            } else {
                fragmentProtocol.setInProcessIndicator(true);
                if ((objectData.length - sentData) >= 198) {
                    fragmentProtocol.setLastFragmentIndicator(false);
                    packetSize = 196;
                } else {
                    fragmentProtocol.setLastFragmentIndicator(true);
                    packetSize = objectData.length - sentData;
                }
            }
            OMPHeader ompHeaderSnd = new OMPHeader(fragmentProtocol,
                    classId, instanceId, serviceCode, attributeId);
            byte[] header = ompHeaderSnd.getAsByteArray();

            System.arraycopy(header, 0, bufferArr, 0, header.length);
            synchronized (objectData) {
                for (int i = 0; i < packetSize; i++) {
                    // dataReposition carries over between iterations, so each fragment continues
                    // where the previous one stopped.
                    bufferArr[10 + i] = objectData[dataReposition];
                    dataReposition++;
                }
            }
            bytesReceived = deliverMessage(slaveAddr, 0x5b, bufferArr, 10
                    + packetSize, bufferArr, -1);
            // Each fragment's reply is checked before the next fragment is built. A reply whose
            // first byte is not 0x0a is rejected. Otherwise, a non-zero attribute id in the reply
            // header is reported as an OMP error code.
            if (bytesReceived == -1) {
                throw new EvaluationExpiredException();
            } else if (bufferArr[0] != 0x0a) {
                // Modbus pdu code write - error code
                throw new InvalidReplyException();
            } else {
                OMPHeader ompHeaderRcv = new OMPHeader(bufferArr);

                if (ompHeaderRcv.getAttributeId() > 0) {
                    // modbus error code
                    throw new BusProtocolException("write returned OMP error code " + ompHeaderRcv.getAttributeId());
                }
            }
            // remainingData and sentData move together, so their sum always equals
            // objectData.length.
            remainingData -= packetSize;
            sentData += packetSize;
        } while (remainingData > 0);
    }

    /**
     * Sets the Modbus slave timeout parameter.
     * 
     * @param timeout
     *            the timeout (ms) to use.
     */
    public synchronized void setTimeout(int timeout) {
        logger.println("Set timeout", timeout);
        if (timeout < 0 || timeout > 100000)
            throw new IllegalArgumentException("Invalid time-out");
        // ensureClosed runs before the field changes, so the timeout can only change while the
        // protocol is closed. If it throws, the old value stays. The accepted range is 0 to 100000
        // ms.
        ensureClosed();
        this.timeOut = timeout;
    }

    /**
     * Gets the Modbus slave timeout parameter.
     * 
     * @return the timeout (ms) to use.
     */
    public synchronized int getTimeout() {
        return timeOut;
    }

    /**
     * Sets the Modbus slave pollDelay parameter.
     * 
     * @param pollDelay
     *            the pollDelay (ms) to use.
     */
    public synchronized void setPollDelay(int pollDelay) {
        logger.println("Set poll delay", pollDelay);
        if (pollDelay < 0 || pollDelay > 100000)
            throw new IllegalArgumentException("Invalid poll delay");
        // The same rule applies as for the timeout: the value changes only while the protocol is
        // closed, within 0 to 100000 ms.
        ensureClosed();
        this.pollDelay = pollDelay;
    }

    /**
     * Gets the Modbus slave pollDelay parameter.
     * 
     * @return the pollDelay (ms) to use.
     */
    public synchronized int getPollDelay() {
        return pollDelay;
    }

    /**
     * Sets the Modbus slave retryCnt parameter.
     * 
     * @param retryCnt
     *            the retryCnt to use.
     */
    public synchronized void setRetryCnt(int retryCnt) {
        logger.println("Set retry count", retryCnt);
        if (retryCnt < 0 || retryCnt > 10)
            throw new IllegalArgumentException("Invalid retry count");
        // The value changes only while the protocol is closed, and it is limited to 0 to 10
        // retries.
        ensureClosed();
        this.retryCnt = retryCnt;
    }

    /**
     * Gets the Modbus slave retryCnt parameter.
     * 
     * @return the retryCnt to use.
     */
    public synchronized int getRetryCnt() {
        return retryCnt;
    }

    /**
     * Sets Standard 32 Bit Mode as default for all slaves.
     */
    public void configureStandard32BitMode() {
        // This method is not synchronized itself. Each slave entry is updated under the lock
        // separately, so another thread may see some slaves changed and others not yet. The same
        // holds for the other all-slave setters below.
        for (int i = 0; i < slaveConfigFlagsArr.length; i++)
            configureStandard32BitMode(i);
    }

    /**
     * Sets Single Register 32 Bit Mode as default for all slaves.
     */
    public void configureSingleReg32BitMode() {
        for (int i = 0; i < slaveConfigFlagsArr.length; i++)
            configureSingleReg32BitMode(i);
    }

    /**
     * Sets Print Reference Addresses Count From One as default for all slaves.
     */
    public void configureCountFromOne() {
        for (int i = 0; i < slaveConfigFlagsArr.length; i++)
            configureCountFromOne(i);
    }

    /**
     * Sets Print Reference Addresses Count From Zero as default for all slaves.
     */
    public void configureCountFromZero() {
        for (int i = 0; i < slaveConfigFlagsArr.length; i++)
            configureCountFromZero(i);
    }

    /**
     * Sets Little Endian Format for 32 bit integers as default for all slaves.
     */
    public void configureLittleEndianInts() {
        for (int i = 0; i < slaveConfigFlagsArr.length; i++)
            configureLittleEndianInts(i);
    }

    /**
     * Sets Big Endian Format for 32 bit integers as default for all slaves.
     */
    public void configureBigEndianInts() {
        for (int i = 0; i < slaveConfigFlagsArr.length; i++)
            configureBigEndianInts(i);
    }

    /**
     * Sets Little Endian Format for 32 bit floats as default for all slaves.
     */
    public void configureLittleEndianFloats() {
        for (int i = 0; i < slaveConfigFlagsArr.length; i++)
            configureLittleEndianFloats(i);
    }

    /**
     * Sets Swapped Format for 32 bit floats as default for all slaves.
     */
    public void configureSwappedFloats() {
        for (int i = 0; i < slaveConfigFlagsArr.length; i++)
            configureSwappedFloats(i);
    }

    /**
     * Sets Standard 32 Bit Mode as default for this slave. This means that for
     * 32 bit variables two 16 bit registers are read or written.
     */
    public synchronized void configureStandard32BitMode(int slaveAddr) {
        // Clearing the bit returns to two registers per 32-bit value, which is also the state
        // every slave starts in.
        if (slaveAddr < 0 || slaveAddr > maxSlaveCnt)
            throw new IllegalArgumentException("Slave address out of range");
        // this is default, just reset bit.
        slaveConfigFlagsArr[slaveAddr] &= ~DANIEL_ENRON_32_BIT_MODE;
    }

    /**
     * Sets Single Register 32 Bit Mode as default for this slave. This means
     * that for 32 bit variables one register is counted per value.
     */
    public synchronized void configureSingleReg32BitMode(int slaveAddr) {
        if (slaveAddr < 0 || slaveAddr > maxSlaveCnt)
            throw new IllegalArgumentException("Slave address out of range");
        slaveConfigFlagsArr[slaveAddr] |= DANIEL_ENRON_32_BIT_MODE;
    }

    /**
     * Sets Count from One mode on the specified slave address. In this mode,
     * the lowest register address is 1.
     */
    public synchronized void configureCountFromOne(int slaveAddr) {
        if (slaveAddr < 0 || slaveAddr > maxSlaveCnt)
            throw new IllegalArgumentException("Slave address out of range");
        // this is default, just reset bit.
        slaveConfigFlagsArr[slaveAddr] &= ~REFERENCES_START_AT_ZERO;
    }

    /**
     * Sets Count from Zero mode on the specified slave address. In this mode,
     * the lowest register address is 0.
     */
    public synchronized void configureCountFromZero(int slaveAddr) {
        if (slaveAddr < 0 || slaveAddr > maxSlaveCnt)
            throw new IllegalArgumentException("Slave address out of range");
        slaveConfigFlagsArr[slaveAddr] |= REFERENCES_START_AT_ZERO;
    }

    /**
     * Sets the Little Endian Integer format for the specified slave address.
     * 
     * @param slaveAddr
     *            the slave address to configure.
     */
    public synchronized void configureLittleEndianInts(int slaveAddr) {
        // This setter has no range check. An address outside the flag array raises
        // ArrayIndexOutOfBoundsException. The same holds for the other endian setters below.
        slaveConfigFlagsArr[slaveAddr] &= ~INTS_ARE_BIG_ENDIAN;
    }

    /**
     * Sets the Big Endian Integer format for the specified slave address.
     * 
     * @param slaveAddr
     *            the slave address to configure.
     */
    public synchronized void configureBigEndianInts(int slaveAddr) {
        slaveConfigFlagsArr[slaveAddr] |= INTS_ARE_BIG_ENDIAN;
    }

    /**
     * Sets the Little Endian Float format for the specified slave address.
     * 
     * @param slaveAddr
     *            the slave address to configure.
     */
    public synchronized void configureLittleEndianFloats(int slaveAddr) {
        slaveConfigFlagsArr[slaveAddr] &= ~FLOATS_ARE_BIG_ENDIAN;
    }

    /**
     * Sets the Swapped Float format for the specified slave address.
     * 
     * @param slaveAddr
     *            the slave address to configure.
     */
    public synchronized void configureSwappedFloats(int slaveAddr) {
        slaveConfigFlagsArr[slaveAddr] |= FLOATS_ARE_BIG_ENDIAN;
    }

    // abstract methods
    abstract public boolean isOpen();

    abstract public void closeProtocol() throws IOException;

    /**
     * Every caller passes the same array as sendArr and receiveArr and reads reply data from index
     * 0, so the reply overwrites the request. The return value is the received data length, which
     * callers compare with what they expect, or -1, which callers turn into
     * EvaluationExpiredException. A receiveLen of -1 is passed when the reply length is not known
     * in advance.
     */
    abstract int deliverMessage(int slaveAddr, int function, byte[] sendArr,
            int sendLen, byte[] receiveArr, int receiveLen) 
            throws IOException, BusProtocolException;
    
    /**
     * readObject calls this to collect follow-up fragments without sending a new request.
     */
    abstract int receiveMessage(int slaveAddr, int function, byte[] receiveArr,
            int receiveLen) 
            throws IOException, BusProtocolException;
    
    abstract void ensureOpen() 
            throws IllegalStateException;

    /**
     * The timeout, poll delay and retry count setters call this before changing their field.
     */
    abstract  void ensureClosed() 
            throws IllegalStateException;

}
