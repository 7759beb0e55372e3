/*
 * Plain holder for a sticker-category answer: a message, a status flag and a list of Datas
 * entries, each carrying a category name, small and big thumbnails and a zip URL.
 */
package com.veldara.photo.oncake.birthday.photoeditor.sticker_module.model;

import java.util.ArrayList;

public class Sticker_Model {


    public String message;

    /**
     * Boxed Boolean, so it is null when the source leaves it unset; callers that unbox it must
     * allow for that.
     */
    public Boolean status;

    public ArrayList<Datas> data;

    public static class Datas {
        private String category_name, category_small_thumb, category_zip_url;

        /**
         * Public with a setter but no getter, unlike the three private fields above.
         */
        public String category_big_thumb;

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getCategory_small_thumb() {
            return category_small_thumb;
        }

        public void setCategory_small_thumb(String category_small_thumb) {
            this.category_small_thumb = category_small_thumb;
        }

        public String getCategory_zip_url() {
            return category_zip_url;
        }

        public void setCategory_zip_url(String category_zip_url) {
            this.category_zip_url = category_zip_url;
        }

        public void setCategory_big_thumb(String category_big_thumb) {
            this.category_big_thumb = category_big_thumb;
        }
    }

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }

    public ArrayList<Datas> getData() {
        return data;
    }
}
