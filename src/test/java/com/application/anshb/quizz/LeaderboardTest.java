/*
 * Checks the leaderboard on the seeded data. Opened from the launcher button, it must list all
 * five players by score with serial numbers, trophies on the first three rows, and a highlight on
 * the signed-in player Anna's row. It also checks that sort orders scores as numbers and keeps
 * ties in their original order.
 */
package com.application.anshb.quizz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.anshb.quizz.adapters.LeaderboardAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

    /**
     * Every test starts from freshly seeded data with Anna signed in.
     */
    @Before
    public void seed() {
        Sample.seed();
    }

    @Test
    public void ranksEveryPlayerFromTheLauncher() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.leaderboardButton).performClick();
        // Starts the leaderboard with the intent the launcher actually fired, then idles the main
        // looper so the database deliveries run.
        LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = board.findViewById(R.id.leaderboardRecyclerView);
        // Anna and Cleo both have 10, and Anna was added first, so she ranks above Cleo.
        String[] expected = {"1. Dev 40", "2. Ben 25", "3. Anna 10", "4. Cleo 10", "5. Eve 3"};
        assertEquals(expected.length, rows.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            View row = rows.getChildAt(i);
            assertEquals(expected[i], text(row, R.id.ld_sno) + " " + text(row, R.id.playerTextView) + " " + text(row, R.id.playerScoreView));
            assertEquals(i < 3, ((ImageView)row.findViewById(R.id.top_trophy)).getDrawable() != null);
            // Only Anna's row, at index 2, carries the GradientDrawable highlight.
            assertEquals(i == 2, row.findViewById(R.id.playerRelativeLayout).getBackground() instanceof GradientDrawable);
        }
        // A recycled holder loses the highlight, and a fresh one bound to Anna gets it again.
        RecyclerView.ViewHolder anna = rows.getChildViewHolder(rows.getChildAt(2));
        // Rebinding Anna's holder to Dev at position 0 must clear the highlight.
        rows.getAdapter().bindViewHolder(anna, 0);
        assertNull(anna.itemView.findViewById(R.id.playerRelativeLayout).getBackground());
        rows.getAdapter().bindViewHolder(anna = rows.getAdapter().createViewHolder(rows, 0), 2);
        assertTrue(anna.itemView.findViewById(R.id.playerRelativeLayout).getBackground() instanceof GradientDrawable);
    }

    @Test
    public void sortComparesScoresAsNumbersAndKeepsTiesInOrder() {
        // As numbers, 9 is below 12 and 100. String order would put "9" above "100" and "12". The
        // two 9s belong to b and d and must stay in that order.
        ArrayList<String> names = new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e"));
        ArrayList<String> scores = new ArrayList<>(Arrays.asList("-3", "9", "12", "9", "100"));
        // sort reorders the names and scores lists together and in place.
        new LeaderboardAdapter(Robolectric.setupActivity(MainActivity.class), names, scores).sort();
        assertEquals(Arrays.asList("100", "12", "9", "9", "-3"), scores);
        assertEquals(Arrays.asList("e", "c", "b", "d", "a"), names);
    }

    private static String text(View row, int id) {
        return ((TextView)row.findViewById(id)).getText().toString();
    }
}
