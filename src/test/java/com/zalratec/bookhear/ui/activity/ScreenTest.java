package com.zalratec.bookhear.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.bookhear.beans.hear.DownloadBean;
import com.zalratec.bookhear.beans.send.SendParent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.network.BookApi;
import app.network.DeviceIdHolder;
import app.network.RetrofitProvider;
import bookserver.BookServer;

/**
 * The screens as the app starts them, talking to the stand-in book server started in this JVM
 * (bookstream.server). Tests that want a fresh server for each test call startServer and stopServer
 * around it instead.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    public static BookServer server;
    static int startId;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BookServer.start(0);
        System.setProperty("bookstream.server", "http://127.0.0.1:" + server.port());
        RetrofitProvider.client = null;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("bookstream.server");
        RetrofitProvider.client = null;
    }

    /** Starts the screen as the app does, on a phone that has an Android id (the app's device id reads it). */
    public static <T extends Activity> T start(Class<T> screen, Intent extras) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper while the requests' threads answer, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        assertTrue("timed out", waitUntil(condition, 10, () -> { }));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Waits for the app to ask the download service for a download, and returns what it asked for. */
    public static DownloadBean downloadAsked() {
        Intent[] sent = new Intent[1];
        waitFor(() -> (sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && "DOWNBEANADD".equals(sent[0].getAction()));
        return sent[0].getParcelableExtra("DOWNSINGLE");
    }

    /**
     * Runs the main looper 100 ms at a time while the other threads answer, each step after
     * services (which starts the services the app asked for), until the condition holds; false
     * when it still does not after seconds, on the main looper's clock and on the wall clock both.
     */
    public static boolean waitUntil(BooleanSupplier condition, int seconds, Runnable services) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        for (int step = 0; !condition.getAsBoolean(); step++) {
            if (step >= seconds * 10 && System.currentTimeMillis() >= end) return false;
            services.run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return true;
    }

    /**
     * Starts the services of that class that the app asked for, as the phone does, on the given
     * controller or, at the first start, a new one, which it returns; other services are dropped.
     */
    public static <S extends Service> ServiceController<S> startServices(Class<S> type, ServiceController<S> service) {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())) continue;
            if (service == null) service = Robolectric.buildService(type, intent).create();
            service.withIntent(intent).startCommand(0, ++startId);
        }
        return service;
    }

    /** Another device (the old app's, or a peer) left that book at that chapter on its shelf, as its markup. */
    public static void shelvedBy(String device, String bookId, int chapter) {
        DeviceIdHolder.deviceId = device;
        SendParent kept = new SendParent();
        kept.zs_id = bookId;
        kept.chapter = chapter;
        new BookApi().sendMarkup(Collections.singletonList(kept)).blockingFirst();
        DeviceIdHolder.deviceId = "";
    }

    /** Taps row position of a list, on the view of the row that listens for taps. */
    static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        clickable(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
