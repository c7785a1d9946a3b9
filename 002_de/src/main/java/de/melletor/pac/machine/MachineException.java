/*
 * Unchecked exception that can name the machine it concerns. The two-argument constructor needs a
 * non-null machine and puts its name and a colon before the message, e.g. "Etch1:door open".
 */
package de.melletor.pac.machine;

public class MachineException extends RuntimeException
{
	public static final String VERSION = "";

    private transient Machine machine;

	public MachineException(String info)
    {
        super(info);
    }

    public MachineException(Machine machine, String info)
    {
        super(machine.getName()+
                ":"+info);
        this.machine = machine;
    }

    void setMachine(Machine machine)
    {
        this.machine = machine;
    }

    public Machine getMachine()
    {
        return machine;
    }

}
