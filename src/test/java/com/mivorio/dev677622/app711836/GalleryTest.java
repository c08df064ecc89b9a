/*
 * Robolectric tests for the gallery screen Gallery116375_Content. They cover its pager of
 * PhotoViewerFragment pages, caption toggling across recreation, sharing through the asset content
 * provider and that provider's metadata and streams. They also cover the set-as-wallpaper flow:
 * the permission request, the exported file, the media-scan broadcast, the chooser and the picker
 * fallback. Helpers reach pages through the activity's pagerAdapter and pager, reading the
 * fragment's view at a position. Grants, activity resolution and private state are arranged
 * through Robolectric shadows or reflection, before launch where the screen reads them.
 */
package com.mivorio.dev677622.app711836;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.view.View;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Asset folder relative to the assets root. The provider URI appends this same path after its
     * authority, so one string names a file in AssetManager and in content URIs.
     */
    private static final String PHOTOS = "Gallery116375/gallery_711836_677622_116375/";

    private static ActivityController<Gallery116375_Content> launch(Intent intent) {
        // setup() brings the screen to resumed. A null intent opens the first photo.
        return Robolectric.buildActivity(Gallery116375_Content.class, intent).setup();
    }

    private static View page(Gallery116375_Content activity, int position) {
        // Casts the adapter's item to PhotoViewerFragment. Its view is null until the fragment has
        // been created, so call this only after setup.
        return ((PhotoViewerFragment) activity.pagerAdapter.instantiateItem(activity.pager, position)).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static boolean captionShown(View page) {
        // A caption counts as shown only while its panel is VISIBLE; GONE and INVISIBLE both read
        // as hidden.
        return page.findViewById(R.id.caption_panel).getVisibility() == View.VISIBLE;
    }

    @Test
    public void launchShowsFirstPhotoWithTitleAndCaption() throws InterruptedException {
        Gallery116375_Content activity = launch(null).get();
        assertEquals("Photo Gallery", activity.getTitle().toString());
        View page = page(activity, 0);
        assertEquals("Red Circle", text(page, R.id.photo_title));
        assertEquals("A red circle on a light grey ground.", text(page, R.id.photo_caption));
        assertTrue(captionShown(page));
        PhotoView photo = (PhotoView) page.findViewById(R.id.photo);
        // The drawable may arrive later through the loader's callback. The loop drains the main
        // looper and sleeps 20 ms, at most 100 times (about two seconds), until it appears.
        for (int i = 0; i < 100 && photo.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void indexPositionExtraOpensThatPhoto() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery116375_Content.class);
        // index_position picks the starting page; 2 is the third photo.
        intent.putExtra("index_position", 2);
        Gallery116375_Content activity = launch(intent).get();
        assertEquals(2, activity.pager.getCurrentItem());
        assertEquals("Blue Triangle", text(page(activity, 2), R.id.photo_title));
    }

    @Test
    public void captionsToggleOnLivePagesAndSurviveRecreation() {
        ActivityController<Gallery116375_Content> controller = launch(null);
        Gallery116375_Content activity = controller.get();
        // The toggle hides captions on the current page, with an animation that idleFor lets
        // finish, and on the neighbouring page already built.
        shadowOf(activity).clickMenuItem(R.id.captions);
        // The current page's caption slides away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(captionShown(page(activity, 0)));
        assertFalse(captionShown(page(activity, 1)));

        // recreate rebuilds the activity. Pages restore their caption flag from saved state, so
        // page 0 stays hidden while its title still comes from the arguments.
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(captionShown(page(activity, 0)));
        assertEquals("Red Circle", text(page(activity, 0), R.id.photo_title));

        // Showing is checked without idling the looper, so the panel must be VISIBLE as soon as it
        // starts to expand.
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertTrue(captionShown(page(activity, 0)));
        assertTrue(captionShown(page(activity, 1)));
    }

    private static void assertSharesPhoto(Intent chooser, String file) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The shared stream is the provider URI for the asset path, not a file path, with type
        // image/jpeg.
        assertEquals(Uri.parse("content://com.mivorio.dev677622.app711836.provider.FileAssetProvider/" + PHOTOS + file),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareFromOptionsMenuAndContextMenu() {
        Gallery116375_Content activity = launch(null).get();
        shadowOf(activity).clickMenuItem(R.id.share);
        assertSharesPhoto(shadowOf(activity).getNextStartedActivity(), "red_circle.jpg");

        // Moves to page 1 without scrolling, so sharing from the context menu acts on
        // green_square.jpg.
        activity.pager.setCurrentItem(1, false);
        View photo = page(activity, 1).findViewById(R.id.photo);
        ContextMenu menu = openContextMenu(activity, photo);
        // Item 1 is Share. Item 0 is the wallpaper action used by the permission test.
        assertEquals("Share", menu.getItem(1).getTitle().toString());
        activity.onContextItemSelected(menu.getItem(1));
        assertSharesPhoto(shadowOf(activity).getNextStartedActivity(), "green_square.jpg");
    }

    private static ContextMenu openContextMenu(Gallery116375_Content activity, View photo) {
        // createContextMenu on the photo fills this framework menu through the activity's
        // onCreateContextMenu, wired by registerForContextMenu in PhotoViewerFragment.
        ContextMenu menu = new ContextMenuBuilder(activity);
        photo.createContextMenu(menu);
        return menu;
    }

    @Test
    public void assetProviderServesAssets() throws Exception {
        launch(null);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://com.mivorio.dev677622.app711836.provider.FileAssetProvider/" + PHOTOS + "green_square.jpg");
        assertEquals("image/jpeg", resolver.getType(uri));
        // The expected bytes and size come straight from AssetManager, so the provider must serve
        // the asset unchanged.
        byte[] asset = read(RuntimeEnvironment.getApplication().getAssets().open(PHOTOS + "green_square.jpg"));
        // The single row gives the display name from the last path segment, the size in bytes and
        // the MIME type.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("green_square.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        }
        assertArrayEquals(asset, read(resolver.openInputStream(uri)));

        // A missing asset must fail with FileNotFoundException, whose message names the URI.
        Uri missing = Uri.parse("content://com.mivorio.dev677622.app711836.provider.FileAssetProvider/" + PHOTOS + "none.jpg");
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static File wallpaperFolder() {
        // Exported wallpapers go to a named folder under public Pictures storage.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Mickey Wallpapers");
    }

    @Test
    public void wallpaperAsksForPermissionAndWritesNothingWhenRefused() {
        Gallery116375_Content activity = launch(null).get();
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // Without the storage permission, the wallpaper action requests it with request code 2 and
        // writes nothing yet.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        // With a rationale due, the context-menu path first shows an explaining dialog. Its
        // positive button requests the permission again with the same code.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onContextItemSelected(openContextMenu(activity, page(activity, 0).findViewById(R.id.photo)).getItem(0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Drains started activities left from the requests, so the last check sees only what the
        // refusal starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission requests
        }
        // A denial for code 2 must write no file and start no activity.
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(new File(wallpaperFolder(), "wallpaper.jpg").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void grantedWallpaperIsExportedScannedAndOffered() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting before launch lets the wallpaper action export straight away.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery116375_Content activity = launch(null).get();
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        File first = new File(wallpaperFolder(), "wallpaper.jpg");
        assertTrue(first.exists());
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.parse("file://" + first.getAbsolutePath()), scan.getData());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The ATTACH_DATA data is a MediaStore image URI. The trailing numeric row id is stripped
        // before comparing.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), attach.getData().toString().replaceAll("/\\d+$", ""));

        // A second export keeps the first file and takes the next free name, wallpaper1.jpg.
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        assertTrue(new File(wallpaperFolder(), "wallpaper1.jpg").exists());
    }

    @Test
    public void wallpaperFallsBackToPickerWhenNoAppTakesSetAs() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities(true) makes starts that resolve nowhere fail, so the screen falls back
        // to the ACTION_SET_WALLPAPER picker registered here.
        shadowOf(app).checkActivities(true);
        ComponentName picker = new ComponentName("com.example.picker", "Picker");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
        Gallery116375_Content activity = launch(null).get();
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        assertTrue(new File(wallpaperFolder(), "wallpaper.jpg").exists());
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void wallpaperToastOnlyWhileDirectSetPending() throws Exception {
        Gallery116375_Content activity = launch(null).get();
        // With no direct set pending, a wallpaper-changed broadcast shows no toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // wallpaperPending is private, so reflection marks a direct set as pending. The next
        // broadcast then toasts success and clears the flag.
        Field pending = Gallery116375_Content.class.getDeclaredField("wallpaperPending");
        pending.setAccessible(true);
        pending.setBoolean(activity, true);
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(pending.getBoolean(activity));
    }
}
