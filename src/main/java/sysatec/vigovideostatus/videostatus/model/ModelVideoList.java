/*
 * Holds one video record, with every field kept as the text the server sent. Counts such as
 * downloads, view and share stay strings (for example "1"), so any arithmetic on them needs
 * parsing first. Status can be set but has no getter here. Each field is Serializable, so a whole
 * list can be put in an Intent extra.
 */
package sysatec.vigovideostatus.videostatus.model;

import java.io.Serializable;

/**
 * One video record as the server sends it. Serializable, since whole lists of it travel in Intent
 * extras.
 */
public class ModelVideoList implements Serializable {
    private String id;
    private String name;
    private String imgurl;
    private String videourl;
    private String tag;
    /**
     * A download count as text, for example "1". It is not parsed into a number.
     */
    private String downloads;
    private String view;
    private String share;
    /**
     * Written by the parsers, but this class has no getter to read it back.
     */
    private String status;
    private String datetime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
