package com.obnero.transfer.model;

/**
 * 传输任务
 */
public final class TransferTask {
    /**
     * Only host, status and timestamp are public; the rest are fixed by the constructor. fileSize
     * is a long, so files over 2 GB fit.
     */
    private int port;
    public String host;
    private String fileName;
    private String filePath;
    private String md5;
    private String owner;
    public String status;
    public long timestamp;
    private long fileSize;

    public TransferTask() {
    }

    public TransferTask(int port, String host, String fileName, String filePath, String md5,
                        String owner, String status, long timestamp, long fileSize) {
        this.port = port;
        this.host = host;
        this.fileName = fileName;
        this.filePath = filePath;
        this.md5 = md5;
        this.owner = owner;
        this.status = status;
        this.timestamp = timestamp;
        this.fileSize = fileSize;
    }
}
