/*
 * Runs the app's main screen inside Robolectric as a command-line program and prints what it
 * shows. JUnitCore runs the class with no arguments, so main hands its own arguments to the single
 * test method through system properties. It exits with 0 only when the run succeeded. The test
 * sets the storage folder if one was given and makes a Phone before the activity so the service
 * bind can succeed. It then turns the Phone in 100 ms steps and prints the title, tab titles,
 * device line and status line whenever they differ from what was printed last.
 */
package com.obnero.transfer.host;

import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obnero.transfer.R;
import com.obnero.transfer.activity.MainActivity;
import com.obnero.transfer.util.FileUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start command: runs the app in Robolectric, its host here, for the seconds given, and
 * prints the main screen's lines as they change. Arguments: seconds [storage folder].
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        System.setProperty("start.seconds", args.length > 0 ? args[0] : "60");
        // An empty value means no folder was given, and run then keeps Robolectric's own external
        // storage directory; a given path is made absolute against the working directory.
        System.setProperty("start.storage", args.length > 1 ? Paths.get(args[1]).toAbsolutePath().toString() : "");
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            // Only failures are printed, with their stack traces, before the exit code reports the
            // overall result.
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws IOException {
        String storage = System.getProperty("start.storage", "");
        if (!storage.isEmpty()) {
            ShadowEnvironment.setExternalStorageDirectory(Files.createDirectories(Paths.get(storage)));
        }
        Phone phone = new Phone();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        System.out.println("storage: " + FileUtils.getRootDir());
        // Seconds become milliseconds, so the default 60 puts the end 60000 ms from now; a value
        // that is not a number makes parseLong throw and the run fail.
        long end = System.currentTimeMillis() + 1000L * Long.parseLong(System.getProperty("start.seconds", "60"));
        PagerAdapter tabs = ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getCount(); i++) {
            titles.append(i == 0 ? "" : " | ").append(tabs.getPageTitle(i));
        }
        String shown = "";
        // Besides the time limit, the loop ends once the activity is finishing, as after two back
        // presses.
        while (System.currentTimeMillis() < end && !activity.isFinishing()) {
            phone.run(100);
            String lines = activity.getSupportActionBar().getTitle() + "\n" + titles + "\n"
                    + ((TextView) activity.findViewById(R.id.tv_device)).getText() + "\n"
                    + ((TextView) activity.findViewById(R.id.tv_status)).getText();
            if (!lines.equals(shown)) {
                System.out.println(lines);
                shown = lines;
            }
        }
        // The activity is taken down before the services are ended.
        controller.pause().stop().destroy();
        phone.shutDown();
    }
}
