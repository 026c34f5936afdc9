/*
 * Plays the seeded Science topic. One test goes from the launcher through all three questions with
 * right answers, checking the question order, timer, score and what is saved. The others start
 * QuizActivity from a built intent with a chosen score and lives, then drive wrong answers,
 * time-outs, spent lives, game over and the back key. Each question is a new activity, so every
 * step opens the intent the previous one started.
 */
package com.application.anshb.quizz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @Before
    public void seed() {
        Sample.seed();
    }

    @Test
    public void rightAnswersPlayATopicFromTheLauncherToTheEnd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView)main.findViewById(R.id.topicsListView)).performItemClick(null, 1, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Questions arrive in key order, not in the order Sample wrote them.
        String[] questions = {"What is H2O?", "Which gas do plants take in?", "Which planet is red?"};
        String[] answers = {"Water", "Carbon dioxide", "Mars"};
        // What is H2O? has three options; the other two questions have two each.
        int[] optionCounts = {3, 2, 2};
        QuizActivity quiz = null;
        for (int i = 0; i < questions.length; i++) {
            quiz = open(intent);
            assertEquals(questions[i], text(quiz, R.id.quizQuestionTextView));
            assertEquals("10", text(quiz, R.id.timerText));
            assertEquals("Lives: 3", text(quiz, R.id.lifeTextView));
            assertEquals(optionCounts[i], ((RecyclerView)quiz.findViewById(R.id.optionsRecyclerView)).getChildCount());
            CardView right = option(quiz, answers[i]);
            right.performClick();
            assertEquals(Color.GREEN, right.getCardBackgroundColor().getDefaultColor());
            // No score extra comes from the launcher, so the score goes 5, 10, 15.
            assertEquals("Score: " + 5 * (i + 1), text(quiz, R.id.scoreTextView));
            // The stored 10 is Anna's seeded score until the last right answer ends the game and
            // saves 15.
            assertEquals(i < 2 ? "10" : "15", Sample.score());
            intent = shadowOf(quiz).getNextStartedActivity();
        }
        // No activity follows the third question; the overlay shows the final score instead.
        assertNull(intent);
        assertTrue(text(quiz, R.id.overlayTextView).contains("over!\nFinal score: 15"));
    }

    @Test
    public void wrongOptionSavesAndSpendsALifeOrEndsTheGame() {
        // Score 10 and one life, so one mistake can still go on.
        QuizActivity quiz = open(intent(10, 1));
        CardView wrong = option(quiz, "Salt");
        wrong.performClick();
        assertEquals(Color.RED, wrong.getCardBackgroundColor().getDefaultColor());
        assertEquals("7", Sample.score());
        quiz.findViewById(R.id.lifeButton).performClick();
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Arrays.asList("What is H2O?"), next.getStringArrayListExtra("Done Questions"));
        assertEquals(7, next.getIntExtra("score", -1));
        // The life button spent the only life, so zero lives go forward.
        assertEquals(0, next.getIntExtra("lives", -1));

        quiz = open(next);
        // The next question is Which gas do plants take in?; Oxygen is wrong, so 7 − 3 = 4 is
        // saved, and with no lives left the game ends.
        option(quiz, "Oxygen").performClick();
        assertEquals("4", Sample.score());
        assertTrue(text(quiz, R.id.overlayTextView).contains("Game over!"));
        assertEquals(View.GONE, quiz.findViewById(R.id.lifeButton).getVisibility());
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void timeUpSpendsALifeOrEndsTheGameAndBackSavesNothing() {
        QuizActivity quiz = open(intent(20, 1));
        // Advancing the clock ten seconds runs the countdown to onFinish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.overlayFrameLayout).getVisibility());
        // A time-out with a life left saves nothing.
        assertEquals("10", Sample.score());
        quiz.findViewById(R.id.lifeButton).performClick();
        quiz = open(shadowOf(quiz).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(text(quiz, R.id.overlayTextView).contains("Game over!"));
        // The second time-out has no lives left, so it ends the game, and the game's end saves 20.
        assertEquals("20", Sample.score());

        // A History quiz with score 30 and no lives, left through the back key.
        ActivityController<QuizActivity> left = Robolectric.buildActivity(QuizActivity.class, intent(30, 0).putExtra("topic", "History")).setup();
        left.get().onBackPressed();
        assertTrue(left.get().isFinishing());
        RecyclerView options = left.get().findViewById(R.id.optionsRecyclerView);
        left.pause().stop().destroy();
        // Running the clock after the activity is gone must not save 30, because onFinish checks
        // isFinishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("20", Sample.score());
        // An option written after leaving must not reach the old adapter, which keeps its two
        // options.
        Sample.question("History", "Who built the pyramids?", "Egyptians", "Greeks");
        assertEquals(2, options.getAdapter().getItemCount());
    }

    private static Intent intent(int score, int lives) {
        return new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class).putExtra("topic", "Science")
                .putStringArrayListExtra("Done Questions", new ArrayList<String>())
                .putExtra("score", score).putExtra("lives", lives);
    }

    /**
     * Starts and resumes the activity, then idles the main looper so the database fills in the
     * question and its options.
     */
    private static QuizActivity open(Intent intent) {
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return quiz;
    }

    /**
     * Finds the card whose option text matches, failing the test if there is none.
     */
    private static CardView option(QuizActivity quiz, String text) {
        RecyclerView options = quiz.findViewById(R.id.optionsRecyclerView);
        for (int i = 0; i < options.getChildCount(); i++) {
            CardView card = (CardView)options.getChildAt(i);
            if (((TextView)card.findViewById(R.id.optionTextView)).getText().toString().equals(text)) {
                return card;
            }
        }
        throw new AssertionError("no option " + text);
    }

    private static String text(QuizActivity quiz, int id) {
        return ((TextView)quiz.findViewById(id)).getText().toString();
    }
}
