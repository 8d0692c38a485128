/*
 * Receives one file over an accepted socket and writes it to a fresh file in the save folder. The
 * constructor runs the handshake: it sends this device's name in GBK, then reads the eight-byte
 * total size and the file name. run sends one acknowledgement byte and copies everything until the
 * sender closes the stream. A ReceiveSpeedMonitor thread reads the shared byte counters to publish
 * speed. finished is set when run ends, including on error.
 */
package com.obnero.transfer.engine;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;

public final class FileReceiver extends TransferTask implements Runnable {

	public static final String fileSeparator = System
			.getProperties().getProperty("file.separator");
	private Socket socket;

	private DataInputStream input;
	private DataOutputStream output;
	private String savePath;// 保存路径

	public FileReceiver(Socket so, String SavePath, String DeviceName)
			throws IOException {
		deviceName = DeviceName;
		this.socket = so;
		this.savePath = SavePath;
		thread = new Thread(this);
		input = new DataInputStream(new BufferedInputStream(
				socket.getInputStream()));
		output = new DataOutputStream(new BufferedOutputStream(
				socket.getOutputStream()));
		finished = false;
		buffer = new byte[8192];
		readCount = 0;
		transferredBytes = 0;
		totalBytes = 0;

		host = socket.getInetAddress().getHostAddress();
		output.write(deviceName.getBytes("GBK"));
		output.flush();
		totalBytes = input.readLong();
		// The name is taken from the bytes of one read call, so it has to arrive in one piece
		// before the acknowledgement releases the file data.
		readCount = input.read(buffer);
		fileName = new String(buffer, 0, readCount, "GBK");
	}

	@Override
	public final void run() {
		DataOutputStream dos = null;
		try {
			// The sender blocks on this single byte before it streams the file.
			output.write(1);
			output.flush();
			File file = createFile();
			dos = new DataOutputStream(new BufferedOutputStream(
					new FileOutputStream(file)));
			ReceiveSpeedMonitor monitor = new ReceiveSpeedMonitor();
			monitor.start();
			while ((readCount = input.read(buffer)) != -1) {
				dos.write(buffer, 0, readCount);
				transferredBytes += readCount;
			}
			dos.flush();
		} catch (IOException e) {
			finished = true;
		} finally {
			try {
				if (socket != null) {
					socket.close();
				}
				if (dos != null) {
					dos.close();
				}
				finished = true;
			} catch (IOException e) {
				// ignore the exception
			}
		}
	}

	private File createFile() {
		File file = new File(savePath);
		if (!file.exists()) {
			file.mkdir();
		}
		// getName drops any directory part of the sent name, so the file lands directly in
		// savePath.
		String path = savePath + fileSeparator + new File(fileName).getName();
		File file1 = new File(path);

		int i = 1;
		// the dot of the file name's extension, not one in the save folder's path
		int dotIndex = path.lastIndexOf(".") > path.lastIndexOf(fileSeparator) ? path.lastIndexOf(".") : -1;
		// Inserts a counter before the extension until the name is free, starting at 2. For
		// example, a.jpg becomes a(2).jpg, then a(3).jpg. A name without an extension gets the
		// counter appended.
		while (file1.exists()) {
			i++;
			if (dotIndex < 0) {
				file1 = new File(path + "(" + i + ")");
			} else {
				file1 = new File(path.substring(0, dotIndex) + "(" + i
						+ ")" + path.substring(dotIndex));
			}
		}
		try {
			file1.createNewFile();
		} catch (Exception e) {

		}
		return file1;
	}

	final class ReceiveSpeedMonitor extends Thread {

		public ReceiveSpeedMonitor() {

		}

		@Override
		public final void run() {
			super.run();

			long lastTransferredBytes = transferredBytes;
			long last = System.currentTimeMillis();
			long now;
			long transferBytes;

			// Samples every 500 ms. Speed is bytes since the last sample times 1000 over the
			// elapsed ms; 1,000,000 bytes in 500 ms gives 2,000,000 per second. The loop ends when
			// all bytes arrive or finished is set, and speed then returns to 0.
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
