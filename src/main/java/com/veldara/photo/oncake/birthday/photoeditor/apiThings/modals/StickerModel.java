/*
 * Maps the sticker reply: message, status, and a data object whose own data key holds the category
 * list. Callers reach the items through getData and then getDatumArrayList, and either step can
 * return null when its key is absent.
 */
package com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StickerModel {


    @SerializedName("message")
    public String message;
    /**
     * Boxed Boolean, so a reply without status leaves it null, and unboxing it in a condition
     * throws NullPointerException.
     */
    @SerializedName("status")
    public Boolean status;
    @SerializedName("data")
    public Dataa data;


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Dataa getData() {
        return data;
    }

    public void setData(Dataa data) {
        this.data = data;
    }


    public static class Dataa {

        /**
         * Inside Dataa, the simple name Datum resolves to the nested class below, not to the
         * package-level Datum type, so this list holds sticker categories.
         */
        @SerializedName("data")
        public ArrayList<Datum> datumArrayList;

        public ArrayList<Datum> getDatumArrayList() {
            return datumArrayList;
        }

        public static class Datum {

            @SerializedName("id")
            public Integer id;
            @SerializedName("category_name")
            public String categoryName;
            @SerializedName("category_small_thumb")
            public String categorySmallThumb;
            @SerializedName("category_big_thumb")
            public String categoryBigThumb;
            @SerializedName("category_zip_url")
            public String categoryZipUrl;
            /**
             * Of the nested Datum fields, only id has a setter; the name, thumb, zip URL and lock
             * fields are filled by Gson or by writing the public fields directly.
             */
            @SerializedName("is_lock")
            public Integer isLock;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getCategorySmallThumb() {
                return categorySmallThumb;
            }

            public String getCategoryBigThumb() {
                return categoryBigThumb;
            }

            public String getCategoryZipUrl() {
                return categoryZipUrl;
            }

            public Integer getIsLock() {
                return isLock;
            }


        }
    }
}
