/*
 * Gson fills these classes from the category reply by their SerializedName keys, so the field
 * datas takes the JSON key "data". Each CatModel is one category row with its id, name and icon
 * string. Every field is boxed, so a key missing from the reply leaves null, not false or zero,
 * and callers must check before unboxing.
 */
package com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the category call: the categories of one type (cards, cake frames or quotes).
 */
public class DataModel {
    @SerializedName("status")
    public Boolean status;
    @SerializedName("data")
    public ArrayList<CatModel> datas;

    public Boolean getStatus() {
        return status;
    }

    public ArrayList<CatModel> getDatas() {
        return datas;
    }

    public static class CatModel {
        @SerializedName("id")
        public Integer id;
        @SerializedName("category_name")
        public String categoryName;
        @SerializedName("category_icon")
        public String categoryIcon;

        public Integer getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryIcon() {
            return categoryIcon;
        }
    }
}
