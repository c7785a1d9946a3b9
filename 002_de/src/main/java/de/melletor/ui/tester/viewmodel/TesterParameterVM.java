/*
 * Holds one editable parameter of a tester trigger. Name and type are fixed at construction, while
 * value and description can change. The value stays null until setValue is called.
 */
package de.melletor.ui.tester.viewmodel;

public class TesterParameterVM {

    private final String _name;
    private final String _type;
    /**
     * Typed as Object so that a value of any parameter type fits; TesterVM reads it back by name
     * when firing a trigger.
     */
    private Object _value;
    private String _description;

    public TesterParameterVM(String name, String type, String description) {
        _name = name;
        _type = type;
        _description = description;
    }

    public TesterParameterVM(String name, String type) {
        this(name, type, "");
    }

    public String getName() {
        return _name;
    }

    public String getType() {
        return _type;
    }

    public Object getValue() {
        return _value;
    }

    public void setValue(Object value) {
        _value = value;
    }

    public void setDescription(String description) {
        _description = description;
    }

    public String getDescription() {
        return _description;
    }

}
