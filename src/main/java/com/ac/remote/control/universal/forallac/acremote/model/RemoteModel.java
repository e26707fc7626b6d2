/*
 * Mutable bean for a remote type. DatabaseHelper stores each field in its own column and rebuilds
 * the object through these setters.
 */
package com.ac.remote.control.universal.forallac.acremote.model;

/**
 * One remote type of the types list: its title, type id, image name and whether it is available.
 */
public class RemoteModel {
    private String title;
    private String type;
    private String imageName;
    /**
     * Stored as INTEGER 1 or 0 by DatabaseHelper; any non-zero value reads back as true.
     */
    private boolean available;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
