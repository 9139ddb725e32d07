/*
 * Walks the app through a chain of activities. start sets up the local server and the permission
 * table, and run steps through the pages. Each launch settles the looper and saves a PNG and a
 * text file, named by a running screen counter. run keeps two maps, from a page started for a
 * result to its caller and to its request, so a finishing page hands its result back and the
 * caller resumes. The screens and toasts counters persist across saves, so file names stay ordered
 * and a new toast's text goes only into the next save.
 */
package com.ralbetec.jalnoren.diner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.FeedbackServer;
import localserver.LocalServer;
import localserver.PayServer;
import localserver.RecommendServer;
import localserver.ShopServer;

/**
 * The start command: starts the app under Robolectric as a user would, from the launcher or from a
 * deep link, lets each activity that the app starts run in turn, and writes for every screen a
 * screenshot and the texts it shows to target/start/. A page that waits for the user gets its first
 * button tapped (Agree, Allow); the system's permission request is granted. The server replacements in
 * stubs/localserver run on one local server, which the app reaches through BBDomain's setting.
 *
 * <pre>
 * mvn -B -q test -Dtest=Start
 * mvn -B -q test -Dtest=Start -Dstart.uri='jalnoren://page?id=1'
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Start {
    /**
     * Caps the loop in run, so a page that keeps starting pages or a button that changes nothing
     * cannot loop forever; after 20 steps the walk simply stops.
     */
    private static final int MAX_STEPS = 20;

    private final File out = new File("target/start");
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Incremented before use, so the first screen's files start with 01.
     */
    private int screens;
    /**
     * Toast count already written, so save adds a toast only when one was shown since the previous
     * save.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        LocalServer server = new LocalServer();
        // The server replacements add their routes here, one line each.
        ShopServer.addTo(server);
        new PayServer(server);
        RecommendServer.addTo(server);
        new FeedbackServer(server, "/FeedbackApi/PostVipFeedback");
        new FeedbackServer(server, "/subscribe/feedback");
        server.start();
        try {
            // Written before any activity is launched, so pages that read this setting already
            // find the local server's address.
            SpUtil.putString(BBDomain.SERVER_URL_KEY, server.url());
            // Robolectric's system knows no platform permission; it learns the one that users grant.
            PermissionInfo storage = new PermissionInfo();
            storage.name = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            storage.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
            shadowOf(app.getPackageManager()).addPermissionInfo(storage);
            // Earlier outputs are deleted so every numbered file in the folder comes from this
            // run.
            out.mkdirs();
            for (File old : out.listFiles()) {
                old.delete();
            }
            run(firstIntent());
        } finally {
            // Stopped even when the walk throws.
            server.stop();
        }
    }

    private Intent firstIntent() {
        String uri = System.getProperty("start.uri", "");
        if (uri.isEmpty()) {
            return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    /**
     * Each step checks what the current page asked for and takes the first case that applies. A
     * permission request is granted and the same page is checked again. Any other started activity
     * is launched and becomes current. A finishing page hands its result to its caller. Otherwise
     * the first shown button is tapped. The walk returns when a finishing page has no caller or a
     * page has no button.
     */
    private void run(Intent intent) throws Exception {
        // A page started for a result, with its caller and the request.
        Map<Activity, Activity> callers = new HashMap<>();
        Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();
        Activity current = launch(intent);
        for (int step = 0; step < MAX_STEPS; step++) {
            ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
            // Permission requests show up as a started-for-result intent with this action; they
            // are answered in place rather than launched as a page.
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                grantPermissionRequest(current);
            } else if (next != null) {
                Activity started = launch(next.intent);
                // A negative request code means no result is expected, as in Android's
                // startActivityForResult, so that page gets no caller and its finishing ends the
                // walk.
                if (next.requestCode >= 0) {
                    callers.put(started, current);
                    requests.put(started, next);
                }
                current = started;
            } else if (current.isFinishing()) {
                // remove uses each caller link once, so a finished page is never handed back
                // twice.
                Activity caller = callers.remove(current);
                if (caller == null) {
                    return;
                }
                // Delivers the finished page's result code and data to the caller under its
                // original request, then settles so the caller can react before it becomes current
                // again.
                shadowOf(caller).receiveResult(requests.remove(current).intent,
                        shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
                settle();
                current = caller;
            } else {
                // Depth-first, so on a page that waits for the user this is the topmost shown
                // button in view order, such as Agree or Allow.
                Button button = firstButton(current.getWindow().getDecorView());
                if (button == null) {
                    return;
                }
                // A tap that starts and finishes nothing leaves the same button first, so the next
                // step taps it again until MAX_STEPS runs out.
                button.performClick();
                settle();
            }
        }
    }

    /**
     * Resolves the intent to an activity class name through the package manager and builds that
     * class with the intent. setup takes it through its lifecycle to a visible state, then the
     * page is settled and saved. An intent no activity handles makes resolveActivity return null
     * and throws here.
     */
    private Activity launch(Intent intent) throws Exception {
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
        settle();
        save(activity);
        return activity;
    }

    /**
     * Advances the main looper by one second of simulated time and runs every task due in that
     * window; work posted further ahead stays queued.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Answers the page's last permission request as if the user allowed all of it. The permissions
     * are granted in the shadow application first, so checks made inside the callback already see
     * them. Then onRequestPermissionsResult gets PERMISSION_GRANTED for every entry. When no
     * request was recorded, nothing happens.
     */
    private void grantPermissionRequest(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            settle();
        }
    }

    private void save(Activity activity) throws Exception {
        // For example, the third saved screen, a SplashAct, is written as 03-SplashAct.png and
        // 03-SplashAct.txt.
        String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        // A view not laid out yet has width or height 0, which createBitmap rejects, so each side
        // is at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        // shownToastCount is cumulative, so a higher count means at least one new toast; only the
        // latest toast's text is written, even if several appeared.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            texts.add("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // One text per line, in the depth-first order collectTexts visited them.
        Files.write(new File(out, name + ".txt").toPath(), texts);
        System.out.println("start: " + name + " " + texts);
    }

    /**
     * Depth-first. It stops at any view that is not VISIBLE, so hidden or gone subtrees add
     * nothing, and it skips empty texts. Buttons are TextViews, so their labels are included.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Returns the first Button in depth-first order whose isShown is true, which requires it and
     * all its ancestors to be visible; returns null when there is none. A hidden group is still
     * descended into, but isShown rejects any button under it.
     */
    private static Button firstButton(View view) {
        if (view instanceof Button && view.isShown()) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = firstButton(((ViewGroup) view).getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }
}
