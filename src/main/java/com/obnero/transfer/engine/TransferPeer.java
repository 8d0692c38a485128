/*
 * Holds the address, port, device name and worker thread shared by servers and transfers;
 * subclasses create the thread before start runs it.
 */
package com.obnero.transfer.engine;

public class TransferPeer {
	protected String host;
	protected int port;
	protected String deviceName;
	protected Thread thread;

	public final void start() {
		thread.start();
	}

	public final void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public final String getDeviceName() {
		return deviceName;
	}

}
