package com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for get-selfie-data: whether the home screen shows its remote button, and its image.
 */
public class Model_Btn {

    @SerializedName("status")
    public boolean status;
    @SerializedName("data")
    public Data data;

    public boolean isStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("flage")
        public boolean flage;
        @SerializedName("url")
        public String url;

        public boolean isFlage() {
            return flage;
        }

        public String getUrl() {
            return url;
        }
    }
}
