package com.obnero.transfer.model;

/**
 * One video of the media store, as VideoUtils.loadVideos reads it.
 */
public final class TransferTask {
    /**
     * Only title, path and size are public; the rest are fixed by the constructor.
     */
    private int id;
    public String title;
    private String album;
    private String artist;
    private String displayName;
    private String mimeType;
    public String path;
    public long size;
    private long duration;

    public TransferTask() {
    }

    public TransferTask(int id, String title, String album, String artist, String displayName,
                        String mimeType, String path, long size, long duration) {
        this.id = id;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
        this.duration = duration;
    }
}
