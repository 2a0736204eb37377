/*
 * Checks that H5Ac, started from another activity with a link, loads that link into its web view.
 * It also checks that the image callback of its page starts ShowImgAc with the image's URL, that
 * ShowImgAc fetches the image from a BookServer, and that ShowImgAc closes when the image is
 * tapped. The server is started before and stopped after each test, so the image URL is built from
 * its port at run time.
 */
package com.zalratec.bookhear.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import bookserver.BookServer;

/** Job 54: the in-app web page, and an image tapped in it shown full screen by ShowImgAc. */
@RunWith(RobolectricTestRunner.class)
public class H5AcTest {
    /**
     * Set by setUp and stopped by tearDown, so its port is only valid inside a test body.
     */
    private BookServer server;

    @Before
    public void setUp() throws Exception {
        // The port is not fixed: the real one is read back through port() when the image URL is
        // built.
        server = BookServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePageOpensAndATappedImageShowsFullScreen() throws Exception {
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        String link = "https://support.example/help/fixstop?language=zh";
        H5Ac.start(player, link, 50);
        // H5Ac.start only records the intent on the calling activity. Building H5Ac from that
        // recorded intent is what runs it, with the link and the 50 in its extras.
        H5Ac page = Robolectric.buildActivity(H5Ac.class, shadowOf(player).getNextStartedActivity()).setup().get();
        assertEquals(link, shadowOf(page.webView).getLastLoadedUrl());

        // what the page's script calls when an image is tapped
        String image = "http://127.0.0.1:" + server.port() + "/cover/b01.png";
        // The bridge method is called directly on an instance bound to this page, because
        // Robolectric's web view runs no page script.
        page.new ImageJsInterface().showImg(image);
        Intent show = shadowOf(page).getNextStartedActivity();
        assertEquals(image, show.getStringExtra("img"));
        ShowImgAc viewer = Robolectric.buildActivity(ShowImgAc.class, show).setup().get();
        // The image loads off the main thread. Each round idles the looper's clock 20 ms and
        // sleeps 20 ms of real time, for up to 200 rounds (about 4 s of each), until a drawable is
        // set.
        for (int i = 0; i < 200 && viewer.imageView.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(viewer.imageView.getDrawable() != null);
        // A tap on the shown image is expected to finish the viewer.
        viewer.imageView.performClick();
        assertTrue(viewer.isFinishing());
    }
}
