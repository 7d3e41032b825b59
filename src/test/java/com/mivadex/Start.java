package com.mivadex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zhy.http.okhttp.OkHttpUtils;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.Dispatcher;

/**
 * The start (Robolectric is the host here): launches MainActivity, prints the log and the views on the screen, then
 * plays each game call of the file named by -Dcalls (one "interfaceName message" a line) and prints the latest toast.
 * Run by name only: mvn -q test -Dtest=Start -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        printViews(activity.findViewById(android.R.id.content), "");
        String calls = System.getProperty("calls");
        if (calls == null) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get(calls))) {
            if (line.isBlank()) {
                continue;
            }
            String[] call = line.trim().split("\\s+", 2);
            System.out.println("> " + line.trim());
            play(call[0], call.length > 1 ? call[1] : "");
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Makes the game's call, then runs the main looper until the HTTP answers have landed. */
    static void play(String name, String message) throws InterruptedException {
        EgretNativeAndroid.callFromGame(name, message);
        Dispatcher http = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long deadline = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        } while (http.runningCallsCount() > 0 && System.currentTimeMillis() < deadline);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printViews(View view, String indent) {
        String picture = view instanceof ImageView ? " " + view.getResources().getResourceEntryName(
                shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + picture + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
