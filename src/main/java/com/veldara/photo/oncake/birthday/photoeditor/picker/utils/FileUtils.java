/*
 * Reports whether a path names an existing file; a null or blank path, and any exception from the
 * check, give false.
 */
package com.veldara.photo.oncake.birthday.photoeditor.picker.utils;

import java.io.File;

public class FileUtils {
    public static boolean fileIsExists(String path){
        try{
            if( path== null || path.trim().length() <= 0)
                return false;

            File f=new File(path);
            return f.exists();
        }catch(Exception e){
            return false;
        }
    }
}
