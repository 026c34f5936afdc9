/*
 * Checks that the launcher lists the seeded topics in key order, and that tapping Science starts
 * QuizActivity with that topic and an empty done-questions list.
 */
package com.application.anshb.quizz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTopicsAndOpensTheTappedOne() {
        Sample.seed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView topics = main.findViewById(R.id.topicsListView);
        assertEquals(2, topics.getCount());
        assertEquals("History", topics.getItemAtPosition(0));
        assertEquals("Science", topics.getItemAtPosition(1));
        // The listener reads only the position, so a null view is enough; position 1 is Science.
        topics.performItemClick(null, 1, 1);
        Intent quiz = shadowOf(main).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("Science", quiz.getStringExtra("topic"));
        assertEquals(new ArrayList<String>(), quiz.getStringArrayListExtra("Done Questions"));
    }
}
