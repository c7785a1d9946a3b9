/*
 * Collects an ordered list of program positions together with the name of the selected program,
 * which starts as an empty string. add wraps its three arguments in a new JhProgramPosition and
 * appends it, and clear empties the list without touching selectedProgram.
 */
package de.melletor.services.jhdnc.objects;

import java.util.ArrayList;
import java.util.List;

public class JhExecutionPoint {
    public String selectedProgram = "";
    private List<JhProgramPosition> positionList = new ArrayList<JhProgramPosition>();

    public void add(String programName, int blockNumber, String blockContent) {
        JhProgramPosition position = new JhProgramPosition(programName, blockNumber, blockContent);
        positionList.add(position);
    }

    public void clear() {
        positionList.clear();
    }

    /**
     * Returns the internal list itself, so callers see, and can change, its contents.
     */
    public List<JhProgramPosition> getPositionList() {
        return positionList;
    }

    @Override
    public String toString() {
        String str = "SelectedProgram: " + selectedProgram;

        for (JhProgramPosition pos : positionList) {
            // Block content is left out of this text; only block number and program name are
            // printed.
            str += "\nJhProgramPosition:" + pos.getBlockNumber() + ":" + pos.getProgramName();
        }

        return str;
    }
}
