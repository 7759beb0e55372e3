package com.veldara.photo.oncake.birthday.photoeditor.insta;

/**
 * One user of the stories tray.
 */
public class TrayModel {
    public User user;

    public static class User {
        public long pk;
        public String username;
        public String profile_pic_url;
    }
}
