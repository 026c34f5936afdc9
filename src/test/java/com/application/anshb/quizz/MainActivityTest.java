package com.application.anshb.quizz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void seed() {
        Sample.seed();
    }

    @Test
    public void listsTopicsAndOpensTheTappedOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView topics = main.findViewById(R.id.topicsListView);
        assertEquals(2, topics.getCount());
        assertEquals("History", topics.getItemAtPosition(0));
        assertEquals("Science", topics.getItemAtPosition(1));
        topics.performItemClick(null, 1, 1);
        Intent quiz = shadowOf(main).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("Science", quiz.getStringExtra("topic"));
        assertEquals(new ArrayList<String>(), quiz.getStringArrayListExtra("Done Questions"));
    }

    @Test
    public void buttonsOpenTheOtherScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.leaderboardButton, R.id.settingsButton, R.id.infoButton, R.id.shareButton};
        Class<?>[] screens = {LeaderboardActivity.class, SettingsActivity.class, InfoActivity.class, ShareActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
