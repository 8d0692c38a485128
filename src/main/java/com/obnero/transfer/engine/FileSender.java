/*
 * Sends one local file to a receiver at a given host and port. The constructor records the size
 * and name; run connects, reads the receiver's device name and writes the size as a long, then the
 * GBK name. After waiting for one acknowledgement byte, it streams the file. A SendSpeedMonitor
 * thread turns the growing transferredBytes into a speed. finished is set once the socket and file
 * are closed.
 */
package com.obnero.transfer.engine;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class FileSender extends TransferTask implements Runnable {
	public Socket socket;

	private DataInputStream input;
	private DataOutputStream output;
	private File file;
	private DataInputStream fileInput;

	public FileSender(String address, int port, File file)
			throws NoSuchFieldException {
		super();
		host = address;
		this.port = port;
		this.file = file;
		if (!file.exists()) {
			// Checks existence before any field is set, so a missing file fails here rather than
			// in run.
			throw new NoSuchFieldException("文件不存在");
		}
		this.speed = 0;
		this.transferredBytes = 0;
		this.totalBytes = this.file.length();
		this.fileName = this.file.getName();
		this.finished = false;
		this.thread = new Thread(this);
		this.buffer = new byte[8192];
		this.readCount = 0;
	}

	@Override
	public final void run() {

		try {
			socket = new Socket();
			// Gives up after 5000 ms; the IOException path then marks the task finished.
			socket.connect(new InetSocketAddress(host, port), 5000);

			input = new DataInputStream(new BufferedInputStream(
					socket.getInputStream()));
			output = new DataOutputStream(new BufferedOutputStream(
					socket.getOutputStream()));

			fileInput = new DataInputStream(new BufferedInputStream(
					new FileInputStream(file)));

			// The receiver speaks first with its device name. An immediate end of stream returns
			// without sending anything.
			readCount = input.read(buffer);
			if (readCount == -1) {
				return;
			}
			deviceName = new String(buffer, 0, readCount, "GBK");

			output.writeLong(totalBytes);
			output.flush();

			output.write(fileName.getBytes("GBK"));
			output.flush();

			// Blocks until the receiver sends its acknowledgement byte.
			input.read();
			SendSpeedMonitor monitor = new SendSpeedMonitor();
			monitor.start();
			readCount = 0;
			while ((readCount = fileInput.read(buffer)) != -1) {
				output.write(buffer, 0, readCount);
				transferredBytes += readCount;
			}
			output.flush();
		} catch (IOException e) {
			finished = true;
			speed = 0;
		} finally {
			try {
				if (socket != null) {
					socket.close();
				}

				if (fileInput != null) {
					fileInput.close();
				}
				finished = true;
			} catch (IOException e) {
			}
		}
	}

	final class SendSpeedMonitor extends Thread {

		public SendSpeedMonitor() {

		}

		@Override
		public final void run() {
			super.run();
			long lastTransferredBytes = transferredBytes;
			long last = System.currentTimeMillis();
			long now;
			long transferBytes;
			// Same sampling as on the receiving side: the byte delta per elapsed millisecond,
			// scaled to seconds, every 500 ms, ending with speed 0.
			while (transferredBytes < totalBytes && !finished) {
				now = System.currentTimeMillis();
				transferBytes = transferredBytes;
				if (now - last != 0) {
					speed = (long) ((transferredBytes - lastTransferredBytes)
							* 1000d / (now - last));
				} else {
					speed = 0;
				}
				try {
					Thread.sleep(500);
				} catch (Exception e) {

				}
				last = now;
				lastTransferredBytes = transferBytes;
			}
			speed = 0;
			return;
		}
	}

}
