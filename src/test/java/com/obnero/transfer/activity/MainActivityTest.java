/*
 * Drives MainActivity end to end under Robolectric. A Phone runs its services, real files sit in
 * temporary folders, and real sockets use port 6602, the port every send here connects to. launch
 * makes the Phone first, then the activity, then turns the Phone for half a second so the start
 * and bind of TransferService are carried out. tearDown undoes both in reverse order. Transfers
 * are followed through the status line with waitFor, and received files are compared byte for byte
 * with the files sent.
 */
package com.obnero.transfer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obnero.transfer.R;
import com.obnero.transfer.apps.FragmentFactory;
import com.obnero.transfer.base.BaseActivity;
import com.obnero.transfer.control.TransferService;
import com.obnero.transfer.engine.FileReceiver;
import com.obnero.transfer.engine.FileSender;
import com.obnero.transfer.engine.FileServer;
import com.obnero.transfer.host.Phone;
import com.obnero.transfer.util.FileUtils;

import java.io.File;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Phone phone;
    private ActivityController<MainActivity> controller;

    /**
     * The Phone must exist before setup, because it hands Robolectric the service's binder that
     * the activity's bindService needs.
     */
    private MainActivity launch() {
        phone = new Phone();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        phone.run(500);
        return controller.get();
    }

    @After
    public void tearDown() {
        // A test that never launched has no controller and no Phone, so there is nothing to take
        // down.
        if (controller != null) {
            controller.pause().stop().destroy();
            phone.shutDown();
        }
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static File randomFile(File folder, String name, int size) throws Exception {
        byte[] data = new byte[size];
        // Seeding with the size makes the bytes the same on every run for a given size, so a
        // failing comparison can be repeated.
        new Random(size).nextBytes(data);
        File file = new File(folder, name);
        Files.write(file.toPath(), data);
        return file;
    }

    private void waitFor(MainActivity activity, String status) {
        // Waits at most 150 turns of at least 100 ms each, about 15 seconds, and stops as soon as
        // the status matches.
        for (int i = 0; i < 150 && !text(activity, R.id.tv_status).equals(status); i++) {
            phone.run(100);
        }
        // On a timeout this assertion reports the last status actually shown.
        assertEquals(status, text(activity, R.id.tv_status));
    }

    @Test
    public void showsTabsDeviceAndGiftAd() {
        MainActivity activity = launch();
        PagerAdapter tabs = ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        String[] titles = new String[tabs.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabs.getPageTitle(i).toString();
        }
        assertArrayEquals(new String[] {"Gift", "File", "App", "Image", "Music", "Video", "Received"}, titles);
        // The Phone gives Wi-Fi the loopback address, so the line is a host name containing a
        // dash, two spaces, then 127.0.0.1.
        assertTrue(text(activity, R.id.tv_device).matches(".+-.+  127\\.0\\.0\\.1"));
        LinearLayout gift = (LinearLayout) activity.findViewById(R.id.hscrollContainer);
        // The first tab's container is expected to hold an ad view whose text is "Ad".
        assertEquals("Ad", ((TextView) gift.getChildAt(0)).getText().toString());
    }

    @Test
    public void receivesFilesIntoTransferDownload() throws Exception {
        // a storage folder with a dot in its name
        ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("phone."));
        // launch comes after the storage directory is set, so the app's root and its
        // transferDownload folder lie inside the temporary folder.
        MainActivity activity = launch();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // the Received tab is made beside the Video tab, before the files arrive
        pager.setCurrentItem(5);
        File source = randomFile(Files.createTempDirectory("send").toFile(), "photo.jpg", 300000);
        new FileSender("127.0.0.1", 6602, source).start();
        waitFor(activity, "Received photo.jpg 100%");
        // The status already reads the text awaited below, so waitFor would return at once; the
        // phone.run(2500) before it is what gives the second transfer time to finish.
        new FileSender("127.0.0.1", 6602, source).start();
        phone.run(2500);
        waitFor(activity, "Received photo.jpg 100%");
        File folder = new File(FileUtils.getRootDir(), "transferDownload");
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(new File(folder, "photo.jpg").toPath()));
        // The second copy under the same name is stored with "(2)" before the extension.
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(new File(folder, "photo(2).jpg").toPath()));

        // Showing the Received tab makes it list its folder afresh, so the files that arrived
        // after it was made appear.
        pager.setCurrentItem(6);
        phone.run(200);
        ListView received = (ListView) FragmentFactory.createFragment(6).getView();
        // The folder is the tab's root, so no ".." entry is added and the count is just the two
        // files.
        assertEquals(2, received.getCount());
        // Sorting by path puts "photo(2).jpg" first because '(' comes before '.' in character
        // order.
        assertEquals("photo(2).jpg", received.getItemAtPosition(0));
        assertEquals("photo.jpg", received.getItemAtPosition(1));

        // a name without an extension that is there already takes its number at its end
        File notes = randomFile(source.getParentFile(), "notes", 1000);
        // An empty file already holding the name "notes" forces the received file to take a new
        // name.
        Files.write(new File(folder, "notes").toPath(), new byte[0]);
        new FileSender("127.0.0.1", 6602, notes).start();
        waitFor(activity, "Received notes 100%");
        assertArrayEquals(Files.readAllBytes(notes.toPath()), Files.readAllBytes(new File(folder, "notes(2)").toPath()));
    }

    @Test
    public void aServerMadeAgainStopsTheOneBeforeIt() throws Exception {
        String folder = Files.createTempDirectory("server").toString();
        for (String name : new String[] {"a", "b", "c"}) {
            // Each server gets 300 ms to start, or to stop the server made before it.
            FileServer.create(folder, name).start();
            Thread.sleep(300);
        }
        FileServer.create(folder, "d").stop();
        Thread.sleep(300);
        // neither a nor b, each stopped when the next was made, is still listening
        new ServerSocket(6602).close();
    }

    @Test
    public void sendsALongPressedFileToTheAddressAndSkipsOneThatIsGone() throws Exception {
        // The test's own socket listens on 6602, so the app's sends connect to it and FileReceiver
        // reads them from the accepted connection.
        try (ServerSocket peer = new ServerSocket(6602)) {
            // The song is written into the storage root before launch, so the File tab lists it.
            File song = randomFile(new File(FileUtils.getRootDir()), "song.mp3", 200000);
            MainActivity activity = launch();
            ListView files = (ListView) FragmentFactory.createFragment(1).getView();
            sendByLongPress(files, song.getName());
            // A ten-second timeout keeps accept from waiting forever if no send arrives.
            peer.setSoTimeout(10000);
            File folder = Files.createTempDirectory("peer").toFile();
            FileReceiver receiver = new FileReceiver(peer.accept(), folder.getPath(), "peer");
            receiver.start();
            waitFor(activity, "Sent song.mp3 100%");
            assertTrue(receiver.isFinished());
            assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(new File(folder, "song.mp3").toPath()));

            // of two sends at once, the second is refused
            TransferService.TransferBinder binder = (TransferService.TransferBinder) phone.service(TransferService.class).onBind(null);
            ArrayList<String> paths = new ArrayList<>(List.of(song.getPath()));
            binder.sendFiles("127.0.0.1", paths);
            binder.sendFiles("127.0.0.1", paths);
            // Only the first of the two sends is expected to connect; accepting it lets that
            // transfer run to the end.
            new FileReceiver(peer.accept(), folder.getPath(), "peer").start();
            phone.run(200);
            waitFor(activity, "Sent song.mp3 100%");
            assertNoConnection(peer, "a second send ran beside the first");

            Files.delete(song.toPath());
            // The File tab still lists the deleted song because it was not listed again, so the
            // long press still finds it.
            sendByLongPress(files, song.getName());
            // With the file gone, the finished status is expected to carry no file name or
            // percent.
            waitFor(activity, "Sent");
            // the path that no longer exists was skipped
            assertNoConnection(peer, "a file that is gone was sent");
        }
    }

    private static void assertNoConnection(ServerSocket peer, String message) throws Exception {
        // Half a second without a connection is taken as proof that none was made.
        peer.setSoTimeout(500);
        try {
            peer.accept();
            throw new AssertionError(message);
        } catch (SocketTimeoutException expected) {
            // nothing connected
        }
    }

    /**
     * Long-presses the named file in the File tab, then gives the address 127.0.0.1 in the dialog.
     */
    private void sendByLongPress(ListView files, String name) {
        int position = 0;
        // The loop relies on the name being listed; if it is not, getItemAtPosition fails once the
        // position passes the end.
        while (!name.equals(files.getItemAtPosition(position))) {
            position++;
        }
        // The listener returns true only for a file, so a folder name would fail here before any
        // dialog opens.
        assertTrue(files.getOnItemLongClickListener().onItemLongClick(files, null, position, position));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The address field is found by walking the dialog's views, since the dialog was built
        // with an EditText that has no id.
        editText(dialog.getWindow().getDecorView()).setText("127.0.0.1");
        // OK passes the typed address to the binder; the short run afterwards lets the send begin.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        phone.run(100);
    }

    /**
     * Searches the view tree depth first and returns the first EditText, or null when the tree
     * holds none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void menuOpensShareHelpAndAbout() {
        MainActivity activity = launch();
        int[] items = {R.id.menu_share, R.id.menu_help, R.id.menu_about};
        Class<?>[] screens = {ShareActivity.class, HelpActivity.class, AboutActivity.class};
        String[] titles = {"Share this app", "Help", "About"};
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem returns what onOptionsItemSelected returned, which is true for these
            // three items.
            assertTrue(shadowOf(activity).clickMenuItem(items[i]));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each screen is built from the intent MainActivity started, so it sees exactly what
            // the menu sent.
            ActivityController<?> screen = Robolectric.buildActivity(screens[i].asSubclass(BaseActivity.class), intent).setup();
            assertEquals(titles[i], ((BaseActivity) screen.get()).getSupportActionBar().getTitle());
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity activity = launch();
        pressBack(activity);
        assertFalse(activity.isFinishing());
        // The first press must leave the activity running and show the toast.
        assertEquals("Press back again to leave", ShadowToast.getTextOfLatestToast());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    private static void pressBack(MainActivity activity) {
        // A press is sent as a key down followed by a key up, the way a real back press arrives.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
