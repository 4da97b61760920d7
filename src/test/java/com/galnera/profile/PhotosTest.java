package com.galnera.profile;

import static com.galnera.profile.ProfileTestSupport.ALICE;
import static com.galnera.profile.ProfileTestSupport.click;
import static com.galnera.profile.ProfileTestSupport.latestDialog;
import static com.galnera.profile.ProfileTestSupport.loginAlice;
import static com.galnera.profile.ProfileTestSupport.row;
import static com.galnera.profile.ProfileTestSupport.start;
import static com.galnera.profile.ProfileTestSupport.stored;
import static com.galnera.profile.ProfileTestSupport.waitUntil;
import static com.galnera.profile.ProfileTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.application.App;
import com.galnera.library.dialog.GalleryDialog;
import com.galnera.profile.activity.UploadPhotoActivity;
import com.galnera.transder.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * An empty cell asks where the photo comes from; a picked photo is uploaded to the album; a
 * photo is drawn in its cell and opens in the gallery; in delete mode a photo is deleted after the confirm.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTest {

    private static Uri picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(200, 120, 40));
        File file = new File(App.appContext.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** The colour at the middle of the view as it is drawn. */
    private static int middle(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void photosAreAddedShownAndDeleted() throws Exception {
        loginAlice();
        UploadPhotoActivity activity = start(UploadPhotoActivity.class);
        RecyclerView grid = activity.findViewById(R.id.mRecyclerView);

        // An empty cell: the tips, then the choice of camera or gallery.
        click(row(grid, 0).findViewById(R.id.clRoot));
        click(latestDialog().findViewById(R.id.btnContinue));
        Dialog source = latestDialog();
        assertNotNull(withText(source.getWindow().getDecorView(), activity.getString(R.string.label_choose_from_gallery)));
        source.dismiss();

        // What the gallery hands back for request 101.
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(picture());
        activity.onActivityResult(101, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", picked));
        waitUntil(() -> stored(ALICE).getJSONArray("pictures").size() == 1);
        waitUntil(() -> App.getCurrentUser().getPictures().size() == 1);
        String id = stored(ALICE).getJSONArray("pictures").getJSONObject(0).getString("id");
        assertEquals(id, activity.pictures.get(0).getId());
        // The JPEG is drawn in its cell: the photo's orange, not the placeholder.
        View cell = row(grid, 0).findViewById(R.id.ivScreenshot);
        waitUntil(() -> Color.red(middle(cell)) > 150 && Color.blue(middle(cell)) < 100);

        click(row(grid, 0).findViewById(R.id.ivScreenshot));
        assertTrue(latestDialog() instanceof GalleryDialog);
        latestDialog().dismiss();

        click(activity.menuText);
        assertTrue(activity.photoAdapter.selectMode);
        click(row(grid, 0).findViewById(R.id.ivDelete));
        click(latestDialog().findViewById(R.id.btnAlertDialogPositive));
        waitUntil(() -> stored(ALICE).getJSONArray("pictures").isEmpty());
        waitUntil(() -> App.getCurrentUser().getPictures().isEmpty());
    }
}
