package app.photo.smarttab.listener;

import com.veldara.photo.oncake.birthday.photoeditor.smarttab.FrameAdapter;

import e.f.d_2;
import e.f.g_2;

public final class ProgressUpdateListener implements d_2 {
    public final FrameAdapter.MyVholder holder;

    @Override
    public final void a(g_2 progress) {
        FrameAdapter.MyVholder myVholder = this.holder;
        long downloaded = progress.b;
        // Integer division truncates. b 999 and f 1000 give 99, shown as "99%" and set as the
        // bar's progress.
        long percent = (downloaded * 100) / progress.f;
        System.out.println(percent);
        StringBuilder sb = new StringBuilder();
        sb.append(percent);
        sb.append("%");
        myVholder.tvPercentage.setText(sb.toString());
        myVholder.progressBar.setProgress((int) percent);
    }

    public ProgressUpdateListener(FrameAdapter.MyVholder myVholder) {
        this.holder = myVholder;
    }
}
