/*
 * Robolectric tests of MainActivity and its BaseActivity helpers, the splash screen and two colour
 * utilities. A @Before step stores the agreement flag so the agreement dialog never appears. Tests
 * drive the main looper by hand: idle() runs posted work and idleFor moves the clock forward,
 * which is how the splash delay and the tab switches are checked. Shadows supply started intents,
 * toasts, the input method state and the running process list.
 */
package com.telsarel.secondfond;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telsarel.secondfond.activity.SplashActivity;
import com.telsarel.secondfond.base.BaseActivity;
import com.telsarel.secondfond.fragment.FirstFragment;
import com.telsarel.secondfond.fragment.SecondFragment;
import com.telsarel.secondfond.fragment.ThirdFragment;
import com.telsarel.secondfond.util.ChangeColor;
import com.telsarel.secondfond.util.ColorUtil;
import com.telsarel.secondfond.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, tabs, first tab, return from the background, screen and colour helpers. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, since each test starts with empty preferences.
     */
    @Before
    public void agreed() {
        PreferenceHelper.put(app, "rule", "firstRule", true);
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /**
     * The splash must wait two seconds. At 1.9 s nothing has started, and after another 0.1 s
     * MainActivity starts and the splash is finishing.
     */
    @Test
    public void splashOpensMainAfterTwoSeconds() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The splash content is a FrameLayout under android.R.id.content whose first child shows
        // the app name.
        FrameLayout layout = (FrameLayout) ((FrameLayout) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(splash.getString(R.string.app_name), ((TextView) layout.getChildAt(0)).getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Each click must leave only the clicked tab checked and make its fragment the only one that
     * is not hidden.
     */
    @Test
    public void tabsSwitchFragmentsAndClearTheOtherButtons() {
        MainActivity main = main();
        RadioButton first = main.findViewById(R.id.rb_first);
        RadioButton second = main.findViewById(R.id.rb_second);
        RadioButton third = main.findViewById(R.id.rb_third);
        assertTrue(first.isChecked());

        second.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(second.isChecked());
        assertFalse(first.isChecked());
        assertShown(main, SecondFragment.class);

        third.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(second.isChecked());
        assertShown(main, ThirdFragment.class);

        first.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(third.isChecked());
        assertShown(main, FirstFragment.class);
    }

    /**
     * Counts the fragments that are not hidden. Exactly one must be, of the expected class and in
     * the R.id.content container.
     */
    private static void assertShown(MainActivity main, Class<? extends Fragment> shown) {
        int visible = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                visible++;
                assertSame(shown, f.getClass());
                assertEquals(R.id.content, f.getId());
            }
        }
        assertEquals(1, visible);
    }

    @Test
    public void firstTabShowsFontText() {
        MainActivity main = main();
        TextView text = main.findViewById(R.id.tv_font_text);
        // The first tab must show fontText's starting value in a visible text view.
        assertEquals("字体", text.getText().toString());
        assertTrue(text.isShown());
    }

    /**
     * The background check reads the importance of the running process. While it is foreground, a
     * restart starts nothing. Once it is cached, a restart must open the splash without finishing
     * the main activity.
     */
    @Test
    public void restartAfterBackgroundOpensSplash() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getApplicationInfo().processName, 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A full stop-and-return cycle while the process still counts as foreground.
        controller.pause().stop().restart().start().resume();
        assertNull("still in the foreground", shadowOf(controller.get()).getNextStartedActivity());

        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        controller.pause().stop().restart();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(controller.get().isFinishing());
    }

    /**
     * One Toast object is kept, and a second call must reuse it with the new text instead of
     * making another toast.
     */
    @Test
    public void toastIsReusedWithItsTextReplaced() {
        MainActivity main = main();
        main.showToast("one");
        shadowOf(getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        main.showToast("two");
        shadowOf(getMainLooper()).idle();
        assertSame(toast, ShadowToast.getLatestToast());
        assertEquals("two", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastFromAWorkerThreadShowsWithoutHoldingIt() throws InterruptedException {
        final MainActivity main = main();
        // Clearing the kept toast through reflection makes the worker call create it. The 2 s join
        // limit shows that the worker does not wait on the main thread.
        ReflectionHelpers.setStaticField(BaseActivity.class, "toast", null);
        Thread worker = new Thread(() -> main.showToast("worker"));
        worker.setDaemon(true);
        worker.start();
        worker.join(2000);
        assertFalse("the worker thread is held", worker.isAlive());
        shadowOf(getMainLooper()).idle();
        assertEquals("worker", ShadowToast.getTextOfLatestToast());
    }

    /**
     * hideSoftInput is expected to act on the current focus, so the test adds an edit text and
     * sets it as focused.
     */
    @Test
    public void softInputHidesForTheFocusedView() {
        MainActivity main = main();
        EditText edit = new EditText(main);
        ((FrameLayout) main.findViewById(R.id.content)).addView(edit);
        shadowOf(main).setCurrentFocus(edit);
        InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        main.showSoftInput();
        assertTrue(shadowOf(imm).isSoftInputVisible());
        main.hideSoftInput();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    /**
     * A second click right after the first is dropped. After a real 1000 ms sleep a click counts
     * again, so this test takes a second of wall time.
     */
    @Test
    public void singleClickDropsClicksWithinOneSecond() throws InterruptedException {
        MainActivity main = main();
        final int[] clicks = {0};
        // OnSingleClickListener is an inner class, so it is created from an activity instance.
        View.OnClickListener listener = main.new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                clicks[0]++;
            }
        };
        View view = new View(main);
        listener.onClick(view);
        listener.onClick(view);
        assertEquals(1, clicks[0]);
        Thread.sleep(1000);
        listener.onClick(view);
        assertEquals(2, clicks[0]);
    }

    /**
     * Orientation defaults to portrait. Setting the flag to false before setup must give
     * landscape, so the flag has to be set before onCreate runs.
     */
    @Test
    public void orientationIsLockedBeforeCreate() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main().getRequestedOrientation());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        controller.get().setAllowScreenRoate(false);
        controller.setup();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().getRequestedOrientation());
    }

    /**
     * One call must finish both the splash and the main activity.
     */
    @Test
    public void finishAllClosesEveryActivity() {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        MainActivity main = main();
        BaseActivity.finishAll();
        assertTrue(splash.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void colourHelpersGiveHexStringsAndRecolourVisiblePixels() {
        // setColor writes each channel as two upper-case hex digits, so 1, 171 and 255 give 01, AB
        // and FF.
        assertEquals("#01ABFF", ColorUtil.setColor(1, 171, 255));
        // A random colour only has to have the #RRGGBB shape.
        assertTrue(ColorUtil.getRandColor().matches("#[0-9A-F]{6}"));

        // A 2x1 bitmap with one faint pixel at alpha 40 and one left transparent. The tint must
        // turn the drawn pixel fully opaque red and keep the empty one transparent, and a null
        // bitmap must give null.
        Bitmap icon = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        icon.setPixel(0, 0, Color.argb(40, 10, 20, 30));
        Bitmap tinted = ChangeColor.changeColor(icon, "#ff0000");
        assertEquals(Color.RED, tinted.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, tinted.getPixel(1, 0));
        assertNull(ChangeColor.changeColor(null, "#ff0000"));
    }
}
