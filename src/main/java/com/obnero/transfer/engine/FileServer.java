/*
 * Listens for incoming transfers and hands each accepted socket to a new FileReceiver. create
 * keeps a single instance, stopping the previous one. The accept loop runs on the inherited thread
 * until it is interrupted. The default listener just starts each receiver's thread.
 */
package com.obnero.transfer.engine;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class FileServer extends TransferPeer implements Runnable {

	private static FileServer instance = null;
	private ServerSocket serverSocket;
	private String savePath;
	public ConnectListener listener;

	private FileServer(String SavePath, String DeviceName) {
		deviceName = DeviceName;
		host = null;
		// Starting port; createServerSocket moves upward from here while binding fails.
		port = 6602;
		savePath = SavePath;
		thread = new Thread(this);
		deviceName = DeviceName;
		if (deviceName == null || deviceName.equals("")) {
			deviceName = Build.MODEL + "-" + Build.VERSION.RELEASE;
		}
		listener = new ConnectListener() {

			@Override
			public void onConnect(FileReceiver receiver) {
				receiver.start();
			}
		};
	}

	/**
	 * Stops any running server before replacing it, so only the newest instance listens.
	 */
	public static synchronized FileServer create(String SavePath,
			String DeviceName) {
		if (instance != null) {
			instance.stop();
			instance = null;
		}
		instance = new FileServer(SavePath, DeviceName);
		return instance;
	}

	@Override
	public final void run() {
		try {
			// Errors from accept or setup are swallowed and the loop retries; only an interrupt
			// ends it. The finally block then closes the socket and clears instance if it still
			// points here.
			while (!thread.isInterrupted()) {
				try {
					if (serverSocket == null || serverSocket.isClosed()) {
						serverSocket = createServerSocket();
					}
					Socket sok = serverSocket.accept();
					try {
						// The FileReceiver constructor performs the handshake on this thread. A
						// failed handshake closes just that socket.
						listener.onConnect(new FileReceiver(sok, savePath,
								getDeviceName()));
					} catch (IOException e) {
						sok.close();
					}
				} catch (Exception e) {

				}
			}
		} finally {
			try {
				if (serverSocket != null) {
					serverSocket.close();
				}
			} catch (IOException e) {

			}
			if (instance == this) {
				instance = null;
			}
		}

	}

	private ServerSocket createServerSocket() {
		while (true) {
			try {
				ServerSocket serverSocket = null;

				// Binds to host only when it looks like a dotted address; otherwise it binds on
				// all interfaces. Any failure tries the next port, with no upper limit.
				if (host != null && host.matches("\\d{1,3}((.\\d{1,3}){3})")) {
					serverSocket = new ServerSocket(port, 0,
							InetAddress.getByName(host));
				} else {
					serverSocket = new ServerSocket(port);
				}
				return serverSocket;
			} catch (Exception e) {
				this.port++;
			}

		}
	}

	/**
	 * Closing the server socket unblocks a pending accept so the interrupt is seen. Returns true
	 * only if a socket existed and closed cleanly.
	 */
	public final boolean stop() {
		thread.interrupt();
		try {
			if (serverSocket != null) {
				serverSocket.close();
				return true;
			}
		} catch (IOException e) {
		}
		return false;
	}

	public static interface ConnectListener {
		public void onConnect(FileReceiver receiver);
	}
}
