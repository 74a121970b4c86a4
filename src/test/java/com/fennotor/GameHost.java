/*
 * Replays a calls file against a running AppActivity and prints a transcript. After each line's
 * action the main looper is drained. The line and its return value are then printed, followed by
 * only the log lines and toast that are new since the previous report, and any activities started.
 * logsSeen and toastsSeen carry those positions from one report to the next.
 */
package com.fennotor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start, not a test: does the host's part. It starts AppActivity, then makes each
 * call of the file named by -Dcalls as the game's native code would, one a line: a FennoTorSdk
 * method and its arguments, "touch", or "wait N" seconds. It prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

    /**
     * Index of the first ShadowLog line not yet printed. The log is never cleared here, so it only
     * grows.
     */
    private int logsSeen;
    /**
     * Only the latest toast's text is printed. Two toasts from one line therefore show as one.
     */
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        report("(start)", "");
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Splitting on runs of spaces means no argument can contain a space. A blank line
            // gives one empty word, does nothing and is still reported.
            String[] words = line.trim().split(" +");
            String result = "";
            if (words[0].equals("touch")) {
                long now = SystemClock.uptimeMillis();
                activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            } else if (words[0].equals("wait")) {
                // For example, "wait 25" moves the clock 25 s and runs what falls due, such as the
                // first banner show.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(words[1])));
            } else if (!words[0].isEmpty()) {
                result = call(words);
            }
            // Draining after every line makes posted callbacks print under the line that caused
            // them.
            shadowOf(Looper.getMainLooper()).idle();
            report(line, result);
            // Each call removes one intent from the queue, so every started activity is printed
            // once.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("   started " + started.getComponent().flattenToShortString());
            }
        }
    }

    private static String call(String[] words) throws Exception {
        for (Method method : FennoTorSdk.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // A method is matched on name and argument count only, and the first match found is
            // used.
            if (method.getName().equals(words[0]) && types.length == words.length - 1) {
                Object[] arguments = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = words[i + 1];
                    // int and long words are parsed and all other words are passed as strings. For
                    // example, "buyGoods 6 3 gems desc" calls buyGoods(6, "3", "gems", "desc").
                    arguments[i] = types[i] == int.class ? Integer.valueOf(word)
                            : types[i] == long.class ? (Object) Long.valueOf(word) : word;
                }
                Object value = method.invoke(null, arguments);
                // Non-void results are printed after the call, such as " -> true" for isIncludeAd.
                return method.getReturnType() == void.class ? "" : " -> " + value;
            }
        }
        return "  (FennoTorSdk has no such method)";
    }

    private void report(String line, String result) {
        System.out.println("> " + line + result);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsSeen < logs.size(); logsSeen++) {
            System.out.println("   " + logs.get(logsSeen).tag + ": " + logs.get(logsSeen).msg);
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("   toast " + ShadowToast.getTextOfLatestToast());
        }
    }
}
