/*
 * Gson holder for a list of Datum items plus from, to and path values, read from keys of the same
 * names. The boxed Integer fields and the null-initialised list stay null when their key is
 * absent, so callers must check before unboxing or iterating.
 */
package com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Data {
    @SerializedName("data")
    public ArrayList<Datum> data = null;
    @SerializedName("from")
    public Integer from;
    @SerializedName("path")
    public String path;
    @SerializedName("to")
    public Integer to;


    public ArrayList<Datum> getData() {
        return data;
    }

    public void setData(ArrayList<Datum> data) {
        this.data = data;
    }

    public Integer getFrom() {
        return from;
    }

    public void setFrom(Integer from) {
        this.from = from;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getTo() {
        return to;
    }

    public void setTo(Integer to) {
        this.to = to;
    }

}
