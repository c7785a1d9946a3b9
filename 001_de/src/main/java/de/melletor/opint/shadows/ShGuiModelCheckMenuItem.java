package de.melletor.opint.shadows;

public class ShGuiModelCheckMenuItem extends ShGuiModel{
    public ShGuiModelCheckMenuItem(){
        super();
        type=34;
    }
}
