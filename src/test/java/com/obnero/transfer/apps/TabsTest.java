/*
 * Robolectric tests that launch the main screen, move its pager to one tab and drive that tab's
 * list through its adapter. They check the rows it shows, what a tap starts and what a long press
 * hands to the fragment's file listener. Media rows come from a content provider registered under
 * the "media" authority, whose rows each test fills by query path. Files are written under
 * FileUtils.getRootDir(). Static maps keep their entries between tests, so they are cleared before
 * each one, and the activity and Phone are torn down after it.
 */
package com.obnero.transfer.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obnero.transfer.R;
import com.obnero.transfer.activity.MainActivity;
import com.obnero.transfer.activity.PictureActivity;
import com.obnero.transfer.base.BaseFragment;
import com.obnero.transfer.host.Phone;
import com.obnero.transfer.util.FileUtils;
import com.obnero.transfer.util.MediaUtils;
import com.obnero.transfer.util.PictureLoader;
import com.obnero.transfer.util.VideoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The tabs that list what there is to send: File, App, Image, Music, Video and Received. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /** Stands in for the media store: rows by query path, e.g. "/external/audio/media". */
    public static class MediaProvider extends ContentProvider {
        /**
         * Order matters: each Object[] in ROWS is matched to these names by position, exactly as
         * media() builds it.
         */
        static final String[] COLUMNS = {"_id", "title", "album", "artist", "_display_name", "album_id",
                "duration", "_size", "_data", "is_music", "mime_type"};
        /**
         * Static because Robolectric creates the provider instance itself; setUp clears it so rows
         * never carry over from one test to the next.
         */
        static final Map<String, List<Object[]>> ROWS = new HashMap<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Projection, selection, arguments and sort order are ignored: every query on a path gets
         * all of that path's rows in insertion order, and an unknown path gives an empty cursor
         * rather than null.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (Object[] row : ROWS.getOrDefault(uri.getPath(), new ArrayList<>())) {
                cursor.addRow(row);
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Phone phone;
    private ActivityController<MainActivity> controller;
    /**
     * Each report from the fragment adds one list of paths; tests compare the whole history, so an
     * extra or missing report fails the equality.
     */
    private final List<List<String>> handed = new ArrayList<>();

    @Before
    public void setUp() {
        // These statics outlive a single activity; clearing them gives each test fresh fragments
        // and no state left over from an earlier test.
        FragmentFactory.fragmentCache.clear();
        PictureLoader.checkedMap.clear();
        MediaUtils.checkedMap.clear();
        VideoUtils.checkedStates.clear();
        MediaProvider.ROWS.clear();
        // MediaStore URIs use the "media" authority, so registering here routes the tabs' media
        // queries to MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    @After
    public void tearDown() {
        // Both checks allow for a test that fails before tab() has set these fields.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (phone != null) {
            phone.shutDown();
        }
        FragmentFactory.fragmentCache.clear();
    }

    /** Launches the main screen, moves to a tab and records what its fragment hands on. */
    private BaseFragment tab(int position) {
        // The tests use positions 1 to 6: file, app, image, music, video and received; position 0
        // is never used here.
        phone = new Phone();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        phone.run(300);
        ((ViewPager) controller.get().findViewById(R.id.view_pager)).setCurrentItem(position);
        phone.run(200);
        // The test needs the fragment the pager attached, because list() searches that fragment's
        // getView().
        BaseFragment fragment = FragmentFactory.createFragment(position);
        // The listener is set only after the tab is shown, so anything reported during loading is
        // not recorded.
        fragment.fileListener = handed::add;
        return fragment;
    }

    /** The tab's list once its adapter is set (media tabs load after 2 s). */
    private AdapterView<?> list(BaseFragment fragment, int id) {
        AdapterView<?> list = fragment.getView().findViewById(id);
        // Polls up to 100 times with run(100) between checks and stops as soon as an adapter is
        // set; at 100 ms a run, a tab filled after 2 s is found around the 20th pass.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            phone.run(100);
        }
        assertNotNull("the list was never filled", list.getAdapter());
        return list;
    }

    private static View item(AdapterView<?> list, int position) {
        // Builds a fresh row with no view to recycle, so the row reflects the adapter's current
        // state for that position, not a cell on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> texts(AdapterView<?> list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            texts.add(((TextView) item(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void tap(AdapterView<?> list, int position) {
        // performItemClick fires the list's item click listener with the adapter's item id, as a
        // user tap would.
        list.performItemClick(item(list, position), position, list.getAdapter().getItemId(position));
    }

    private static boolean longPress(AdapterView<?> list, int position) {
        // Calls the long-click listener directly, passing the position as the id as well; the
        // returned value says whether the press was consumed.
        return list.getOnItemLongClickListener().onItemLongClick(list, item(list, position), position, position);
    }

    private static void check(AdapterView<?> list, int position, int box) {
        // Clicks the box on a freshly built row, so the check reaches later rows only if the
        // adapter keeps that state outside the view.
        item(list, position).findViewById(box).performClick();
    }

    private static Intent started() {
        // Takes and removes the oldest start the shadow application recorded, so consecutive calls
        // see successive screens.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    private static void assertViews(String path) {
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The data is a file URI built from the path, so the expected path must be the exact
        // string the tab was given.
        assertEquals(Uri.fromFile(new File(path)), intent.getData());
    }

    private static File file(String path, int size) throws IOException {
        File file = new File(FileUtils.getRootDir(), path);
        // Parent folders are created first so nested paths such as "docs/a.txt" can be written.
        file.getParentFile().mkdirs();
        // The file holds size zero bytes; only its length matters to the size columns.
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    /** Creates a media file of the given kind ("images", "audio", "video") and its store row. */
    private static String media(String kind, String name, int size, String title, String album, long duration)
            throws IOException {
        // For images, the zero bytes are then overwritten by a real 8×8 PNG or JPEG, chosen by the
        // .png suffix, so the row's _size is the compressed length, not the size argument.
        File file = file(kind + "/" + name, size);
        if (kind.equals("images")) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(
                        name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // Each kind's rows are appended to the list under "/external/<kind>/media"; the 1-based
        // position serves as both _id and album_id, so the second row of a kind gets 2.
        List<Object[]> rows = MediaProvider.ROWS.computeIfAbsent("/external/" + kind + "/media", k -> new ArrayList<>());
        rows.add(new Object[] {rows.size() + 1, title, album, "Artist", name, rows.size() + 1, duration,
                file.length(), file.getPath(), 1, null});
        // The returned path is also the row's _data, which the tabs open and hand on.
        return file.getPath();
    }

    @Test
    public void imageTabShowsOpensAndSendsCheckedPictures() throws IOException {
        // Both pictures have null title and album; the grid keeps provider order, so position 1 is
        // two.jpg, as the tap below confirms.
        String one = media("images", "one.png", 0, null, null, 0);
        String two = media("images", "two.jpg", 0, null, null, 0);
        AdapterView<?> grid = list(tab(3), R.id.gv_picture);
        assertEquals(2, grid.getCount());

        tap(grid, 1);
        Intent intent = started();
        assertEquals(PictureActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(two, intent.getStringExtra("PicturePath"));

        // the grid's own cell of a checked picture shows that picture once loaded
        View cell = grid.getChildAt(0);
        // Clicks the check box on the grid's own child, not on a fresh row, so the loaded picture
        // must land in this very ImageView.
        cell.findViewById(R.id.rb_pictrue_select).performClick();
        ImageView picture = cell.findViewById(R.id.iv_picture);
        // Waits up to 50 runs of 100, stopping as soon as a drawable is set.
        for (int i = 0; i < 50 && picture.getDrawable() == null; i++) {
            phone.run(100);
        }
        assertNotNull("the checked picture is not shown", picture.getDrawable());
        // The second picture is checked on a fresh row; the long press at 0 then reports both
        // paths as one list, in grid order.
        check(grid, 1, R.id.rb_pictrue_select);
        assertTrue(longPress(grid, 0));
        assertEquals(List.of(List.of(one, two)), handed);
    }

    @Test
    public void musicTabShowsSongsOpensAndSendsCheckedOne() throws IOException {
        // 1536 bytes shows as "1.50 KB" (1536 / 1024 = 1.5) while 800 stays in bytes; 185000 ms is
        // 03:05 and 61000 ms is 01:01.
        String first = media("audio", "first.mp3", 1536, "First Song", "Album A", 185000);
        String second = media("audio", "second.mp3", 800, "Second Song", "Album B", 61000);
        AdapterView<?> songs = list(tab(4), R.id.list_music);
        assertEquals(List.of("First Song", "Second Song"), texts(songs, R.id.tv_music_item));
        assertEquals(List.of("Album A", "Album B"), texts(songs, R.id.tv_music_album));
        assertEquals(List.of("03:05", "01:01"), texts(songs, R.id.tv_music_duration));
        assertEquals(List.of("1.50 KB", "800 B"), texts(songs, R.id.tv_music_size));

        // Tapping a song starts a view intent on that song's file path.
        tap(songs, 0);
        assertViews(first);

        // Only the second song is checked; the long press on row 0 still hands on just the checked
        // path, so the pressed row is not added.
        check(songs, 1, R.id.rb_music_select);
        assertTrue(longPress(songs, 0));
        assertEquals(List.of(List.of(second)), handed);
    }

    @Test
    public void videoTabShowsVideosOpensAndSendsCheckedOnes() throws IOException {
        // 2048 is exactly 2 KB; 3000 / 1024 = 2.9297, which shows as 2.93 KB.
        String a = media("video", "a.mp4", 2048, "Clip A", null, 5000);
        String b = media("video", "b.mp4", 3000, "Clip B", null, 7000);
        AdapterView<?> videos = list(tab(5), R.id.list_video);
        assertEquals(List.of("Clip A", "Clip B"), texts(videos, R.id.tv_video_item));
        assertEquals(List.of("2.00 KB", "2.93 KB"), texts(videos, R.id.tv_video_size));

        tap(videos, 1);
        assertViews(b);

        // a row drawn again for another video shows that video's check
        View row = item(videos, 0);
        row.findViewById(R.id.cx_video_select).performClick();
        // Passes the row checked for video 0 back as the convertView for position 1; the box must
        // then show video 1's state, which is still unchecked.
        CheckBox redrawn = videos.getAdapter().getView(1, row, videos).findViewById(R.id.cx_video_select);
        assertFalse("the row keeps the first video's check", redrawn.isChecked());
        // With both videos checked, a long press on row 1 hands on both paths in list order, a
        // then b.
        check(videos, 1, R.id.cx_video_select);
        assertTrue(longPress(videos, 1));
        assertEquals(List.of(List.of(a, b)), handed);
    }

    @Test
    public void fileTabBrowsesFoldersOpensAndSendsFiles() throws IOException {
        File a = file("docs/a.txt", 10);
        file("b.txt", 20);
        AdapterView<?> files = list(tab(1), R.id.list_file);
        // The root listing is expected as b.txt then docs/, with the folder marked by a trailing
        // slash.
        assertEquals(List.of("b.txt", "docs/"), texts(files, android.R.id.text1));

        // Tapping the folder opens it; its listing starts with "..", so a.txt sits at position 1.
        tap(files, 1);
        assertEquals(List.of("..", "a.txt"), texts(files, android.R.id.text1));
        // Tapping a file, rather than a folder, starts a view intent on it.
        tap(files, 1);
        assertViews(a.getPath());
        // The long press hands on the pressed file's path, with no check box involved.
        assertTrue(longPress(files, 1));
        assertEquals(List.of(List.of(a.getPath())), handed);

        // Row 0, "..", goes back to the root listing.
        tap(files, 0);
        assertEquals(List.of("b.txt", "docs/"), texts(files, android.R.id.text1));
    }

    @Test
    public void receivedTabIsEmptyWithoutDownloadFolder() throws IOException {
        file("b.txt", 20);
        AdapterView<?> received = list(tab(6), R.id.list_file);
        // Showing the received tab does not create the transferDownload folder, and the tab stays
        // empty even though the root holds b.txt.
        assertFalse(new File(FileUtils.getRootDir(), "transferDownload").exists());
        assertEquals(0, received.getCount());
    }

    private static void install(String name, String label, int flags) {
        // Registers a package with the shadow package manager; sourceDir is the path the app tab
        // hands on, and flags can carry FLAG_SYSTEM.
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.sourceDir = "/data/app/" + name + "/base.apk";
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void appTabListsUserAppsOpensDetailsAndSendsPackage() {
        // Flags 0 makes Notes a user app, while FLAG_SYSTEM marks the other package, which the tab
        // must leave out.
        install("org.example.notes", "Notes", 0);
        install("org.example.system", "System Thing", ApplicationInfo.FLAG_SYSTEM);
        BaseFragment appTab = tab(2);
        AdapterView<?> apps = list(appTab, R.id.list_app);
        // the tab's banner: the AdMob placeholder, as Facebook is not installed
        android.view.ViewGroup banner = appTab.getView().findViewById(R.id.adLayout);
        assertEquals("com.google.android.gms.ads.NativeExpressAdView", banner.getChildAt(0).getClass().getName());
        List<String> labels = texts(apps, R.id.txt_app_name);
        assertFalse(labels.toString(), labels.contains("System Thing"));
        // Other installed packages may be listed too, so Notes is found by its label rather than
        // assumed to sit at a fixed row.
        int notes = labels.indexOf("Notes");
        assertTrue(labels.toString(), notes >= 0);

        tap(apps, notes);
        Intent intent = started();
        // Tapping an app opens the system's details screen for it, identified by a package: URI.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals(Uri.parse("package:org.example.notes"), intent.getData());

        assertTrue(longPress(apps, notes));
        // The long press hands on the sourceDir set by install(), not the package name.
        assertEquals(List.of(List.of("/data/app/org.example.notes/base.apk")), handed);
    }
}
