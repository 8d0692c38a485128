/*
 * Adds the counters that a transfer thread updates and its monitor reads. Progress is 0 when the
 * total is 0, and isFinished also waits for speed to return to 0.
 */
package com.obnero.transfer.engine;

public class TransferTask extends TransferPeer {

	protected String fileName;
	protected long transferredBytes;
	protected long totalBytes;
	protected byte[] buffer;
	protected int readCount;
	protected boolean finished;

	protected long speed;

	public final boolean isFinished() {
		return finished && speed == 0;
	}

	public final String getFileName() {
		return fileName;
	}

	public final double getProgress() {
		if (totalBytes == 0)
			return 0.0d;
		return (double) transferredBytes / (double) totalBytes;
	}

	public final long getSpeed() {
		return speed;
	}
}
