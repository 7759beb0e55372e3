/*
 * Receiving side of a notify scheme; update gets a string and a Context.
 */
package com.veldara.photo.oncake.birthday.photoeditor.wpstatus;

import android.content.Context;

public interface Observer {
    public void  update(String s, Context context);
}
