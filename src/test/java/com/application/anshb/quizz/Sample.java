package com.application.anshb.quizz;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/** Seeds the Firebase stand-in with two topics and four players, and signs Anna in. */
final class Sample {

    /**
     * Returns the signed-in user, so a test can check its password later.
     */
    static FirebaseUser seed() {
        FirebaseDatabase.reset();
        FirebaseUser anna = new FirebaseUser("anna@mail.com");
        FirebaseAuth.getInstance().setCurrentUser(anna);
        question("Science", "What is H2O?", "Water", "Salt", "Sugar");
        question("Science", "Which planet is red?", "Mars", "Venus");
        question("Science", "Which gas do plants take in?", "Carbon dioxide", "Oxygen");
        question("History", "Who built the pyramids?", "Egyptians", "Romans");
        player("anna@mailcom", "Anna", "10");
        player("ben@mailcom", "Ben", "25");
        player("cleo@mailcom", "Cleo", "10");
        player("dev@mailcom", "Dev", "40");
        player("eve@mailcom", "Eve", "3");
        return anna;
    }

    /** The first option is the answer, stored as the value of every option. */
    static void question(String topic, String question, String answer, String... others) {
        // Stored as Topics/topic/question/option, with the answer as each option's value.
        DatabaseReference options = FirebaseDatabase.getInstance().getReference("quizz").child("Topics").child(topic).child(question);
        // The right option is the one whose value equals its own key.
        options.child(answer).setValue(answer);
        for (String other : others) {
            options.child(other).setValue(answer);
        }
    }

    static void player(String key, String name, String score) {
        // The score is stored as a string, the same form saveScore writes.
        FirebaseDatabase.getInstance().getReference("quizz").child("Users").child(key).setValue(new User(name, score));
    }

    static String score() {
        // Anna's key is her email with the dot removed.
        return value("quizz/Users/anna@mailcom/Score");
    }

    static String value(String path) {
        // A one-element array lets the anonymous listener hand its value back.
        final String[] value = new String[1];
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                value[0] = snapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        return value[0];
    }
}
