/*
 * Shows every player stored under quizz/Users as a ranked list. onCreate builds a
 * LeaderboardAdapter on an empty names list and an empty scores list, sets its font and attaches
 * it to a vertical RecyclerView. A child listener on the Users node then hands each player's name
 * and score to the adapter and refreshes the list. Rows appear one by one as the database delivers
 * players. Only additions are handled; changes, removals, moves and cancellation do nothing.
 */
package com.application.anshb.quizz;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.application.anshb.quizz.adapters.LeaderboardAdapter;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

/**
 * Every player of the database, ranked by LeaderboardAdapter.
 */
public class LeaderboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);
        final ArrayList<String> names = new ArrayList<>();
        final LeaderboardAdapter mLeaderboardAdapter = new LeaderboardAdapter(this, names, new ArrayList<String>());
        // The font is loaded from the app's assets and given to the adapter before any row is
        // bound, so every row uses it.
        mLeaderboardAdapter.setFont(Typeface.createFromAsset(getAssets(), "font/Pasadena-Serial-Bold.ttf"));
        RecyclerView mRecyclerView = findViewById(R.id.leaderboardRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mLeaderboardAdapter);
        // onChildAdded fires once for each player already stored when the listener is attached,
        // and again for each player added later.
        FirebaseDatabase.getInstance().getReference("quizz").child("Users").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                // Each child is mapped onto User, whose name and Score fields are what the adapter
                // receives.
                User user = dataSnapshot.getValue(User.class);
                mLeaderboardAdapter.addPlayerName(user.name);
                mLeaderboardAdapter.addPlayerScore(user.Score);
                // The serial number comes from the size of the names list that was handed to the
                // adapter's constructor.
                mLeaderboardAdapter.addSno(names.size());
                // Every row is redrawn after each player, so the adapter can reorder the whole
                // list each time.
                mLeaderboardAdapter.notifyDataSetChanged();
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
    }
}
