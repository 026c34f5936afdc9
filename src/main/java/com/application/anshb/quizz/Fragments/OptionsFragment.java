/*
 * Loads one quiz topic from the Firebase Realtime Database into an OptionsAdapter shown in a
 * RecyclerView. onActivityCreated reads the topic and the list of done questions from the host
 * activity's intent. It hands the adapter the activity's timer, score, life, question and overlay
 * views, then listens on quizz/Topics/<topic>. Each question child found there opens a second
 * listener on that question's node, whose children become options and answers. Every listener is
 * kept in mListeners so onDestroyView can detach it, and a pause of the fragment finishes the
 * whole activity.
 */
package com.application.anshb.quizz.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.application.anshb.quizz.R;
import com.application.anshb.quizz.adapters.OptionsAdapter;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static android.content.ContentValues.TAG;

public class OptionsFragment extends Fragment {


    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    FirebaseDatabase mFirebaseDatabase;
    RecyclerView mRecyclerView;

    CardView cardView;

    // Each database listener added below, under the reference it was added to.
    final Map<DatabaseReference, ChildEventListener> mListeners = new HashMap<>();

    private String mParam1;
    private String mParam2;

    /**
     * The framework keeps arguments set on a fragment when it recreates that fragment, so the
     * values travel in a Bundle rather than through a constructor.
     */
    public static OptionsFragment newInstance(String param1, String param2) {
        OptionsFragment fragment = new OptionsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public OptionsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built through the empty constructor has no arguments, and both params then
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // cardView comes from a separate, unattached inflation of options_list_view. The view
        // returned below is a fresh inflation of fragment_options and does not contain it.
        cardView = inflater.inflate(R.layout.options_list_view, container, false).findViewById(R.id.optionsCardView);
        return inflater.inflate(R.layout.fragment_options, container, false);
    }

    @Override
    public void onPause() {
        // Any pause ends the host activity, including another app coming to the front, so a quiz
        // cannot be resumed after leaving it.
        getActivity().finish();
        super.onPause();

    }

    /**
     * Fragment has no back-press callback of its own, so this runs only when some caller invokes
     * it directly.
     */
    public void onBackPressed()
    {
        getActivity().finish();
    }

    /**
     * Leaving the quiz destroys the view, and the listeners that fill it are removed.
     */
    @Override
    public void onDestroyView() {
        // Each stored listener is detached from the reference it was added to, so database
        // callbacks stop reaching the adapter and views once the view is gone.
        for (Map.Entry<DatabaseReference, ChildEventListener> listener : mListeners.entrySet()) {
            listener.getKey().removeEventListener(listener.getValue());
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        final ArrayList<String> questionList = new ArrayList<>();
        // Receives the raw value of each option as it arrives, before any trimming.
        final ArrayList<String> optionList = new ArrayList<>();
        Intent topicIntent = getActivity().getIntent();
        final String topic = topicIntent.getStringExtra("topic");
        // Both extras come from the intent that started the host activity, and topic becomes a
        // path segment below.
        final ArrayList<String> doneQuestions = topicIntent.getStringArrayListExtra("Done Questions");
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // getView already works here because onCreateView has returned by the time this callback
        // runs.
        super.onActivityCreated(savedInstanceState);
        mRecyclerView = getView().findViewById(R.id.optionsRecyclerView);
        // The adapter starts empty and grows as database callbacks deliver questions and options.
        final OptionsAdapter mOptionsAdapter = new OptionsAdapter(getContext(), new ArrayList<String>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mOptionsAdapter);
        // These views are looked up in the activity's layout, not the fragment's, so the host
        // layout must contain every one of these ids.
        TextView score = getActivity().findViewById(R.id.scoreTextView);
        TextView life = getActivity().findViewById(R.id.lifeTextView);
        final TextView questionText = getActivity().findViewById(R.id.quizQuestionTextView);
        TextView timerText = getActivity().findViewById(R.id.timerText);
        mOptionsAdapter.timerStart(timerText,score,life);
        mOptionsAdapter.setQuestionText(questionText);
        mOptionsAdapter.setActivity(getActivity());
        FrameLayout mFrameLayout = getActivity().findViewById(R.id.overlayFrameLayout);
        mOptionsAdapter.setOverlayFrame(mFrameLayout);
        // The overlay is raised above its siblings and then hidden, so whenever it is made visible
        // it covers the rest of its parent.
        mFrameLayout.bringToFront();
        mFrameLayout.setVisibility(View.INVISIBLE);
        // Handed over before the listener is attached, so the adapter has the list before the
        // first addQuestion call.
        mOptionsAdapter.setDoneQuestions(doneQuestions);
        DatabaseReference topicReference = mFirebaseDatabase.getReference("quizz").child("Topics").child(topic);
        // addChildEventListener returns the listener it was given, so the map holds the exact
        // instance that removeEventListener needs later.
        mListeners.put(topicReference, topicReference.addChildEventListener(new ChildEventListener() {

            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                // Called once for each existing child of the topic and then for each new one. The
                // key goes to addQuestion, and its trimmed return value names the question node
                // read next, so it must match a key under the topic.
                String question = mOptionsAdapter.addQuestion(dataSnapshot.getKey());
                question = question.trim();
                // The question view is refreshed from the adapter after every question is added.
                questionText.setText(mOptionsAdapter.getQuestion());
                DatabaseReference questionReference = mFirebaseDatabase.getReference("quizz").child("Topics").child(topic).child(question);
                // One nested listener per question, each stored under its own question reference.
                mListeners.put(questionReference, questionReference.addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                        // Under a question node, each child key is an option and its string value
                        // goes to addAnswer. A child with no value gives null here, and the trim
                        // call then throws.
                        String option = dataSnapshot.getKey();
                        option = option.trim();
                        String answer = dataSnapshot.getValue(String.class);
                        answer = answer.trim();
                        optionList.add(dataSnapshot.getValue(String.class));
                        mOptionsAdapter.addOption(option);
                        mOptionsAdapter.addAnswer(answer);
                        mOptionsAdapter.notifyItemInserted(mOptionsAdapter.getItemCount());
                    }

                    // Changes, removals, moves and cancellations are ignored, so edits made after
                    // loading never reach the adapter.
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
                }));
            }

            // The same holds for the topic node: only additions are handled.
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
        }));
        // Runs right after the listener is attached, before any database callback has been
        // delivered.
        Log.d(TAG, String.valueOf(questionList.size()));
    }
}
