/*
 * Mutable holder for a program name, a block number and that block's content, created by
 * JhExecutionPoint.add and kept in the order of adding.
 */
package de.melletor.services.jhdnc.objects;

public class JhProgramPosition {

    private String _programName;
    private int _blockNumber;
    private String _blockContent;

    /**
     * Stores the values exactly as given, without checking for null or range.
     */
    public JhProgramPosition(String programName, int blockNumber, String blockContent) {
        this._programName = programName;
        this._blockNumber = blockNumber;
        this._blockContent = blockContent;
    }

    public String getProgramName() {
        return _programName;
    }

    public void setProgramName(String programName) {
        this._programName = programName;
    }

    public int getBlockNumber() {
        return _blockNumber;
    }

    public void setBlockNumber(int blockNumber) {
        this._blockNumber = blockNumber;
    }

    public String getBlockContent() {
        return _blockContent;
    }

    public void setBlockContent(String blockContent) {
        this._blockContent = blockContent;
    }
}
