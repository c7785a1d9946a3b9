package de.melletor.pac.machine;

import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NonSecsMachine extends ProcessMachine2 {

	private static final long serialVersionUID = 1L;

	/** the type identifier for machines */
	private static final String NONSECSMACHINE = "NonSecsMachine";

	public NonSecsMachine(String name) {
		this(name, "");
	}
	
	public NonSecsMachine(String name, String description) {
		super(name, description);
	}

    /**
     * read a machine from a stream.
     * @param strm the stream to read from
     * @throws IOException if data can not be read
     */
    public NonSecsMachine(DataInput strm) throws IOException {
        super(strm);
        // Reads the version short written after the superclass content in writeContent. No version
        // adds fields yet, so every value is accepted.
        short v = strm.readShort();
        switch (v) {
        }
    }
    
    @Override
    public void writeContent(DataOutput stream) throws IOException {
        super.writeContent(stream);
        // Must stay after the superclass content, matching the read order in the stream
        // constructor.
        stream.writeShort(1);
    }
    /**
     *
     * @param str data source
     * @return a new Machine instance
     * @throws IOException if data can not be read
     */
    public static ZPersObjectInterface getNewInstance(DataInput str) throws IOException {
        return new NonSecsMachine(str);
    }

	@Override
	public String getType_2() {
		return NONSECSMACHINE;
	}

	/**
	 * Always succeeds: the machine state is initialized and the model locked, with no equipment
	 * link.
	 */
	@Override
	boolean initialize() {
		getMachineState().initialize();
		lockModel();
		return true;
	}

	@Override
	protected DeviceCommunication createDeviceCommunication() {
		// This machine has no device communication.
		return null;
	}

	@Override
	void doMthdTestConnect() {
		getLogger().info("doMthdTestConnect(): No DeviceCommunication. Can not test conntection");
	}

	@Override
	Class<?> getTreeIconClass() {
		return NonSecsMachine.class;
	}

	@Override
	protected Class<?> getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
		// Only indexes 0 and 1 are valid, and any other index throws.
		switch (index) {
		case 0:
			return VMNonSecsMachine.class;
		case 1:
			return VMNonSecsMachineListAdapter.class;
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	@Override
	boolean connectToEquipment() {
		getLogger().warn("connectToEquipment(): machine does not have any connection");
		return true;
	}

}
