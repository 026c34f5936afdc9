/*
 * Plays one question of a topic as cards of options. The caller feeds the database's questions,
 * options and answers in delivery order through addQuestion, addOption and addAnswer, and only the
 * first question not yet done keeps its options. timerStart reads score and lives from the
 * activity's intent and starts a ten-second countdown. A tap or the time-out closes the question
 * once. Going on restarts the same activity from a copy of its intent carrying the done list,
 * score and lives, so each question is a new activity; setActivity, setOverlayFrame and timerStart
 * must run before a card can be tapped or the timer can finish.
 */
package com.application.anshb.quizz.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.application.anshb.quizz.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

/**
 * Cards for the options of one question: the first question of the topic that is not done yet.
 * Runs its countdown and the game's rules: right +5, wrong -3, a life to go on after a wrong
 * option or a time-out. Score and lives travel to the next question in the intent.
 */
public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionsViewHolder> {

    Context mContext;
    ArrayList<String> mOptions;
    /**
     * Runs parallel to mOptions: entry i holds the value delivered with option i. An option is
     * right when its text equals its own entry.
     */
    ArrayList<String> mAnswers = new ArrayList<>();
    /**
     * Every question of the topic in delivery order, done or not; nextQuestion scans this list to
     * find what remains.
     */
    ArrayList<String> mQuestions = new ArrayList<>();
    ArrayList<String> mDoneQuestions = new ArrayList<>();
    /**
     * Stays empty until the current question is picked, which is why addQuestion tests isEmpty.
     */
    String mQuestion = "";
    // The database delivers a question's options right after the question, so they belong to the
    // current question only while this is set.
    boolean takingOptions;
    /**
     * Set by the first choice or by the time-out, so later taps are ignored.
     */
    boolean answered;
    /**
     * Loaded from the intent in timerStart and carried to the next question by nextQuestion.
     */
    int score, lives;
    TextView mScoreText, mLifeText, mQuestionText;
    CountDownTimer mTimer;
    Activity mActivity;
    FrameLayout mOverlayFrame;

    public OptionsAdapter(Context context, ArrayList<String> options) {
        mContext = context;
        mOptions = options;
    }

    public void timerStart(final TextView timer, TextView scoreText, TextView lifeText) {
        Intent intent = ((Activity)mContext).getIntent();
        score = intent.getIntExtra("score", 0);
        lives = intent.getIntExtra("lives", 3);
        mScoreText = scoreText;
        mLifeText = lifeText;
        showScore();
        // Runs 10000 ms with a tick every 1000 ms. The tick rounds up, so 9400 ms left gives (9400
        // + 999) / 1000 = 10: the display starts at 10 and never shows 0 before onFinish.
        mTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timer.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                timer.setText("0");
                // Leaving the quiz (back or exit) finishes the activity and ends nothing else.
                if (!mActivity.isFinishing()) {
                    // Marks the question answered, so a tap on a card after the time-out does
                    // nothing.
                    answered = true;
                    loseOrGoOn("Time up!");
                }
            }
        }.start();
    }

    public void setQuestionText(TextView questionText) {
        mQuestionText = questionText;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setOverlayFrame(FrameLayout overlayFrame) {
        mOverlayFrame = overlayFrame;
    }

    public void setDoneQuestions(ArrayList<String> doneQuestions) {
        mDoneQuestions = doneQuestions;
    }

    /**
     * takingOptions is recomputed on every call, so options that follow any later question are
     * dropped. For example, with done = [What is H2O?] and questions arriving as What is H2O?,
     * Which gas do plants take in?, Which planet is red?, the first is skipped, the second becomes
     * mQuestion and the third turns takingOptions off.
     */
    public String addQuestion(String question) {
        mQuestions.add(question);
        takingOptions = mQuestion.isEmpty() && !mDoneQuestions.contains(question);
        if (takingOptions) {
            mQuestion = question;
        }
        return question;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public void addOption(String option) {
        if (takingOptions) {
            mOptions.add(option);
        }
    }

    public void addAnswer(String answer) {
        if (takingOptions) {
            mAnswers.add(answer);
        }
    }

    /**
     * Cancelling the timer first stops onFinish from also ending the question. A right answer is
     * not saved here: the database sees the score only after a wrong answer or when the game ends.
     */
    private void choose(OptionsViewHolder holder) {
        if (answered) {
            return;
        }
        answered = true;
        mTimer.cancel();
        int position = holder.getAdapterPosition();
        // The tapped card's adapter position is used to read the option and its answer at the same
        // index.
        if (mOptions.get(position).equals(mAnswers.get(position))) {
            holder.optionCardView.setCardBackgroundColor(Color.GREEN);
            score += 5;
            showScore();
            nextQuestion();
        } else {
            holder.optionCardView.setCardBackgroundColor(Color.RED);
            score -= 3;
            showScore();
            // A wrong answer is saved at once; for example, 10 − 3 = 7 is stored before any life
            // is spent.
            saveScore();
            loseOrGoOn("Wrong answer!");
        }
    }

    /**
     * With no lives left the game ends. Otherwise the overlay shows the message, and its life
     * button spends one life and moves on. For example, one life goes forward as zero, and the
     * next mistake ends the game.
     */
    private void loseOrGoOn(String message) {
        if (lives == 0) {
            endGame(message + "\nGame over!");
            return;
        }
        ((TextView)mOverlayFrame.findViewById(R.id.overlayTextView)).setText(message);
        mOverlayFrame.findViewById(R.id.lifeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lives--;
                nextQuestion();
            }
        });
        mOverlayFrame.setVisibility(View.VISIBLE);
    }

    private void nextQuestion() {
        // The done list is copied, so the list passed to setDoneQuestions is left unchanged.
        ArrayList<String> done = new ArrayList<>(mDoneQuestions);
        done.add(mQuestion);
        for (String question : mQuestions) {
            if (!done.contains(question)) {
                // Copying the activity's own intent keeps the topic. finish() removes the old
                // instance, so only one question screen stays open.
                Intent next = new Intent(mActivity.getIntent());
                next.putStringArrayListExtra("Done Questions", done);
                next.putExtra("score", score);
                next.putExtra("lives", lives);
                mActivity.startActivity(next);
                mActivity.finish();
                return;
            }
        }
        endGame("The quiz is over!");
    }

    /**
     * Saves the final score and hides the life button, which leaves no way forward from the
     * overlay.
     */
    private void endGame(String message) {
        saveScore();
        ((TextView)mOverlayFrame.findViewById(R.id.overlayTextView)).setText(message + "\nFinal score: " + score);
        mOverlayFrame.findViewById(R.id.lifeButton).setVisibility(View.GONE);
        mOverlayFrame.setVisibility(View.VISIBLE);
    }

    private void showScore() {
        mScoreText.setText("Score: " + score);
        mLifeText.setText("Lives: " + lives);
    }

    private void saveScore() {
        String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        FirebaseDatabase.getInstance().getReference("quizz").child("Users").child(email.replace(".", ""))
                .child("Score").setValue(String.valueOf(score));
    }

    @Override
    public OptionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.options_list_view, parent, false));
    }

    @Override
    public void onBindViewHolder(final OptionsViewHolder holder, int position) {
        holder.optionTextView.setText(mOptions.get(position));
        // The listener keeps the holder, and choose reads its position at tap time, so a moved row
        // still checks the right option.
        holder.optionCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose(holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOptions.size();
    }

    public class OptionsViewHolder extends RecyclerView.ViewHolder {

        CardView optionCardView;
        TextView optionTextView;

        public OptionsViewHolder(View itemView) {
            super(itemView);
            optionCardView = itemView.findViewById(R.id.optionsCardView);
            optionTextView = itemView.findViewById(R.id.optionTextView);
        }
    }
}
