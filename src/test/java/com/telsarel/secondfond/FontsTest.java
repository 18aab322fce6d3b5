/*
 * Robolectric tests that drive MainActivity's second tab and the FontActivity preview it opens.
 * They check the font list against its assets and string array, the ad-gated download, the
 * suggestion rows, and saving and sharing the preview image. Before each test, openFontTab clears
 * the ADManager ad fields and builds a fresh MainActivity. Clicks go to row views built straight
 * from the adapter. Started activities are read from Robolectric's recorded intents and built by
 * hand, and the main looper is idled after each step whose work is posted, such as ad loading and
 * the ad's callbacks.
 */
package com.telsarel.secondfond;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telsarel.secondfond.activity.FontActivity;
import com.telsarel.secondfond.ad.ADManager;
import com.telsarel.secondfond.bean.FontBean;
import com.telsarel.secondfond.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Font list, preview, download through the ad, suggestions, save and share. */
@RunWith(RobolectricTestRunner.class)
public class FontsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Sample sentences from R.array.str_list; index i is expected to be the sample shown for list
     * position i.
     */
    private final String[] texts = app.getResources().getStringArray(R.array.str_list);
    /**
     * Kept per test object; openFontTab and the tests write its fields directly to seed or inspect
     * the loaded ad.
     */
    private final ADManager ads = ADManager.getInstance();
    private MainActivity main;
    private ListView list;

    @Before
    public void openFontTab() {
        // Clearing both fields before the activity starts makes the first download click find no
        // loaded ad, which downloadAsksForAnAdThenCopiesTheFontWhenTheVideoCloses relies on.
        ads.mttRewardVideoAd = null;
        ads.mIsLoaded = false;
        // Stored before MainActivity is created, so the value is already in preferences during its
        // setup.
        PreferenceHelper.put(app, "rule", "firstRule", true);
        main = Robolectric.setupActivity(MainActivity.class);
        // Switching tabs may post work; idling the main looper runs it before lv_list is looked
        // up.
        main.findViewById(R.id.rb_second).performClick();
        shadowOf(getMainLooper()).idle();
        list = main.findViewById(R.id.lv_list);
    }

    /**
     * Builds a fresh, unattached row with no recycled view, so each call reflects the item at that
     * position regardless of scrolling or layout.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Downloaded fonts are expected in the localFont folder under external storage.
     */
    private static File localFont(String file) {
        return new File(new File(Environment.getExternalStorageDirectory(), "localFont"), file);
    }

    private FontActivity openPreview(int position) {
        row(list, position).performClick();
        // Robolectric records the started intent instead of launching it; the test builds
        // FontActivity from it, and setup() runs create, start and resume.
        Intent intent = shadowOf(main).getNextStartedActivity();
        FontActivity font = Robolectric.buildActivity(FontActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return font;
    }

    @Test
    public void listShowsEveryFontInItsOwnAsset() {
        ListAdapter adapter = list.getAdapter();
        // There are 34 fonts with one sample sentence each; positions 24, 26 and 27 are .otf, all
        // others .ttf, so position 26 expects font/<name>.otf.
        assertEquals(34, adapter.getCount());
        assertEquals(34, texts.length);
        for (int i = 0; i < 34; i++) {
            FontBean bean = (FontBean) adapter.getItem(i);
            String suffix = i == 24 || i == 26 || i == 27 ? ".otf" : ".ttf";
            assertEquals("font/" + bean.getTypeName() + suffix, bean.getTypeface());
            View row = row(list, i);
            assertEquals(bean.getTypeName(), text(row, R.id.tv_name));
            TextView sample = row.findViewById(R.id.tv_text);
            assertEquals(texts[i], sample.getText().toString());
            assertNotNull(sample.getTypeface());
            // Colours must be # plus exactly six uppercase hex digits, e.g. #1A2B3C; lowercase or
            // eight-digit forms fail.
            assertTrue(bean.getTypeColor().matches("#[0-9A-F]{6}"));
        }
    }

    @Test
    public void previewShowsTheFontWithSizeSliderAndSixSuggestions() {
        // Position 24 is a .otf font, so the preview is checked with an OpenType asset.
        FontActivity font = openPreview(24);
        String name = ((FontBean) list.getAdapter().getItem(24)).getTypeName();
        assertEquals(name, text(font.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(name, text(font.getWindow().getDecorView(), R.id.tv_font_name));
        TextView sample = font.findViewById(R.id.tv_font_text);
        assertEquals(texts[24], sample.getText().toString());
        assertNotNull(sample.getTypeface());
        ((SeekBar) font.findViewById(R.id.sb_size)).setProgress(40);
        // Progress is applied in sp: 40 becomes 40 × scaledDensity pixels, so at a scaledDensity
        // of 2.0 the expected size is 80 px.
        assertEquals(40f * app.getResources().getDisplayMetrics().scaledDensity, sample.getTextSize(), 0.01f);
        assertEquals(6, ((ListView) font.findViewById(R.id.lv_more)).getAdapter().getCount());
    }

    private void downloadFromList(int position) {
        // The download button must open a dialog whose tv_look button dismisses it; the idle then
        // runs ad callbacks posted to the main looper.
        row(list, position).findViewById(R.id.tv_down).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_look).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void downloadAsksForAnAdThenCopiesTheFontWhenTheVideoCloses() throws IOException {
        FontBean bean = (FontBean) list.getAdapter().getItem(3);
        File out = localFont(bean.getTypeName() + ".ttf");
        out.delete();
        downloadFromList(3);
        // With no ad loaded, the click only shows the toast and starts a load; the load posts its
        // result to the main looper, so after the idle both ad fields are set.
        assertEquals("请先加载广告", ShadowToast.getTextOfLatestToast());
        assertFalse(out.exists());
        assertTrue(ads.mIsLoaded);
        assertNotNull(ads.mttRewardVideoAd);

        // The second click shows the loaded ad, whose show, complete, reward and close callbacks
        // are posted and run by the idle in downloadFromList; the copy must be done by then.
        downloadFromList(3);
        assertTrue(out.exists());
        // The copied length must equal the byte count the asset stream reports, so a partial copy
        // fails.
        assertEquals(app.getAssets().open(bean.getTypeface()).available(), out.length());
        assertEquals("下载成功，保存于localFont文件夹下", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoErrorStillCopiesTheFontAtTheClickedRow() {
        // A preset loaded ad skips the load step, so the first click goes straight to showing this
        // ad.
        ads.mIsLoaded = true;
        ads.mttRewardVideoAd = new TTRewardVideoAd("test") {
            private RewardAdInteractionListener listener;

            @Override
            public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
                this.listener = listener;
            }

            @Override
            public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
                // Fires only the error callback, synchronously and with no close, so the copy must
                // not depend on onAdClose.
                listener.onVideoError();
            }
        };
        // Position 26 is a .otf font, so this also checks the extension of the copied file.
        String name = ((FontBean) list.getAdapter().getItem(26)).getTypeName();
        File out = localFont(name + ".otf");
        out.delete();
        downloadFromList(26);
        assertTrue(out.exists());
        assertNull("an ad is shown once", ads.mttRewardVideoAd);
    }

    @Test
    public void suggestionOpensAndDownloadsTheFontItShows() {
        FontActivity font = openPreview(0);
        ListView more = font.findViewById(R.id.lv_more);
        // Each of the six suggestions must carry its own position, name and text, and that
        // position must point back to the same font in the main list and the same str_list
        // sentence.
        for (int row = 0; row < 6; row++) {
            FontBean bean = (FontBean) more.getAdapter().getItem(row);
            row(more, row).performClick();
            Intent intent = shadowOf(font).getNextStartedActivity();
            int position = intent.getIntExtra("position", -1);
            assertEquals(bean.getTypeName(), intent.getStringExtra("name"));
            assertEquals(bean.getTypeText(), intent.getStringExtra("text"));
            assertEquals(texts[position], bean.getTypeText());
            assertEquals(bean.getTypeName(), ((FontBean) list.getAdapter().getItem(position)).getTypeName());
        }
        FontBean bean = (FontBean) more.getAdapter().getItem(5);
        // The expected name is the asset path without its font/ prefix, so the extension follows
        // the asset.
        File out = localFont(bean.getTypeface().substring("font/".length()));
        out.delete();
        // From a suggestion row the copy must happen on the click itself: no dialog, ad or looper
        // idle comes before the check.
        row(more, 5).findViewById(R.id.tv_down).performClick();
        assertTrue(out.exists());
        assertEquals("下载成功，保存于localFont文件夹下", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheImageOnlyWithThePermission() {
        FontActivity font = openPreview(7);
        // The image is named after the opened position, so position 7 expects font7.jpg.
        File image = new File(Environment.getExternalStorageDirectory(), "font7.jpg");
        image.delete();
        // Without WRITE_EXTERNAL_STORAGE, the click must request exactly that permission and write
        // nothing.
        font.findViewById(R.id.tv_save).performClick();
        assertFalse(image.exists());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(font).getLastRequestedPermission().requestedPermissions);

        // Granting through the application's shadow lets the next click see the permission as
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        font.findViewById(R.id.tv_save).performClick();
        assertTrue(image.length() > 0);
    }

    @Test
    public void shareSendsTheImage() {
        FontActivity font = openPreview(2);
        font.findViewById(R.id.tv_share).performClick();
        // Before the permission is granted, the click must not start a chooser.
        assertFalse(Intent.ACTION_CHOOSER.equals(shadowOf(font).getNextStartedActivity().getAction()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        font.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(font).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND carrying the saved image as EXTRA_STREAM; the file is
        // font2.jpg because position 2 was opened.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "font2.jpg").exists());
    }
}
