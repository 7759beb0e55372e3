package app.card.listeners;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardFrameAdapter;

import e.f.g_2;

public final class CardProgressListener implements e.f.d_2 {
    public final CardFrameAdapter.MyVholder holder;

    @Override
    public final void a(g_2 progress) {
        CardFrameAdapter.MyVholder myVholder = this.holder;
        // Integer division truncates: 250 and 1000 give 25. A zero divisor throws
        // ArithmeticException.
        long percent = (progress.b * ((long) 100)) / progress.f;
        System.out.println(percent);
        myVholder.tvPercentage.setText(percent + "%");
        myVholder.progressBar.setProgress((int) percent);
    }

    public CardProgressListener(CardFrameAdapter.MyVholder myVholder) {
        this.holder = myVholder;
    }
}
