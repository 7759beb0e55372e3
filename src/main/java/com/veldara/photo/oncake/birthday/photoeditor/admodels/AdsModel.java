/*
 * Gson maps an ad-list reply onto these nested holders: a top level with message, status and data,
 * a publisher block under data, and per-format Admob unit settings beneath that. Callers walk
 * getData, getPublishers, getAdmob and then a format getter to reach an id and a show time. Keys
 * missing from the JSON leave object fields null, ints 0 and booleans false, so any step of that
 * chain can return null.
 */
package com.veldara.photo.oncake.birthday.photoeditor.admodels;

import com.google.gson.annotations.SerializedName;

public class AdsModel {

    public String message;
    public boolean status;
    public Data data;

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * publisher_id and publisher_name also take their JSON keys from the field names,
         * underscores included.
         */
        public int publisher_id;

        public String publisher_name;

        /**
         * The field name publishers is also its JSON key. The type has the same name, so
         * Data.publishers in the getter below refers to the nested class.
         */
        public publishers publishers;

        public int getPublisher_id() {
            return publisher_id;
        }

        public String getPublisher_name() {
            return publisher_name;
        }

        public Data.publishers getPublishers() {
            return publishers;
        }

        public static class publishers {


            @SerializedName("admob")
            public Admob admob;

            public Admob getAdmob() {
                return admob;
            }


            /**
             * The annotations fix the JSON keys as banner, interstitial, native and open, so the
             * Java field names can change without affecting parsing.
             */
            public class Admob {

                @SerializedName("banner")
                public Admob_Banner admob_banner;
                @SerializedName("interstitial")
                public Admob_Interstitial admob_interstitial;
                @SerializedName("native")
                public Admob_Native admob_native;

                @SerializedName("open")
                public Admob_Open admob_open;

                public Admob_Banner getAdmob_banner() {
                    return admob_banner;
                }

                public Admob_Interstitial getAdmob_interstitial() {
                    return admob_interstitial;
                }

                public Admob_Native getAdmob_native() {
                    return admob_native;
                }

                public Admob_Open getAdmob_open() {
                    return admob_open;
                }

                public class Admob_Banner {

                    /**
                     * Each format class reads the same two keys, id and show_time. A missing
                     * show_time reads as 0.
                     */
                    @SerializedName("id")
                    public String admob_banner_id;
                    @SerializedName("show_time")
                    public int admob_banner_show_time;

                    public String getAdmob_banner_id() {
                        return admob_banner_id;
                    }

                    public int getAdmob_banner_show_time() {
                        return admob_banner_show_time;
                    }
                }

                public class Admob_Interstitial {

                    @SerializedName("id")
                    public String admob_interstitial_id;
                    @SerializedName("show_time")
                    public int admob_interstitial_show_time;

                    public String getAdmob_interstitial_id() {
                        return admob_interstitial_id;
                    }

                    public int getAdmob_interstitial_show_time() {
                        return admob_interstitial_show_time;
                    }
                }

                public class Admob_Native {

                    @SerializedName("id")
                    public String admob_Native_id;
                    @SerializedName("show_time")
                    public int admob_Native_show_time;

                    public String getAdmob_Native_id() {
                        return admob_Native_id;
                    }

                    public int getAdmob_Native_show_time() {
                        return admob_Native_show_time;
                    }
                }

                public class Admob_Open {

                    @SerializedName("id")
                    public String admob_open_id;
                    @SerializedName("show_time")
                    public int admob_Open_show_time;

                    public String getAdmob_Open_id() {
                        return admob_open_id;
                    }

                    public int getAdmob_Open_show_time() {
                        return admob_Open_show_time;
                    }
                }

            }


        }

    }

}
