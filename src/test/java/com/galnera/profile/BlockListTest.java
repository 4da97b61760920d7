/*
 * Seeds two block relations for the logged-in user on the server and opens BlockMemberActivity.
 * The test checks that the list loads both, that tapping a row's body opens that user's profile,
 * and that the row's block button removes only that relation. Waiting on blockedUsers lets each
 * step go on once the server reply has reached the activity.
 */
package com.galnera.profile;

import static com.galnera.profile.ProfileTestSupport.ALICE;
import static com.galnera.profile.ProfileTestSupport.BOB;
import static com.galnera.profile.ProfileTestSupport.CAROL;
import static com.galnera.profile.ProfileTestSupport.block;
import static com.galnera.profile.ProfileTestSupport.blocks;
import static com.galnera.profile.ProfileTestSupport.click;
import static com.galnera.profile.ProfileTestSupport.loginAlice;
import static com.galnera.profile.ProfileTestSupport.recycler;
import static com.galnera.profile.ProfileTestSupport.row;
import static com.galnera.profile.ProfileTestSupport.start;
import static com.galnera.profile.ProfileTestSupport.waitUntil;
import static com.galnera.profile.ProfileTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnera.profile.activity.BlockMemberActivity;
import com.galnera.transder.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The blocked list comes from the server; a row opens the profile and its button unblocks.
 */
@RunWith(AppTestRunner.class)
public class BlockListTest {

    @Test
    public void blockedListShowsAndUnblocks() throws Exception {
        loginAlice();
        block(ALICE, BOB);
        block(ALICE, CAROL);
        BlockMemberActivity activity = start(BlockMemberActivity.class);
        waitUntil(() -> activity.blockedUsers.size() == 2);
        RecyclerView list = recycler(activity.findViewById(R.id.mRecyclerView));
        assertEquals(2, list.getAdapter().getItemCount());

        // Server row order is not relied on: whichever of the first two rows shows Bob is used.
        View bobRow = withText(row(list, 0), "Bob") != null ? row(list, 0) : row(list, 1);
        assertNotNull(withText(bobRow, "Bob"));
        click(bobRow.findViewById(R.id.ll_block_item));
        // The profile tap is checked through the started intent and its extra_user_id only; the
        // profile activity itself is not built.
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galnera.profile.activity.UserProfileActivity", profile.getComponent().getClassName());
        assertEquals(BOB, profile.getStringExtra("extra_user_id"));

        // Unblocking is checked on the server (no relation to BOB) and in the list (one entry
        // left), while the relation to CAROL stays.
        click(bobRow.findViewById(R.id.tv_block));
        waitUntil(() -> !blocks(ALICE, BOB));
        waitUntil(() -> activity.blockedUsers.size() == 1);
        assertTrue(blocks(ALICE, CAROL));
    }
}
