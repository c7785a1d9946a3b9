package de.melletor.opint.shadows;

public class ShGuiModelMenuBar extends ShTree{
    public ShGuiModelMenuBar(){
        super();
        type=36;
    }
}
