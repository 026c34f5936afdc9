// Stand-in for Firebase Authentication, which is not served here and not rebuilt: it only holds
// the signed-in user, whom the start example and the tests set.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * The real FirebaseAuth has no setCurrentUser; there a user comes from signing in.
     */
    public void setCurrentUser(FirebaseUser user) {
        currentUser = user;
    }
}
