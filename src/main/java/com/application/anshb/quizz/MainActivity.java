/*
 * Launcher screen: lists the quiz topics read from quizz/Topics and starts the other screens. A
 * child listener appends each topic key to a shared list that backs an ArrayAdapter on the
 * ListView. A tap reads that same list at the tapped position and starts QuizActivity for that
 * topic. Four buttons each start one screen through opens. Because the rows and the click handler
 * read the one list, a row's position always names its own topic.
 */
package com.application.anshb.quizz;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

/**
 * Launcher: lists the quiz topics from the database and opens the other screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Shared by the adapter, the database listener and the click handler. The ArrayAdapter
        // shows this list directly, so adding to it and notifying is enough to show a new topic.
        final ArrayList<String> topics = new ArrayList<>();
        final ArrayAdapter<String> topicsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, topics);
        ListView topicsListView = findViewById(R.id.topicsListView);
        topicsListView.setAdapter(topicsAdapter);
        topicsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent quizIntent = new Intent(MainActivity.this, QuizActivity.class);
                quizIntent.putExtra("topic", topics.get(position));
                // The empty done-questions list starts the topic from its first question. Score
                // and lives are not sent, so OptionsAdapter falls back to 0 and 3.
                quizIntent.putStringArrayListExtra("Done Questions", new ArrayList<String>());
                startActivity(quizIntent);
            }
        });
        // Each child under Topics is one topic, and only its key, the topic name, is kept.
        // Existing topics arrive in key order, so History is listed before Science.
        FirebaseDatabase.getInstance().getReference("quizz").child("Topics").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                topics.add(dataSnapshot.getKey());
                topicsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        opens(R.id.leaderboardButton, LeaderboardActivity.class);
        opens(R.id.settingsButton, SettingsActivity.class);
        opens(R.id.infoButton, InfoActivity.class);
        opens(R.id.shareButton, ShareActivity.class);
    }

    /**
     * Makes the button with the given id start the given activity class. screen is final so the
     * anonymous listener can capture it.
     */
    private void opens(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
