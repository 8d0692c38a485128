/*
 * Plain holder of a file's type, name, path, sender, size and remark; only remark is public, and
 * the private fields are set only through the six-argument constructor, which takes remark before
 * fileSize.
 */
package com.obnero.transfer.model;

public final class FileRecord {
    private int fileType;
    private String fileName;
    private String filePath;
    private String sender;
    private long fileSize;
    public String remark;


    public FileRecord() {
    }

    public FileRecord(int fileType, String fileName, String filePath, String sender, String remark,
                      long fileSize) {
        this.fileType = fileType;
        this.fileName = fileName;
        this.filePath = filePath;
        this.sender = sender;
        this.remark = remark;
        this.fileSize = fileSize;
    }

}
