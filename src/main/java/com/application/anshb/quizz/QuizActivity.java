/*
 * Hosts one quiz question. The layout holds an OptionsFragment, and the back key goes to that
 * fragment instead of the default handling, so the fragment decides how leaving the quiz works.
 */
package com.application.anshb.quizz;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.application.anshb.quizz.Fragments.OptionsFragment;

/**
 * One question of a topic: OptionsFragment fills this layout's views and lists the options.
 */
public class QuizActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
    }

    @Override
    public void onBackPressed() {
        ((OptionsFragment)getSupportFragmentManager().findFragmentById(R.id.optionsFragment)).onBackPressed();
    }
}
