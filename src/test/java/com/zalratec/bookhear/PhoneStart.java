/*
 * Drives the real app inside Robolectric as a person at a phone would. run opens the manifest's
 * launcher activity, then reads one step per line. After each step, step lets time pass, follows
 * the activities the app started or finished, draws every visible window into a PNG and prints the
 * visible views. A stack of ActivityControllers mirrors the back stack, and open, step and back
 * keep its lifecycle calls in phone order. Services are kept by class name and are started and
 * ended from idle. Views are found by id name, content description or text, searching the top
 * window first.
 */
package com.zalratec.bookhear;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The phone's part of the README's start command, not a test: starts the app as a phone does (the
 * Application from the manifest, then the LAUNCHER activity) and follows the steps in the file named by
 * -Dsteps, one a line: "tap TEXT-OR-ID", "hold TEXT-OR-ID" (long press; "hold ID X Y", a finger held at that point), "type ID TEXT", "enter ID" (the keyboard's
 * action key in that field), "back", "wait [MS]", "shot [NAME]", "touch ID X Y" (a finger's tap at X and Y, as fractions of the view's width and height),
 * "drag ID X1 Y1 X2 Y2" (a finger moved from one such point to the other), "clip TEXT" (the phone's clipboard),
 * "open CLASS [KEY=VALUE]..." (a declared activity started with string extras, as am start does), "send ACTION
 * [KEY=VALUE]..." (a broadcast as the system sends it), "key CODE" (a headset's media key, e.g. MEDIA_NEXT) and
 * "notice [TEXT]" (a tap on the newest notification, or on its action or control showing TEXT). After each step
 * it prints the visible views of the top activity (id name and text) and writes a PNG of the screen to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneStart {
    /**
     * Activities in start order, with the one on screen last; after run's first open it never
     * becomes empty, so top() can always take the last element.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * run empties this folder first, so each session's shots are numbered from 00.
     */
    private final File out = new File("target/start");
    /**
     * Running count used as the two-digit prefix of each PNG name, so the files sort in step
     * order.
     */
    private int shots;
    /**
     * One controller per service class name, so a second start intent for a running service
     * reaches the same instance, as on a phone.
     */
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<?>> services = new java.util.HashMap<>();
    /**
     * Start ids passed to onStartCommand, rising from 1 across all services.
     */
    private int serviceStarts;
    /**
     * Services already destroyed after stopping themselves, kept so that a late startForeground
     * from them can be undone.
     */
    private final List<android.app.Service> ended = new ArrayList<>();

    @Test
    public void run() throws Exception {
        out.mkdirs();
        // Old shots are deleted so that numbers and names do not mix with an earlier session.
        for (File old : out.listFiles()) old.delete();
        // a phone has an Android id; Robolectric's settings start without one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d2a8c41f0b3e967");
        // frames come at the display's pace: an endless animation (the playing book's spinning cover) does not push the clock on
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // a phone creates the manifest's content providers (OkDownload's, which keeps the context the downloads use)
        for (android.content.pm.ProviderInfo p : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            // Each provider class in the manifest is built and registered under its authority
            // before the launcher activity opens.
            Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class), p.authority);
        }
        // a phone plays any sound file it is given (Robolectric's media player knows none until told)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        // The same intent the home screen fires: the package's launcher entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        // The first shot, 00-start, shows the screen before any step.
        step("start");
        // The steps property must name a readable file, or the run ends with an exception.
        try (BufferedReader in = new BufferedReader(new FileReader(System.getProperty("steps")))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped and get no shot.
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                // Split into at most three words so that type's text keeps its spaces: "type
                // search hello world" gives w[2] = "hello world".
                String[] w = line.split("\\s+", 3);
                try {
                    switch (w[0]) {
                        // tap, hold, clip and notice cut off their keyword and take the trimmed
                        // rest of the line, so keys that contain spaces stay whole.
                        case "tap": tap(line.substring(4).trim()); break;
                        case "hold": hold(line.substring(5).trim()); break;
                        case "type": ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
                        // The action is the field's imeOptions masked to the action bits (such as
                        // IME_ACTION_SEARCH), as the keyboard's action key would send.
                        case "enter": ((EditText) find(w[1])).onEditorAction(((EditText) find(w[1])).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION); break;
                        case "back": back(); break;
                        // touch holds the finger for 50 ms, well short of a long press, so it
                        // lands as a tap.
                        case "touch": touch(line.split("\\s+"), 50); break;
                        case "drag": drag(line.split("\\s+")); break;
                        case "clip": app().getSystemService(android.content.ClipboardManager.class)
                                .setPrimaryClip(android.content.ClipData.newPlainText("", line.substring(4).trim())); break;
                        case "open": open(line.split("\\s+")); break;
                        case "send": app().sendBroadcast(extras(new Intent(w[1]), line.split("\\s+"))); break;
                        case "key": key(w[1]); break;
                        case "notice": notice(line.substring(6).trim()); break;
                        // wait with no number lets 2000 ms pass.
                        case "wait": idle(w.length > 1 ? Long.parseLong(w[1]) : 2000); break;
                        // shot does nothing itself; its name only labels the shot taken after it.
                        case "shot": break;
                        default: System.out.println("unknown step: " + line);
                    }
                } catch (IllegalArgumentException e) {
                    // Only IllegalArgumentException is reported and skipped; find, open, key and
                    // notice throw it when the screen lacks what the step names.
                    // NumberFormatException is a subclass, so a bad number is skipped the same
                    // way.
                    System.out.println("   " + e.getMessage()); // as a phone's user, who finds no such view
                }
                // Every step line gets a shot, even an unknown or failed one; "shot NAME" names
                // the file, and otherwise the keyword does, as in 03-tap.png.
                step(w[0].equals("shot") && w.length > 1 ? w[1] : w[0]);
            }
        }
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The manifest's activity of that name, whole or after a dot (as am start takes ".Class"), or null. */
    private static ActivityInfo declared(String name) throws Exception {
        for (ActivityInfo a : app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // The suffix match needs a dot before the name, so MainActivity matches
            // a.b.MainActivity but not a.b.OldMainActivity; the first match in manifest order
            // wins.
            if (a.name.equals(name) || a.name.endsWith("." + name)) return a;
        }
        return null;
    }

    /** The KEY=VALUE words from the third on, as string extras. */
    private static Intent extras(Intent intent, String[] w) {
        // Words 0 and 1 are the keyword and the class or action; each later word is split at its
        // first '=', so url=a=b gives the key url and the value a=b.
        for (int i = 2; i < w.length; i++) intent.putExtra(w[i].substring(0, w[i].indexOf('=')), w[i].substring(w[i].indexOf('=') + 1));
        return intent;
    }

    private void open(String[] w) throws Exception {
        ActivityInfo a = declared(w[1]);
        // Thrown as IllegalArgumentException so that run reports it and carries on.
        if (a == null) throw new IllegalArgumentException("no activity " + w[1] + " in the manifest");
        // NEW_TASK because the intent does not come from inside any activity.
        open(extras(new Intent().setClassName(app(), a.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), w));
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // info is null for a class missing from the manifest; the singleTask search is then
        // skipped and a new instance is pushed.
        ActivityInfo info = declared(cls.getName());
        for (int i = 0; info != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && i < stack.size(); i++) {
            if (stack.get(i).get().getClass() != cls) continue;
            // a singleTask activity that runs comes to the front with the intent, and those above it close
            ActivityController<? extends Activity> found = stack.get(i), shown = stack.get(stack.size() - 1);
            // The shown activity pauses first; if it is itself the one found, it is resumed again
            // later without a restart.
            shown.pause();
            // Everything above the found activity is destroyed from the top down; only the shown
            // one was running, so only it is stopped first, because covered ones were stopped when
            // they were covered.
            while (stack.size() > i + 1) {
                ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
                (gone == shown ? gone.stop() : gone).destroy();
            }
            (found == shown ? found : found.restart()).newIntent(intent).resume();
            return;
        }
        // the activity below goes to the background, as on a phone
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        // setup runs create through resume and makes the activity visible, so it is on screen when
        // open returns.
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    private Activity top() {
        // The activity on screen.
        return stack.get(stack.size() - 1).get();
    }

    /** Lets the main looper and the app's background work run for a while. */
    private void idle(long ms) throws Exception {
        // A wall-clock bound: each turn moves the main looper's clock 50 ms and also sleeps 50 ms
        // for real, so "wait 2000" gives roughly 2000 ms to both the looper and the app's worker
        // threads.
        long end = System.currentTimeMillis() + ms;
        do {
            // Start requests made during the previous turn are served before the looper moves on.
            runServices();
            try {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            } catch (NullPointerException e) {
                // Robolectric's rebuild (Activity.recreate) asks the new window for focus before its first frame,
                // which comes at the display's pace here: after that frame the rebuild ends as on a phone
                if (!java.util.Arrays.toString(e.getStackTrace()).contains("ActivityController.recreate")) throw e;
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                // Focus and the top-resumed state are delivered by hand to the controller now on
                // top.
                stack.get(stack.size() - 1).windowFocusChanged(true).topActivityResumed(true);
            }
            // The real sleep gives the app's worker threads time to post their results to the main
            // looper.
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Starts the services the app asked for (once each) and hands them each start intent, and ends those that
     * stopped themselves, as the phone does.
     */
    @SuppressWarnings("unchecked")
    private void runServices() throws ClassNotFoundException {
        // A service that called stopSelf is destroyed and moved from the map to ended; ended.add
        // returns true, so removeIf drops the entry, and the next start intent for that class
        // builds a new instance.
        services.values().removeIf(s -> shadowOf(s.get()).isStoppedBySelf() && ended.add(s.destroy().get()));
        // a phone ignores an ended service's startForeground (as from a cover that loads after the end)
        for (android.app.Service s : ended) if (shadowOf(s).isLastForegroundNotificationAttached()) s.stopForeground(true);
        // getNextStartedService takes each recorded start intent once, oldest first, so each
        // request causes exactly one onStartCommand.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            org.robolectric.android.controller.ServiceController<?> service = services.get(name);
            if (service == null) {
                // create runs onCreate once, with the first intent; later intents only reach
                // startCommand.
                service = Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(name), intent).create();
                services.put(name, service);
            }
            // Flags 0, and a start id one above the last, so the first start anywhere is 1 and the
            // next is 2, whichever service it goes to.
            service.withIntent(intent).startCommand(0, ++serviceStarts);
        }
    }

    /** Follows the activities the app started or finished, then prints and draws the screen. */
    private void step(String name) throws Exception {
        // 300 ms let the step's own effects settle before the started activities are read.
        idle(300);
        // After each started activity is handled, 300 ms pass so that anything it starts in turn
        // is also seen; each pass reads from the new top.
        for (Intent next; (next = shadowOf(top()).getNextStartedActivity()) != null; idle(300)) {
            // A named component is opened here as an activity of this app.
            if (next.getComponent() != null) {
                open(next);
            } else {
                // a chooser, the home screen or another app: shown as the intent it is
                Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
                // A chooser wraps the real intent in EXTRA_INTENT; the inner intent's action and
                // shared text are printed next to the chooser's action.
                Intent shown = inner != null ? inner : next;
                System.out.println("   -> " + next.getAction() + (inner != null ? " " + inner.getAction() : "")
                        + (shown.getStringExtra(Intent.EXTRA_TEXT) != null ? " \"" + shown.getStringExtra(Intent.EXTRA_TEXT) + "\"" : ""));
            }
        }
        // finished activities are destroyed; when the top one goes, the one below comes back
        for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
            // The bottom activity is never removed: the loop stops once one is left, even if that
            // one is finishing.
            if (!stack.get(i).get().isFinishing()) continue;
            // Only the top activity was started and resumed, so only it needs a pause and a stop
            // before destroy; covered ones are already stopped.
            boolean wasTop = i == stack.size() - 1;
            ActivityController<? extends Activity> gone = stack.remove(i);
            (wasTop ? gone.pause().stop() : gone).destroy();
            // The activity now on top was stopped when it was covered, so it restarts before it
            // resumes.
            if (wasTop) stack.get(stack.size() - 1).restart().resume();
            idle(300);
        }
        // a second more on the clock lets page scrolls and other animations end
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The bitmap takes the decor view's size; windows are drawn onto it bottom first, so
        // dialogs cover the activity.
        View screen = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : windows()) {
            // a dialog's window is smaller than the screen: centred, or at the bottom when its gravity says so
            boolean bottom = root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) root.getLayoutParams()).gravity & Gravity.BOTTOM) == Gravity.BOTTOM;
            // save and restoreToCount undo the translation, so each window starts again from the
            // origin.
            int save = canvas.save();
            // Always centred across; down, at the bottom or centred. A 360 by 200 window on a 720
            // by 1280 decor is drawn at (180, 540), or at (180, 1080) with BOTTOM gravity.
            canvas.translate((screen.getWidth() - root.getWidth()) / 2f,
                    bottom ? screen.getHeight() - root.getHeight() : (screen.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        // printed after the drawing, which ends the scrolls that were under way
        System.out.println("== " + top().getClass().getSimpleName());
        // Same window order as the drawing; every view is printed at the same two-space indent,
        // without further nesting for children.
        for (View root : windows()) print(root, "  ");
        // %02d gives 00, 01 and so on, so names sort in step order up to 99 shots.
        File png = new File(out, String.format("%02d-%s.png", shots++, name));
        try (FileOutputStream f = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("   (" + png + ")");
    }

    /**
     * The shown windows, bottom first: the top activity's, then its dialogs and popups in the order
     * they opened; those of the activities in the background are left out.
     */
    @SuppressWarnings("unchecked")
    private List<View> windows() throws Exception {
        List<View> views = new ArrayList<>();
        View decor = top().getWindow().getDecorView();
        // The top activity's decor is added only when shown, and always first, so index 0 is the
        // bottom of the drawing.
        if (decor.isShown()) views.add(decor);
        // getWindowViews is reached by reflection and returns every window root in the process,
        // including the decors of background activities, which the context test below leaves out.
        for (View v : (List<View>) WindowManagerGlobal.class.getMethod("getWindowViews").invoke(WindowManagerGlobal.getInstance())) {
            // a dialog's or popup's window has its activity's context
            android.content.Context c = v.getContext();
            while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
            // Unwrapping ContextWrappers, such as a dialog's theme wrapper, reaches the owning
            // Activity; a window whose context never reaches top() is skipped.
            if (v != decor && v.isShown() && c == top()) views.add(v);
        }
        return views;
    }

    /** Back goes to the window on top: a dialog closes, or the activity handles it. */
    private void back() throws Exception {
        List<View> roots = windows();
        // The last window is the one on top, so a dialog's root gets the key before the activity
        // does.
        View top = roots.get(roots.size() - 1);
        // Both down and up are sent, because Android's back handling acts on the up that follows a
        // tracked down.
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Shown and at least partly on the screen (not a pager's page beside the current one). */
    private static boolean visible(View v) {
        // getGlobalVisibleRect is false when the view is clipped away entirely, as a pager's
        // neighbouring page beyond the screen edge is.
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    private void touch(String[] w, long heldMillis) throws Exception {
        View v = find(w[1]);
        // Fractions of the view's own size: 0.5 0.5 on a 200 by 100 view is the point (100, 50) in
        // its coordinates.
        float x = Float.parseFloat(w[2]) * v.getWidth();
        float y = Float.parseFloat(w[3]) * v.getHeight();
        long now = android.os.SystemClock.uptimeMillis();
        // Dispatched straight to the view, so its parents do not see the event.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The looper clock moves while the finger is down, so long-press and tap timers see the
        // hold.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(heldMillis));
        // The up event's time is the down time plus the hold, matching the clock's advance.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + heldMillis, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger put down at one point of the view, moved to the other over a fifth of a second, and lifted. */
    private void drag(String[] w) throws Exception {
        View v = find(w[1]);
        int[] at = new int[2];
        // Window coordinates, because the events go to the root view below.
        v.getLocationInWindow(at);
        long down = android.os.SystemClock.uptimeMillis();
        // Eleven events: i = 0 is DOWN, 1 to 9 are MOVE, and 10 is UP, each a tenth further along
        // the path.
        for (int i = 0; i <= 10; i++) {
            // Linear interpolation: from 0.2 to 0.8 across a 300 px view whose left edge is at x
            // 40, step 5 is 40 + 0.5 * 300 = 190.
            float x = at[0] + (Float.parseFloat(w[2]) + i / 10f * (Float.parseFloat(w[4]) - Float.parseFloat(w[2]))) * v.getWidth();
            float y = at[1] + (Float.parseFloat(w[3]) + i / 10f * (Float.parseFloat(w[5]) - Float.parseFloat(w[3]))) * v.getHeight();
            android.view.MotionEvent e = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 10 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE, x, y, 0);
            // The source is set to touchscreen, as a real finger's events carry.
            e.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
            v.getRootView().dispatchTouchEvent(e); // the window's, so the parents see it first
            // 20 ms on the looper clock between events; 10 gaps make 200 ms.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** A headset key, down then up, handed as the system does to the media session that the app registered. */
    private void key(String code) throws Exception {
        // The word is looked up by reflection as a KeyEvent constant, so MEDIA_NEXT becomes
        // KEYCODE_MEDIA_NEXT; an unknown word throws NoSuchFieldException, which ends the run.
        int keyCode = KeyEvent.class.getField("KEYCODE_" + code).getInt(null);
        // With no session registered yet, the step is reported like a missing view.
        if (com.zalratec.bookhear.utils.PhoneStateUtil.mediaSession == null) throw new IllegalArgumentException("no media session");
        // The session's private mCbStub field holds its ISessionCallback and is reached by
        // reflection.
        java.lang.reflect.Field stub = android.media.session.MediaSession.class.getDeclaredField("mCbStub");
        stub.setAccessible(true);
        android.media.session.ISessionCallback session = (android.media.session.ISessionCallback)
                stub.get(com.zalratec.bookhear.utils.PhoneStateUtil.mediaSession.getMediaSession());
        // Down, then up, each with its own time, so the session receives two separate media-button
        // intents.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            long now = android.os.SystemClock.uptimeMillis();
            // The call names package android and the system uid as the sender, with this process's
            // pid.
            session.onMediaButton("android", android.os.Process.myPid(), android.os.Process.SYSTEM_UID, new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(now, now, action, keyCode, 0)), 0, null);
        }
    }

    /** A tap on the newest notification: its content, or its action or control whose title, text, id or description is given. */
    private void notice(String text) throws Exception {
        android.app.Notification newest = null;
        for (android.service.notification.StatusBarNotification s : app().getSystemService(android.app.NotificationManager.class).getActiveNotifications()) {
            // Newest by the when field; when two are equal, the later one in the list wins because
            // of >=.
            if (newest == null || s.getNotification().when >= newest.when) newest = s.getNotification();
        }
        if (newest == null) throw new IllegalArgumentException("no notification");
        // An empty TEXT taps the notification body through its content intent.
        if (text.isEmpty()) {
            newest.contentIntent.send();
            return;
        }
        // Actions are matched by exact title first; a notification with no actions goes straight
        // to its layout.
        for (android.app.Notification.Action a : newest.actions != null ? newest.actions : new android.app.Notification.Action[0]) {
            if (text.equals(String.valueOf(a.title))) {
                a.actionIntent.send();
                return;
            }
        }
        // The expanded layout is used when there is one, otherwise the normal one.
        android.widget.RemoteViews content = newest.bigContentView != null ? newest.bigContentView : newest.contentView;
        // The RemoteViews are inflated into a spare FrameLayout, and the handler sends a clicked
        // control's PendingIntent directly, so performClick below fires what the real notification
        // would; the search passes false because these views are in no window.
        View control = content == null ? null : find(content.apply(app(), new android.widget.FrameLayout(app()), (view, pending, response) -> {
            try {
                pending.send();
            } catch (android.app.PendingIntent.CanceledException e) {
                // A cancelled PendingIntent becomes an IllegalStateException, which is not caught
                // in run and so ends the session.
                throw new IllegalStateException(e);
            }
            return true;
        }), text, false);
        if (control == null) throw new IllegalArgumentException("the notification shows no " + text);
        control.performClick();
    }

    private static void print(View v, String indent) {
        // A hidden or off-screen view is skipped together with its whole subtree.
        if (!visible(v)) return;
        String id = name(v);
        // Newlines become spaces so that each view stays on one output line.
        String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ') : null;
        // A view is printed only when it has an id name or non-empty text; its children are
        // visited either way.
        if (id != null || (text != null && !text.isEmpty())) {
            System.out.println(indent + v.getClass().getSimpleName() + (id != null ? " #" + id : "") + (text != null ? " \"" + text + "\"" : ""));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
        }
    }

    private static String name(View v) {
        // no id, or one made at run time (no package byte): no name
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) == 0) return null;
        try {
            // Returns the bare entry name, without the package or type prefix.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            // Resources.NotFoundException is a RuntimeException, so an id missing from the
            // resources yields null instead of ending the step.
            return null;
        }
    }

    /** The shown view whose id name or text is the given one, top window first. */
    private View find(String key) throws Exception {
        List<View> roots = windows();
        // Searched from the top window down, so a dialog's view wins over a view with the same
        // text behind it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), key, true);
            if (v != null) return v;
        }
        // An unfound key throws IllegalArgumentException, which run prints and skips.
        throw new IllegalArgumentException("no view shows " + key);
    }

    /**
     * With shown false the walk also accepts views that are not on screen, as with notification
     * layouts.
     */
    private static View find(View v, String key, boolean shown) {
        // a view off the screen (a pager's other pages) cannot be touched
        if (shown && (!visible(v) || !v.getGlobalVisibleRect(new android.graphics.Rect()))) return null;
        // For each view the match is tried by id name, then content description, then exact
        // TextView text; the walk is depth-first with the parent before its children, and the
        // first match wins.
        if (key.equals(name(v)) || (v.getContentDescription() != null && key.contentEquals(v.getContentDescription()))
                || (v instanceof TextView && key.equals(((TextView) v).getText().toString()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), key, shown);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void tap(String key) throws Exception {
        View v = find(key);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        // The walk up reaches the nearest clickable ancestor, as a finger on a label inside a
        // button would; if none is clickable, the root view gets performClick.
        v.performClick();
    }

    private void hold(String key) throws Exception {
        // The key is given the hold prefix again so that w lines up with touch's layout: w[1] is
        // the id and w[2] and w[3] are the fractions.
        String[] w = ("hold " + key).split("\\s+");
        // Only exactly two numeric words after one id switch to a held touch; "hold Save draft"
        // stays a text key because draft is not a number.
        if (w.length == 4 && w[2].matches("[0-9.]+") && w[3].matches("[0-9.]+")) {
            // a finger held at that point of the view past the long-press time, then lifted
            touch(w, android.view.ViewConfiguration.getLongPressTimeout() + android.view.ViewConfiguration.getTapTimeout());
            return;
        }
        View v = find(key);
        while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        // The same walk as tap, but up to the nearest long-clickable ancestor.
        v.performLongClick();
    }
}
