/*
 * Sends a feedback with text and two pictures, then opens its detail screen. With nothing entered,
 * the send button only shows a toast. Two PNG files are then handed to the form's gallery pick
 * handler, a description is typed, and send is tapped again. The test reads the newest feedback
 * from the backend, then opens FeedbackDetailsActivity with that feedback's id and checks the
 * content and the picture rows. Native graphics mode makes Bitmap creation and PNG compression
 * produce real image files.
 */
package com.galnera.basic.setting;

import static com.galnera.basic.setting.SettingTestSupport.click;
import static com.galnera.basic.setting.SettingTestSupport.lastToast;
import static com.galnera.basic.setting.SettingTestSupport.loginAlice;
import static com.galnera.basic.setting.SettingTestSupport.start;
import static com.galnera.basic.setting.SettingTestSupport.type;
import static com.galnera.basic.setting.SettingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnera.basic.R;
import com.galnera.basic.setting.activity.FeedbackActivity;
import com.galnera.basic.setting.activity.FeedbackDetailsActivity;
import com.galnera.transder.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import picker.GalleryPickHandler;
import stubs.backend.Backend;

/**
 * Feedback with text and pictures goes to the stand-in; its details are read back
 * by id.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {

    /**
     * Writes a solid-colour 64×48 PNG into dir and returns its file Uri, so each picked picture is
     * a real, decodable file. PNG is lossless, so the quality value does not change the output.
     */
    private static Uri picture(File dir, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The last feedback the stand-in holds, as a copy. */
    private static JSONObject lastFeedback() {
        // Every feedback value is parsed, and the last one in the map's iteration order is kept.
        // The backend's lock is held while reading, as stored() does, and parsing via
        // String.valueOf gives a copy separate from the backend's own objects.
        Backend b = SettingTestSupport.backend();
        synchronized (b) {
            JSONObject last = null;
            for (Object f : b.store().feedback.values()) {
                last = JSON.parseObject(String.valueOf(f));
            }
            return last;
        }
    }

    @Test
    public void sendFeedbackWithPicturesThenReadItBack() throws Exception {
        loginAlice();
        FeedbackActivity screen = start(FeedbackActivity.class);
        TextView send = screen.findViewById(com.galnera.library.R.id.tvMenu);
        click(send);
        // Sending with no text and no pictures is refused locally with this toast.
        assertEquals(screen.getString(R.string.label_input_text_picture), lastToast());

        // The gallery's answer: two pictures, handed to the form's own pick handler.
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(picture(screen.getCacheDir(), "one.png", Color.RED));
        picked.add(picture(screen.getCacheDir(), "two.png", Color.BLUE));
        // The gallery screen is skipped by calling the handler with its result directly.
        new GalleryPickHandler(screen).onImagesSelected(picked);
        // The picked pictures are added to pictureFiles asynchronously, so the test waits until
        // both have arrived.
        waitUntil(() -> screen.pictureFiles.size() == 2);

        type(screen, R.id.etDesc, "The chat list\n\n\n\nis slow");
        click(send);
        waitUntil(screen::isFinishing);
        assertEquals(screen.getString(R.string.label_feedback_send_successful), lastToast());
        JSONObject feedback = lastFeedback();
        assertEquals("id1", feedback.getString("title"));
        // The text is changed before sending: four line breaks in a row reach the backend as one
        // blank line with CRLF endings. For example, "list\n\n\n\nis" is stored as
        // "list\r\n\r\nis".
        assertEquals("The chat list\r\n\r\nis slow", feedback.getString("content"));
        assertEquals(2, feedback.getJSONArray("pictures").size());

        Intent intent = new Intent(screen, FeedbackDetailsActivity.class).putExtra("extra_feedback_id", feedback.getString("id"));
        FeedbackDetailsActivity details = start(FeedbackDetailsActivity.class, intent);
        LinearLayout pictures = details.findViewById(R.id.llContainer);
        // The detail screen loads its pictures asynchronously, adding one row to llContainer per
        // picture, so the test waits for two rows.
        waitUntil(() -> pictures.getChildCount() == 2);
        assertEquals("The chat list\r\n\r\nis slow", ((TextView) details.findViewById(R.id.tvContent)).getText().toString());
        assertNotNull(pictures.getChildAt(0).findViewById(R.id.ivPicture));
        assertFalse(details.isFinishing());
        // The stored picture entries hold a path containing "/photo/", not the local file Uri.
        assertTrue(feedback.getJSONArray("pictures").getJSONObject(0).getString("picture").contains("/photo/"));
    }
}
