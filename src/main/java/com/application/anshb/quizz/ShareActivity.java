/*
 * Shows a share screen where tapping either the overlay frame or the image button opens the same
 * system share flow with a fixed promotional message.
 */
package com.application.anshb.quizz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Both click targets call shareIt, so they behave identically.
        FrameLayout mFrameLayout= findViewById(R.id.shareOverlay);
        mFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareIt();
            }
        });
        ImageButton mImageButton = findViewById(R.id.imageButton);
        mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareIt();
            }
        });
    }

    /**
     * Builds a plain-text ACTION_SEND intent with a subject and a body. Wrapping it in
     * createChooser makes the system show the app picker every time instead of reusing a default
     * app.
     */
    public void shareIt()
    {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Like improving your GK? You should try the Android game \"Quizz\" \n\nIts a family Quiz game where you can test your GK with many topics and some tricky and interesting questions. Compete to rank 1 in the leaderboards. Competitions will be held soon with exiting rewards..!\n\nIts available on the play store, download now: \n\nhttps://play.google.com/store/apps/details?id=com.application.anshb.quizz" +
                "\n\nAnd don't forget to share with your friends and increase the community..!!";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "New Android Quiz Game");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
}
