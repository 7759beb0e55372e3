/*
 * Built with an index into FrameUtils.gridColor. A click parses that colour into the activity's
 * textcolor, applies it to the current textSticker through runtimeTextStickerChanges, then rebinds
 * the adapter's rows.
 */
package app.clicklisteners;

import android.graphics.Color;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditActivity;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;

public final class FontColorClickListener implements View.OnClickListener {
    public final CakeEditActivity.FontColorAdapter fontColorAdapter;
    public final int colorIndex;

    @Override
    public final void onClick(View view) {
        // Color.parseColor throws IllegalArgumentException on an unparseable string. An index
        // outside gridColor throws ArrayIndexOutOfBoundsException.
        fontColorAdapter.outerActivity.textcolor = Color.parseColor(FrameUtils.gridColor[colorIndex]);
        CakeEditActivity activity = fontColorAdapter.outerActivity;
        activity.runtimeTextStickerChanges(activity.textSticker);
        // notifyDataSetChanged rebinds every visible row after textcolor has changed.
        fontColorAdapter.notifyDataSetChanged();
    }

    public FontColorClickListener(CakeEditActivity.FontColorAdapter fontColorAdapter, int colorIndex) {
        this.fontColorAdapter = fontColorAdapter;
        this.colorIndex = colorIndex;
    }
}
