package com.veldara.photo.oncake.birthday.photoeditor.picker.utils;

import java.io.File;

public class FileUtils {
    /**
     * Null, empty or whitespace-only paths, and any exception while checking, give false.
     */
    public static boolean fileIsExists(String str){
        try{
            if( str== null || str.trim().length() <= 0)
                return false;

            File f=new File(str);
            return f.exists();
        }catch(Exception e){
            return false;
        }
    }
}
