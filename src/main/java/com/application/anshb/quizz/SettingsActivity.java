/*
 * Lets the signed-in user change the display name stored in the database and the account password.
 * A click on the update button runs independent checks in order. If all fields are empty it shows
 * a notice and goes back. A non-empty name starts a scan of quizz/Users for the user's own node
 * and writes the name there. A non-empty new password that matches its confirmation is sent to
 * Firebase Auth. Because the checks are separate ifs, one click can do both updates, and each
 * success opens its own dialog whose OK button finishes the activity.
 */
package com.application.anshb.quizz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

public class SettingsActivity extends AppCompatActivity {

    FirebaseDatabase mFirebaseDatabase;
    FirebaseUser mFirebaseUser;
    FirebaseAuth mFirebaseAuth;
    /**
     * Name and both password fields start empty; email is filled from the account and only
     * displayed.
     */
    TextView Name, email, npass, cpass;
    AppCompatButton updateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mFirebaseAuth = FirebaseAuth.getInstance();
        // getCurrentUser returns null when nobody is signed in, and the getEmail call below would
        // then throw, so a user must be signed in before this activity starts.
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        Name = findViewById(R.id.setName);
        email = findViewById(R.id.setEmail);
        email.setText(mFirebaseUser.getEmail());
        npass = findViewById(R.id.setnPass);
        cpass = findViewById(R.id.setcPass);
        updateButton = findViewById(R.id.updateButton);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With all three fields empty, every later check fails as well, so nothing else
                // runs after going back even though this branch does not return.
                if(Name.getText().toString().length()==0 && npass.getText().toString().length()==0 && cpass.getText().toString().length()==0)
                {
                    Toast.makeText(SettingsActivity.this, "No info provided, exiting", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }
                if(Name.getText().toString().length()!=0)
                {
                    // A child listener first delivers every existing user node, one call each, so
                    // the matching node is found by scanning them all.
                    mFirebaseDatabase.getReference("quizz").child("Users").addChildEventListener(new ChildEventListener() {
                        @Override
                        public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                            if(dataSnapshot.getKey().equals(mFirebaseUser.getEmail().replace(".","")))
                            {
                                // Found: this click's listener is done, so a later click neither
                                // writes nor shows its dialog again.
                                mFirebaseDatabase.getReference("quizz").child("Users").removeEventListener(this);
                                // The name is read again at callback time, so the value written is
                                // whatever the field holds when the match arrives, not what it
                                // held at the click.
                                mFirebaseDatabase.getReference("quizz").child("Users").child(dataSnapshot.getKey()).child("name").setValue(Name.getText().toString());
                                AlertDialog alertDialog = new AlertDialog.Builder(SettingsActivity.this).create();
                                alertDialog.setTitle("Success");
                                alertDialog.setMessage("Settings Updated Successfully!");
                                alertDialog.setIcon(R.drawable.ic_trophy);

                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        SettingsActivity.this.finish();
                                    }
                                });
                                // The dialog is skipped when the activity is already finishing,
                                // for instance after the OK of the password dialog.
                                if(!SettingsActivity.this.isFinishing())
                                {
                                    alertDialog.show();
                                }
                            }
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
                // The password path needs both fields filled and equal. Otherwise a toast says
                // which condition failed and nothing is sent.
                if(npass.getText().toString().length()!=0)
                {
                    if(cpass.getText().toString().length()!=0)
                    {
                        if(npass.getText().toString().equals(cpass.getText().toString())){
                            // updatePassword runs asynchronously and returns a Task. The success
                            // dialog waits for it, and a refusal is shown instead.
                            mFirebaseUser.updatePassword(npass.getText().toString()).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if(!task.isSuccessful())
                                    {
                                        // The task's exception message is shown as is. Firebase
                                        // Auth refuses, for example, a password it considers too
                                        // weak, or a change when the sign-in is not recent.
                                        Toast.makeText(SettingsActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    AlertDialog alertDialog = new AlertDialog.Builder(SettingsActivity.this).create();
                                    alertDialog.setTitle("Success");
                                    alertDialog.setMessage("Settings Updated Successfully!");
                                    alertDialog.setIcon(R.drawable.ic_trophy);

                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            SettingsActivity.this.finish();
                                        }
                                    });
                                    if(!SettingsActivity.this.isFinishing())
                                    {
                                        alertDialog.show();
                                    }
                                }
                            });
                        }
                        else{
                            Toast.makeText(SettingsActivity.this, "Passwords do not match!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(SettingsActivity.this, "Please confirm new password!", Toast.LENGTH_SHORT).show();
                    }
                }
                // A confirmation typed without a new password gets the same message as the reverse
                // case.
                if(cpass.getText().toString().length()!=0 && npass.getText().toString().length()==0)
                    Toast.makeText(SettingsActivity.this, "Please confirm new password!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
