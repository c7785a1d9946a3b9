/*
 * Holds an event name fixed at construction and returns it as the TestEvent name.
 */
package de.melletor.util.simulation.test;

public class TestEventImpl implements TestEvent {

    private String _name;

    public TestEventImpl(String name){
        super();
        _name = name;
    }

    public String getName(){
        return _name;
          
      }

}
