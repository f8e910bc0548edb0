package com.velbeza.slac;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbeza.slac.common.request.RetrofitFactory;
import com.velbeza.slac.common.utils.FastClickUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Drives the app's screens under Robolectric as a person would: opens what the app starts, clicks, reads. */
final class Screens {
    private Screens() {
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity that the app asked to start last, or null. */
    static Intent next() {
        idle(0);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the activity of the intent as the system would. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(0);
        return activity;
    }

    static void click(Activity activity, int id) {
        activity.getWindow().getDecorView().findViewById(id).performClick();
        idle(0);
    }

    /** The text of the view of the id as the user reads it: "" when the view is not visible. */
    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /** Lets the background requests answer (a fifth of the time in real time) while the main looper runs for the given time. */
    static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            idle(100);
        }
    }

    /** Runs the main looper, giving the background requests real time, until the condition holds or at least 10 s of real time have passed. */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            idle(100);
            Thread.sleep(50);
        }
    }

    /** Waits (as idleUntil) until the screen shows the text, fails if it does not, and returns the screen's texts. */
    static String waitFor(Activity activity, String expected) throws Exception {
        idleUntil(() -> screen(activity).contains(expected));
        String shown = screen(activity);
        assertTrue(shown + " (toast " + ShadowToast.getTextOfLatestToast() + ")", shown.contains(expected));
        return shown;
    }

    /** Every text that the activity's window shows, in order. */
    static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The shown view whose text is the given one, the topmost where several are, or null. */
    static View viewWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the text as a user does who pauses before each tap (the app's requests answer, its last tap is
     * no longer recent): the tap reaches the nearest view that takes clicks.
     */
    static void tap(View root, String text) throws Exception {
        letRequestsAnswer();
        forgetLastTap();
        View view = viewWithText(root, text);
        assertTrue("not on the screen: " + text + " in" + texts(root), view != null);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(500);
    }

    /** Taps the text on the activity's screen, as tap(root, text) does. */
    static void tap(Activity activity, String text) throws Exception {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Long-presses the text on the activity's screen: the press reaches the nearest view that takes long clicks. */
    static void longPress(Activity activity, String text) {
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        idle(500);
    }

    /** Gives the app's running requests to the maker's server real time to answer (10 s at most) and runs what their answers post. */
    static void letRequestsAnswer() throws Exception {
        Field client = RetrofitFactory.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        Dispatcher requests = ((OkHttpClient) client.get(null)).dispatcher();
        // Two quiet checks in a row: an answer that ended just before the first has been posted by the second.
        for (int quietChecks = 0, i = 0; quietChecks < 2 && i < 500; i++) {
            Thread.sleep(quietChecks == 0 ? 20 : 2);
            idle(0);
            quietChecks = requests.runningCallsCount() == 0 ? quietChecks + 1 : 0;
        }
    }

    /** FastClickUtil forgets the last tap, as after a user's pause of a second (it drops a guarded tap within a second of the last). */
    static void forgetLastTap() throws ReflectiveOperationException {
        Field lastClick = FastClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
    }

    /**
     * The phone's position as its GPS reports it to the system's location service: a fix with height
     * and satellites, as a real receiver gives (the AMap location client takes a fix without them for
     * a mocked one).
     */
    static void phoneAt(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAltitude(40);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        fix.setExtras(extras);
        shadowOf(manager).simulateLocation(fix);
    }

    /** Every text that the screen shows, in order. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Prints the screen's name and texts and saves it as target/screens/NAME.png. */
    static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("[screen] " + activity.getClass().getSimpleName() + texts(root));
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
