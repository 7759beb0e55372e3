/*
 * Sending side of a notify scheme: observers are added and removed, then notified.
 */
package com.veldara.photo.oncake.birthday.photoeditor.wpstatus;

public interface Subject {
    public void register(Observer observer);
    public void unregister(Observer observer);
    public void notifyObservers();
}
