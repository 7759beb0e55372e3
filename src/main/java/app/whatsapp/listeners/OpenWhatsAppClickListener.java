/*
 * Click handler that asks Utils.OpenApp to launch the app with package name com.whatsapp, using
 * the held WAStatusActivity as the context.
 */
package app.whatsapp.listeners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.insta.Utils;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.WAStatusActivity;

public final class OpenWhatsAppClickListener implements View.OnClickListener {
  public final WAStatusActivity activity;

  @Override
  public final void onClick(View view) {
    Utils.OpenApp(activity, "com.whatsapp");
  }

  public OpenWhatsAppClickListener(WAStatusActivity activity) {
    this.activity = activity;
  }
}
