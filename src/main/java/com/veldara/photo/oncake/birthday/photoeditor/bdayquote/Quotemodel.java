/*
 * Gson fills this from the birthday-message reply, with one Datum per quote in the list under
 * "data".
 */
package com.veldara.photo.oncake.birthday.photoeditor.bdayquote;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the birthday-message call: the quotes of one category.
 */
public class Quotemodel {
    /**
     * A primitive boolean, so a reply without "status" reads as false.
     */
    @SerializedName("status")
    public boolean status;
    @SerializedName("data")
    public ArrayList<Datum> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<Datum> getData() {
        return data;
    }

    /**
     * One quote; its text comes from the JSON key "message".
     */
    public static class Datum {
        @SerializedName("message")
        public String message;

        public String getMessage() {
            return message;
        }
    }
}
