/*
 * Robolectric tests of the first-launch agreement dialog, the web page activity and the settings
 * tab. The "firstRule" flag in the "rule" preferences decides whether MainActivity shows the
 * agreement. Tests that need the settings tab store true first, and the others start from an empty
 * store. Each test clicks views with performClick and runs the main looper so posted work and
 * fragment transactions settle. It then reads started intents, dialogs and toasts from the
 * shadows.
 */
package com.telsarel.secondfond;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsarel.secondfond.activity.WebViewActivity;
import com.telsarel.secondfond.util.PreferenceHelper;
import com.telsarel.secondfond.widget.AgreementDialog;
import com.telsarel.secondfond.widget.LoadingView;
import com.telsarel.secondfond.widget.RefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First-launch agreement, web page and settings. */
@RunWith(RobolectricTestRunner.class)
public class AgreementSettingsTest {

    /**
     * Preferences are looked up by file name, so reading through the application context sees what
     * the activity wrote.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Creates, starts and resumes a MainActivity, then idles the main looper so work posted during
     * setup has run before the test looks.
     */
    private static MainActivity main() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /**
     * Checks that an intent targets WebViewActivity with the given url and title and a type extra
     * of 1. A missing type falls back to 0 and fails the check.
     */
    private static void assertOpensPage(Intent intent, String url, String title) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(1, intent.getIntExtra("type", 0));
    }

    @Test
    public void agreementLinksOpenPagesAndConfirmIsRemembered() {
        MainActivity main = main();
        // With no stored flag, the latest dialog after launch must be an AgreementDialog that is
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_rule).performClick();
        assertOpensPage(shadowOf(main).getNextStartedActivity(),
                "https://www.fontapp.example/privacy_policy.html", "隐私政策");
        dialog.findViewById(R.id.tv_agree).performClick();
        assertOpensPage(shadowOf(main).getNextStartedActivity(),
                "https://www.fontapp.example/user_agreement.html", "用户协议");

        // Confirming must close the dialog, request only the storage write permission and store
        // firstRule as true.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertTrue(PreferenceHelper.get(app, "rule", "firstRule", false));

        // Clearing the shadow's dialog record lets a null latest dialog prove that the second
        // launch showed none.
        ShadowDialog.reset();
        main();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancellingTheAgreementClosesEveryActivity() {
        // Cancelling the dialog of the second launch must also finish the first activity, and it
        // must store nothing.
        MainActivity first = main();
        MainActivity second = main();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(PreferenceHelper.get(app, "rule", "firstRule", false));
    }

    @Test
    public void webPageLoadsItsUrlAndClosesTheLoadingDialog() {
        // No type extra is passed here, so the page must work without it.
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra("url", "https://page.example/a.html").putExtra("title", "标题");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("标题", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView view = web.findViewById(R.id.webview);
        assertEquals("https://page.example/a.html", shadowOf(view).getLastLoadedUrl());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingView && loading.isShowing());
        // The page client is called directly, and both a finished page and an error must close the
        // loading dialog. Before the error case the dialog is shown again, so the close can be
        // seen.
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://page.example/a.html");
        assertFalse(loading.isShowing());

        loading.show();
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "offline", "https://page.example/a.html");
        assertFalse(loading.isShowing());

        // A web url is loaded in the same view and reported as handled. A mailto url instead
        // starts an ACTION_VIEW intent with the same data string.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://page.example/b.html"));
        assertEquals("https://page.example/b.html", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:feedback@mail.example");
        Intent mail = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());

        web.findViewById(R.id.iv_back).performClick();
        assertTrue(web.isFinishing());
    }

    /**
     * Stores the agreement flag so no dialog gets in the way, then opens the third tab and idles
     * the looper so its fragment transaction commits.
     */
    private static MainActivity settings() {
        PreferenceHelper.put(RuntimeEnvironment.getApplication(), "rule", "firstRule", true);
        MainActivity main = main();
        main.findViewById(R.id.rb_third).performClick();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    @Test
    public void settingsRowsOpenPagesAndCleanCloses() {
        MainActivity main = settings();
        // The help icon must be tinted only where it has pixels: red at the centre and still
        // transparent at the corner.
        Bitmap icon = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_help)).getDrawable()).getBitmap();
        assertEquals(Color.RED, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        assertEquals(Color.TRANSPARENT, icon.getPixel(0, 0));

        main.findViewById(R.id.rl_ys).performClick();
        assertOpensPage(shadowOf(main).getNextStartedActivity(), "https://www.appmaker.example/yinsixieyi.html", "隐私政策");
        main.findViewById(R.id.rl_yh).performClick();
        assertOpensPage(shadowOf(main).getNextStartedActivity(), "https://www.appmaker.example/yonghuxieyi.html", "服务协议");

        // Cleaning must show a RefreshView that closes after two seconds of looper time and is
        // followed by a toast.
        main.findViewById(R.id.rl_clear).performClick();
        Dialog refresh = ShadowDialog.getLatestDialog();
        assertTrue(refresh instanceof RefreshView && refresh.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(refresh.isShowing());
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cleanLeftBeforeItEndsDoesNotFireLater() {
        PreferenceHelper.put(app, "rule", "firstRule", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rb_third).performClick();
        shadowOf(getMainLooper()).idle();
        controller.get().findViewById(R.id.rl_clear).performClick();
        Dialog refresh = ShadowDialog.getLatestDialog();
        // Destroying the activity before the two seconds pass must leave the dialog closed and no
        // toast shown.
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(refresh.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackCopiesTheAddressOnConfirmOnly() {
        MainActivity main = settings();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Cancel must copy nothing. Only reopening the dialog and confirming puts the address on
        // the clipboard and shows a toast.
        main.findViewById(R.id.rl_help).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(clipboard.hasPrimaryClip());

        main.findViewById(R.id.rl_help).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("feedback@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
