package de.melletor.services.secs.pipe;

/**
 *
 * To control a process of equipment adapter
 * 
 */
public interface ServiceEquipmentAdapter {
   /**
    * test the connection to the equipment
    */
   void testConnect();
   /**
    * stop equipment adapter
    */
   void stop();
   /**
    * start equipment adapter
    */
   void start();

}
