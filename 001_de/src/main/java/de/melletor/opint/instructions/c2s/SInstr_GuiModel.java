package de.melletor.opint.instructions.c2s;

import java.util.Map;

/**
 * The <tt>SInstr_GuiModel</tt> is the instruction for GUI control models,
 * carrying client properties controlled by the server.
 */
public class SInstr_GuiModel extends SInstr_BD{

    private static final long serialVersionUID = 1L;

    /**
     * server model tells client to wait for an answer
     * operation means server model gets new data
     */
    public static final byte WAIT_FOR_ANSWER = 1;

    /**
     * the client properties should be changed according the 
     * direct access client property map from the server component model
     */
    public static final byte CLIENT_PROPERTIES_CHANGED = 2;

    /**
     * the model adds a "SELECTED" property and tries to turn the GUI implementation
     * to be selected
     */
    public static final String P_SELECTED = "SELECTED";


    public SInstr_GuiModel() {
        super(T_GUI_MODEL);
    }

    /**
     * set the client properties, controlled by the server
     * @param clientProperties a Map containing properties
     */
    public void setClientProperties(Map<?, ?> clientProperties) {
        this._clientProperties = clientProperties;
    }

    /**
     * @return the Map containing client properties controlled by the server
     */
    public Map<?, ?> getClientProperties() {
        return _clientProperties;
    }

    /**
     * client properties from this map are set onto the client
     * from the server side.
     */
    private Map<?, ?> _clientProperties;

}
