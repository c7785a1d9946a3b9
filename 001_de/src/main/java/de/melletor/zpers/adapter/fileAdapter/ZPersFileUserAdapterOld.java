/*
 * User adapter of type ADAPTER_USER2 whose getMask reads one byte from the input as the mask. If
 * that read throws, it prints the exception, the adapter id and the type, and returns zero.
 */
package de.melletor.zpers.adapter.fileAdapter;

import de.melletor.zpers.ZPersAdapterFactory;

import java.io.DataInput;

public class ZPersFileUserAdapterOld extends ZPersFileUserAdapter {

	public ZPersFileUserAdapterOld(ZPersAdapterFactory adapterFactory) {
		super(adapterFactory);

	}

	public byte getMask(DataInput di) {
		byte ret = 0;
		try{
		ret = di.readByte();
		}
		catch(Throwable ex){
			System.out.println("Reading mask caused Exception because old db format "+ex.toString());
			System.out.println("Adapter Id = "+super.getId()+" Type  "+getType());
		}
		return ret;
	}

	public int getType() {
		return ZPersAdapterFactory.ADAPTER_USER2;
	}

}
