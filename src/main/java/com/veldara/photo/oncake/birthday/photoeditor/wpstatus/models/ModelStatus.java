package com.veldara.photo.oncake.birthday.photoeditor.wpstatus.models;

/**
 * One status in a tab: its file path or document URI and its type (0 video, 1 picture); the title
 * its callers pass is not read.
 */
public class ModelStatus {
    private final String full_path;
    private final int type;

    public ModelStatus(String full_path, String name, int type) {
        this.full_path = full_path;
        this.type = type;
    }

    public String getFull_path() {
        return full_path;
    }

    public int getType() {
        return type;
    }
}
