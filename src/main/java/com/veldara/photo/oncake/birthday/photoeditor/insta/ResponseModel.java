package com.veldara.photo.oncake.birthday.photoeditor.insta;

import java.util.List;

/**
 * An answer of Instagram: a post or a user's stories fill items, the stories tray fills tray.
 */
public class ResponseModel {
    public List<ItemModel> items;
    public List<TrayModel> tray;
}
