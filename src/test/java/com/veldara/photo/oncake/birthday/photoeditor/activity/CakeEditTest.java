/*
 * Exercises the cake editor and provides helpers that the card editor tests reuse. Photos are
 * copied into external storage and listed by a content provider registered under the "media"
 * authority. The photo button's request is answered with receiveResult. Text stickers are added,
 * dragged, turned and restyled through touch events and dialogs. Saving is checked through the
 * path left in SharePreferenceUtil.file, the next started activity and the PNG's pixel colours.
 * Each helper calls idle() after its UI action, so posted work ends before assertions run.
 * MediaProvider.rows, FrameUtils' bitmaps and SharePreferenceUtil.file are static state shared
 * across calls.
 */
package com.veldara.photo.oncake.birthday.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.veldara.photo.oncake.birthday.photoeditor.AppTestBase;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.picker.PhotoPickerActivity;
import com.veldara.photo.oncake.birthday.photoeditor.picker.fragment.PhotoPickerFragment;
import com.veldara.photo.oncake.birthday.photoeditor.stickerview.StickerView;
import com.veldara.photo.oncake.birthday.photoeditor.stickerview.TextSticker;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;
import com.veldara.photo.oncake.birthday.photoeditor.utils.SharePreferenceUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cake editor: photo from the picker, name text, its style, save, leave. The helpers serve the card editor too. */
public class CakeEditTest extends AppTestBase {

    /**
     * Relative path, resolved against the working directory of the test run.
     */
    public static final String MEDIA = "stubs/standin/data/media/";

    /** A photo on the device: a stand-in card image (pink 0xE91E63 on cream) in external storage. */
    public static File photo(String folder, String name) throws Exception {
        // Every call copies the same card image, so every photo has the same pixels.
        // REPLACE_EXISTING lets a test reuse a name.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + folder + "/" + name);
        file.getParentFile().mkdirs();
        Files.copy(new File(MEDIA + "category/1/1-Happy_Birthday/card_1.png").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** MediaStore's image rows as the picker reads them: _data, bucket_id, bucket_display_name. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. The rows must be set
         * before the provider is registered and queried.
         */
        static Object[][] rows;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Projection, selection, arguments and sort order are ignored: any query returns every
            // row, in the given order.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "bucket_id", "bucket_display_name"});
            // Each row must hold three values in column order: path, bucket id, bucket name.
            Arrays.stream(rows).forEach(cursor::addRow);
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static void mediaStore(Object[]... rows) {
        MediaProvider.rows = rows;
        // "media" is MediaStore's authority, so the picker's MediaStore queries reach this
        // provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** The colours of a PNG's pixels. */
    private static Set<Integer> colours(File png) throws Exception {
        // getRGB returns ARGB ints, so opaque pixels carry alpha 0xFF; the save test's colour
        // checks rely on this.
        BufferedImage image = ImageIO.read(png);
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                colours.add(image.getRGB(x, y));
            }
        }
        return colours;
    }

    public static CakeEditActivity editor() {
        // Storage is granted before the activity is built, so onCreate already sees the
        // permission.
        grantStorage();
        CakeEditActivity cake = Robolectric.buildActivity(CakeEditActivity.class).setup().get();
        idle();
        return cake;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The photo button's picker answers with the given path. */
    public static void givePhoto(CakeEditActivity cake, File file) {
        click(cake, R.id.btn_photo);
        // The request the photo button started. Its intent serves only as the key that
        // receiveResult matches.
        ShadowActivity.IntentForResult request = shadowOf(cake).getNextStartedActivityForResult();
        // The answer carries one path string under SELECTED_PHOTOS, the same shape the real picker
        // returns in pickPhotoFromThePicker.
        shadowOf(cake).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("SELECTED_PHOTOS", file.getPath()));
        idle();
    }

    /** "Happy Birthday!" → type the text → done; returns the text dialog. */
    public static Dialog addText(Activity editor, String text) {
        click(editor, R.id.btn_text);
        // Relies on the text dialog being the last dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText editText = dialog.findViewById(R.id.editText);
        // The dialog opens prefilled with "Happy Birthday!"; every caller that adds text depends
        // on this check.
        assertEquals("Happy Birthday!", editText.getText().toString());
        editText.setText(text);
        dialog.findViewById(R.id.btn_text_done).performClick();
        idle();
        return dialog;
    }

    private static void touch(StickerView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One pointer, with the same down time and event time and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    private static void drag(StickerView view, float fromX, float fromY, float toX, float toY) {
        // Down, a single move, then up: the sticker moves by the difference between the two
        // points.
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /** Taps the text sticker, which opens the text dialog on it. */
    public static Dialog tap(StickerView view, TextSticker sticker) {
        // The centre mapped through the sticker's matrix into view coordinates. Down and up at the
        // same point with no move counts as a tap.
        float[] point = sticker.getMappedCenterPoint();
        touch(view, MotionEvent.ACTION_DOWN, point[0], point[1]);
        touch(view, MotionEvent.ACTION_UP, point[0], point[1]);
        return ShadowDialog.getLatestDialog();
    }

    public static void clickRow(RecyclerView list, int position) {
        // Scrolling first binds a view holder for the position; findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Saves through the save dialog; returns the PNG written. */
    public static File save(Activity editor) {
        click(editor, R.id.btn_save);
        // The confirm button sits in the save dialog's own layout, so it is found through that
        // dialog.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_save_ok).performClick();
        idle();
        // The path the save code stored in a static field. After two saves it holds the latest
        // one.
        return SharePreferenceUtil.file;
    }

    /** Saves: a PNG in Download/<app_name>/<folder>, and the save/share screen opens on it; returns its colours. */
    public static Set<Integer> saveOpensSaveShare(Activity editor, String folder) throws Exception {
        File file = save(editor);
        // The parent must be Download, then the app's name folder, then the given folder, for
        // example Cake.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Download/Name Photo On Cake/" + folder), file.getParentFile());
        assertTrue(file.getName().endsWith(".png"));
        // The saved bitmap is also kept in a static field for the save/share screen.
        assertNotNull(FrameUtils.Saveingbitmap);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Saveshare_ImageActivity.class.getName(), next.getComponent().getClassName());
        // The "Edit" extra is "Frame" for the cake editor as well.
        assertEquals("Frame", next.getStringExtra("Edit"));
        return colours(file);
    }

    /** A blank text sets the error; as written, the handler goes on with "Happy Birthday!" and closes the dialog. */
    public static void blankText(Activity editor, Supplier<TextSticker> current) {
        Dialog dialog = addText(editor, "  ");
        // The error is set on the text field itself, while the sticker is still checked below.
        assertEquals(editor.getString(R.string.et_error), ((EditText) dialog.findViewById(R.id.editText)).getError().toString());
        // A Supplier is used so that the current sticker is read after the dialog, not before.
        assertEquals("Happy Birthday!", current.get().getText());
        assertFalse(dialog.isShowing());
    }

    /** A colour row, a font row, the colour picker (hue, saturation, value) and the three alignments. */
    public static void restyle(Activity editor, TextSticker sticker, String[] fonts, int row, int hue, int picked) {
        // The colour list's rows index FrameUtils.gridColor, so row 7 must turn the text into
        // gridColor[7].
        click(editor, R.id.img_list);
        clickRow(editor.findViewById(R.id.rv_color), row);
        assertEquals(Color.parseColor(FrameUtils.gridColor[row]), sticker.getColor());
        click(editor, R.id.img_fontStyle);
        // The row wraps over the font list. For example, with five fonts, row 7 picks font 2.
        clickRow(editor.findViewById(R.id.rv_font), row % fonts.length);
        assertEquals(fonts[row % fonts.length], sticker.getFontName());

        click(editor, R.id.img_color);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker's view is a ViewGroup whose children 1 to 3 are the hue, saturation and value
        // bars; child 0 is left alone.
        ViewGroup sliders = (ViewGroup) shadowOf(picker).getView();
        ((SeekBar) sliders.getChildAt(1)).setProgress(hue);
        ((SeekBar) sliders.getChildAt(2)).setProgress(100);
        ((SeekBar) sliders.getChildAt(3)).setProgress(100);
        // With saturation and value both at 100, hue 240 gives pure blue. That is why the cake
        // test passes Color.BLUE as picked.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(picked, sticker.getColor());

        // Left, right and centre map to NORMAL, OPPOSITE and CENTER. Centre comes last, so the
        // sticker ends centred.
        click(editor, R.id.img_aL);
        assertEquals(Layout.Alignment.ALIGN_NORMAL, sticker.getAlignment());
        click(editor, R.id.img_aR);
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, sticker.getAlignment());
        click(editor, R.id.img_aC);
        assertEquals(Layout.Alignment.ALIGN_CENTER, sticker.getAlignment());
    }

    /** Back asks: no stays, yes finishes. */
    public static void backAsks(Activity editor) {
        click(editor, R.id.btn_back);
        // No is tried before yes, because finishing cannot be undone within the same activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(editor.isFinishing());
        click(editor, R.id.btn_back);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void pickPhotoFromThePicker() throws Exception {
        File camera = photo("Camera", "a.png");
        File party = photo("Party", "b.png");
        // The middle row names a file that does not exist. The picker must drop it while still
        // listing the Camera bucket once.
        mediaStore(new Object[]{camera.getPath(), "1", "Camera"}, new Object[]{camera.getParent() + "/gone.png", "1", "Camera"},
                new Object[]{party.getPath(), "2", "Party"});
        CakeEditActivity cake = editor();

        click(cake, R.id.btn_photo);
        ShadowActivity.IntentForResult request = shadowOf(cake).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), request.intent.getComponent().getClassName());
        // The picker is built from the exact intent the editor sent, so the request's extras reach
        // it.
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, request.intent).setup().get();
        idle();
        PhotoPickerFragment fragment = (PhotoPickerFragment) picker.getSupportFragmentManager().findFragmentById(R.id.photoPickerFragment);
        // "All Photos" comes first, then each bucket once, in row order.
        assertEquals("[All Photos, Camera, Party]", fragment.directories.toString());
        RecyclerView grid = picker.findViewById(R.id.rv_photos);
        // The camera cell plus a.png and b.png: the missing gone.png gets no cell.
        assertEquals(3, grid.getAdapter().getItemCount()); // the camera cell and two photos
        // Position 2 is Party's photo, as the result path checked below shows.
        clickRow(grid, 2);
        assertEquals(1, ((RecyclerView) picker.findViewById(R.id.rv_selected)).getAdapter().getItemCount());
        click(picker, R.id.picker_done);

        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(party.getPath(), result.getStringExtra("SELECTED_PHOTOS"));
        // The picker's own result code and intent are passed back under the editor's request.
        shadowOf(cake).receiveResult(request.intent, shadowOf(picker).getResultCode(), result);
        idle();
        // The gallery view now holds a drawable, so the photo arrived.
        assertFalse(CakeEditActivity.hasNullOrEmptyDrawable(cake.imggallerys));
    }

    @Test
    public void pickerToastsWithNoneOrTooManySelected() throws Exception {
        grantStorage();
        // Two photos in one bucket: the grid has the camera cell at 0 and the photos at 1 and 2.
        mediaStore(new Object[]{photo("Camera", "a.png").getPath(), "1", "Camera"}, new Object[]{photo("Camera", "b.png").getPath(), "1", "Camera"});
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class).setup().get();
        idle();

        click(picker, R.id.picker_done);
        assertEquals("Please select Image First.", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        RecyclerView grid = picker.findViewById(R.id.rv_photos);
        // Selecting the second photo is refused: the limit is one.
        clickRow(grid, 1);
        clickRow(grid, 2);
        assertEquals("can't select more than 1 image", ShadowToast.getTextOfLatestToast());
        assertEquals(1, picker.selectedImageList.size());
    }

    @Test
    public void nameTextIsAddedMovedAndEdited() {
        CakeEditActivity cake = editor();
        Dialog dialog = addText(cake, "Anna");
        assertFalse(dialog.isShowing());
        TextSticker sticker = cake.textSticker;
        assertEquals("Anna", sticker.getText());
        // While a text is selected, the text tools replace the bottom button bar.
        assertEquals(View.VISIBLE, cake.textStickerOperationLayout.getVisibility());
        assertEquals(View.GONE, cake.btnLayout.getVisibility());

        // drag it, then turn it a quarter and grow it by its corner handle
        float[] centre = sticker.getMappedCenterPoint();
        drag(cake.stickerview, centre[0], centre[1], centre[0] + 40, centre[1] + 30);
        float[] moved = sticker.getMappedCenterPoint();
        assertEquals(centre[0] + 40, moved[0], 0.5f);
        assertEquals(centre[1] + 30, moved[1], 0.5f);
        float[] corner = sticker.getMappedBoundPoints();
        // Rotates the centre-to-corner vector a quarter turn and stretches it by 1.5. For example,
        // a corner 100 right and 20 below the centre goes to 30 left and 150 below.
        float toX = moved[0] - 1.5f * (corner[5] - moved[1]), toY = moved[1] + 1.5f * (corner[4] - moved[0]);
        drag(cake.stickerview, corner[4], corner[5], toX, toY);
        // The dragged corner must land within half a pixel of the finger, so turning and scaling
        // follow the handle exactly.
        assertEquals(toX, sticker.getMappedBoundPoints()[4], 0.5f);
        assertEquals(toY, sticker.getMappedBoundPoints()[5], 0.5f);

        // a tap edits it again; the close view closes the dialog
        dialog = tap(cake.stickerview, sticker);
        EditText editText = dialog.findViewById(R.id.editText);
        assertEquals("Anna", editText.getText().toString());
        editText.setText("Anna Maria");
        dialog.findViewById(R.id.btn_text_done).performClick();
        idle();
        assertEquals("Anna Maria", sticker.getText());
        // Editing changes the same sticker in place rather than adding a second one.
        assertEquals(1, cake.textStickerArrayList.size());
        dialog = tap(cake.stickerview, sticker);
        dialog.findViewById(R.id.btn_text_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void blankTextSetsTheErrorAndKeepsThePassedText() {
        CakeEditActivity cake = editor();
        blankText(cake, () -> cake.textSticker);
    }

    @Test
    public void textStyleRestylesTheCurrentText() {
        CakeEditActivity cake = editor();
        addText(cake, "Anna");
        // Colour row 7, then hue 240, which must give Color.BLUE.
        restyle(cake, cake.textSticker, cake.fontarray, 7, 240, Color.BLUE);
    }

    @Test
    public void saveWithoutPhotoOnlyToasts() {
        CakeEditActivity cake = editor();
        click(cake, R.id.btn_save);
        assertEquals("Please select image", ShadowToast.getTextOfLatestToast());
        // Without a photo, save stops at the toast, before any save dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesTheCakeAndOpensSaveShare() throws Exception {
        // The frame bitmap is a static that is set before the editor opens. The "frame" colour
        // check below reads it back from the saved PNG.
        FrameUtils.frammBitmap = BitmapFactory.decodeFile(MEDIA + "category/2/11-Chocolate/cake_1.png");
        CakeEditActivity cake = editor();
        givePhoto(cake, photo("Camera", "a.png"));
        addText(cake, "Anna");
        Set<Integer> colours = saveOpensSaveShare(cake, "Cake");
        // Each colour must appear in at least one pixel of the saved file: photo, frame and the
        // white text.
        assertTrue("photo", colours.contains(0xFFE91E63));
        assertTrue("frame", colours.contains(0xFF795548));
        assertTrue("text", colours.contains(0xFFFFFFFF));
    }

    @Test
    public void backAsksBeforeLeaving() {
        backAsks(editor());
    }
}
