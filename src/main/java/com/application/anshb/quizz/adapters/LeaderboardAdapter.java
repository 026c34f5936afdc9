/*
 * Shows a leaderboard in a RecyclerView from two parallel string lists, names and scores, where
 * index k of each belongs to the same player. The constructor numbers the ranks 1 to n in snoList,
 * builds five gradient backgrounds, and starts a Firebase listener that keeps the signed-in user's
 * name up to date. Every bind re-sorts both lists by score, highest first, and then fills the row
 * with the name, score, bold rank and a trophy. A row whose name equals the stored name gets the
 * last gradient as its background.
 */
package com.application.anshb.quizz.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.application.anshb.quizz.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import static android.content.ContentValues.TAG;

public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.LeaderboardCustomViewHolder>{

    boolean colored;
    /**
     * One-based rank labels, read by adapter position, so the list must be at least as long as
     * mNames. It is filled only in the constructor and through addSno.
     */
    ArrayList<Integer> snoList;
    ArrayList<String> mNames = new ArrayList<>();
    /**
     * Each entry is parsed with Integer.parseInt during sort, so it must be an integer string, or
     * sorting throws NumberFormatException.
     */
    ArrayList<String> mScores = new ArrayList<>();
    ArrayList<GradientDrawable> mGradientDrawables;
    Context mContext;
    Typeface textfont;
    String name;

    public void setColored(boolean mColored) {
        colored = mColored;
    }

    public void addSno(int sno) {
        snoList.add(sno);
    }

    /**
     * Set to 1 in the constructor and raised once per bind through inci.
     */
    int i;
    public void inci(){
        i++;
    }

    // Bubble sort of scores in descending order, moving names along with their scores
    public void sort() {
        int n1 = mScores.size();
        Log.d(TAG, "Size of n1:" + n1);
        // Each pass moves the smallest remaining score to the end. For example, scores 5,9,7 with
        // names A,B,C become 9,5,7 with B,A,C and then 9,7,5 with B,C,A in the first pass, and the
        // second pass swaps nothing.
        for (int i = 0; i < n1; i++)
            for (int j = 0; j < n1 - i - 1; j++) {
                // The comparison is numeric, so "10" ranks above "9". Because it is strict, equal
                // scores keep their earlier relative order.
                if (Integer.parseInt(mScores.get(j + 1)) > Integer.parseInt(mScores.get(j))) {
                    Log.d(TAG, "Compared scores: " + mScores.get(j + 1) + " and " + mScores.get(j));
                    String t = mScores.get(j);
                    mScores.set(j, mScores.get(j + 1));
                    mScores.set(j + 1, t);
                    String t1 = mNames.get(j);
                    mNames.set(j, mNames.get(j + 1));
                    mNames.set(j + 1, t1);

                }
            }

        for (int i = 0; i < mScores.size(); i++) {
            Log.d(TAG, "Player Score List after sorting: " + mScores.get(i));
        }
    }


    /**
     * Replaces the list references but leaves snoList as it is and tells the RecyclerView nothing,
     * so the caller must keep the rank count in line and refresh the view.
     */
    public  void setArrayList(ArrayList<String> scores, ArrayList<String> names){
        mNames = names;
        mScores = scores;
    }

    public void bubbleSort(){
        sort();
    }

    public void addPlayerName(String playerName){
        mNames.add(playerName);
    }

    public void addPlayerScore(String playerScore){
        mScores.add(playerScore);
    }

    public LeaderboardAdapter(Context context, ArrayList<String> names, ArrayList<String> scores){
        mContext = context;
        // Keeps the caller's list objects themselves, so the caller's later additions appear in
        // this adapter.
        mNames = names;
        mScores = scores;
        mGradientDrawables = new ArrayList<>();
        fillGradientList(mContext);
        snoList = new ArrayList<>();
        i = 1;
        // Ranks cover only the names present at construction, for example 1, 2 and 3 for three
        // names.
        for (int i = 1; i <= mNames.size(); i++){
            snoList.add(i);
        }

        for (int i = 0; i < snoList.size(); i++){
            Log.d(TAG, "Sno list: " + snoList.get(i));
        }

        final FirebaseAuth mFirebaseAuth = FirebaseAuth.getInstance();
        final FirebaseUser mFirebaseUser = mFirebaseAuth.getCurrentUser();
        // A signed-in user with an email is required here, because FirebaseAuth returns null for
        // getCurrentUser when no one is signed in.
        String email = mFirebaseUser.getEmail();
        FirebaseDatabase mFirebaseDatabase = FirebaseDatabase.getInstance();

        DatabaseReference userreference = mFirebaseDatabase.getReference().child("quizz")
                .child("Users").child(email.replace(".", "")).child("name");
        userreference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The listener stays registered and overwrites name on each change. Until the
                // first callback name is null, so no row matches it and none is highlighted.
                name = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    @Override
    public LeaderboardCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.players_list_view, parent, false);
        return new LeaderboardAdapter.LeaderboardCustomViewHolder(view);
    }

    /**
     * Adds five gradients in a fixed order. onBindViewHolder uses index 4 for the signed-in
     * player's row.
     */
    private void fillGradientList(Context context){
        mGradientDrawables.add(getTempGradientDrawable(ContextCompat.getColor(context,R.color.gradient_1_start)
                ,ContextCompat.getColor(context,R.color.gradient_1_end)));
        mGradientDrawables.add(getTempGradientDrawable(ContextCompat.getColor(context,R.color.gradient_2_start)
                ,ContextCompat.getColor(context,R.color.gradient_2_end)));
        mGradientDrawables.add(getTempGradientDrawable(ContextCompat.getColor(context,R.color.gradient_3_start)
                ,ContextCompat.getColor(context,R.color.gradient_3_end)));
        mGradientDrawables.add(getTempGradientDrawable(ContextCompat.getColor(context,R.color.gradient_4_start)
                ,ContextCompat.getColor(context,R.color.gradient_4_end)));
        mGradientDrawables.add(getTempGradientDrawable(ContextCompat.getColor(context,R.color.gradient_5_start)
                ,ContextCompat.getColor(context,R.color.gradient_5_end)));
    }

    private GradientDrawable getTempGradientDrawable(int start,int end){
        // Each call creates a new drawable, so each list entry has its own gradient object.
        GradientDrawable mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL,new int[]{start,end});
        mGradientDrawable.setDither(true);
        mGradientDrawable.setGradientCenter(mGradientDrawable.getIntrinsicWidth() / 8, mGradientDrawable.getIntrinsicHeight() / 2);
        mGradientDrawable.setCornerRadius(20f);
        mGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        mGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mGradientDrawable.setUseLevel(true);
        return mGradientDrawable;
    }

    public void setFont(Typeface font){
        textfont = font;
    }

    @Override
    public void onBindViewHolder(LeaderboardCustomViewHolder holder, int position) {
        for (int i = 0; i < snoList.size(); i++){
            Log.d(TAG, "Sno list: " + snoList.get(i));
        }


        for (int i = 0; i < mNames.size(); i++){
            Log.d(TAG, "Names list: " + mNames.get(i));
        }

        // Sorting again before each lookup means the position always refers to score order, even
        // after addPlayerName or addPlayerScore changed the lists between binds. Each bind costs
        // quadratic time in the list size.
        sort();
        String playerName = mNames.get(position);
        String playerScore = mScores.get(position);



        holder.playerTextView.setTypeface(textfont);
        holder.playerTextView.setText(playerName);
        Log.d(TAG, "Setted name: "+playerName);
        Log.d(TAG, "Setted score: "+playerScore);
        holder.playerScoreView.setText(playerScore);
        // Shows the rank in bold, for example "3." at position 2 when ranks started at 1.
        holder.ld_sno.setText(Html.fromHtml("<b>" + snoList.get(position) + ".</b>"));
        // Only ranks 1 to 3 get a trophy. Other rows clear the image, because a recycled holder
        // may still show one.
        if(snoList.get(position) == 1 || snoList.get(position) == 2 || snoList.get(position) == 3){
            holder.trophy.setImageResource(R.drawable.trophy_player);
        } else{
            holder.trophy.setImageDrawable(null);
        }
        inci();

        // Highlight the signed-in player's row. Other rows clear it, because holders are recycled.
        if(holder.playerTextView.getText().equals(name)){
            Log.d(TAG, "Current checkName:" + holder.playerTextView.getText().toString());
            holder.playerRelativeLayout.setBackgroundDrawable(mGradientDrawables.get(4));
            colored = true;
        } else {
            holder.playerRelativeLayout.setBackgroundDrawable(null);
        }
    }

    /**
     * Looks up the row's child views once, so binding does not search the layout again.
     */
    public class LeaderboardCustomViewHolder extends RecyclerView.ViewHolder{

        private TextView ld_sno;
        private TextView playerTextView;
        private TextView playerScoreView;
        RelativeLayout playerRelativeLayout;
        CardView playerCardView;
        ImageView trophy;

        public LeaderboardCustomViewHolder(View itemView) {
            super(itemView);
            ld_sno = itemView.findViewById(R.id.ld_sno);
            playerTextView = itemView.findViewById(R.id.playerTextView);
            playerScoreView = itemView.findViewById(R.id.playerScoreView);
            playerRelativeLayout = itemView.findViewById(R.id.playerRelativeLayout);
            playerCardView = itemView.findViewById(R.id.playersCardView);
            trophy = itemView.findViewById(R.id.top_trophy);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the names list alone, so the scores list and snoList need at least
        // as many entries.
        return mNames.size();
    }
}
