package com.obnero.transfer.model;

/**
 * One song of the media store, as MediaUtils.querySongs reads it.
 */
public final class MusicInfo {
    public long id;
    public String title;
    public String artist;
    public String album;
    public String displayName;
    public long albumId;
    public long duration;
    public long size;
    public String path;
}
