// Stand-in for Firebase Authentication's user: an e-mail and the password it was last given.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String email;
    private String password;

    public FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    /** Refuses, as the service does, a password shorter than six characters. */
    public Task<Void> updatePassword(String password) {
        if (password.length() < 6) {
            // Firebase fails with FirebaseAuthWeakPasswordException and may demand a recent
            // sign-in; this stub uses IllegalArgumentException and only checks length.
            return Tasks.forException(new IllegalArgumentException("Password should be at least 6 characters"));
        }
        this.password = password;
        return Tasks.forResult(null);
    }

    public String getPassword() {
        return password;
    }
}
