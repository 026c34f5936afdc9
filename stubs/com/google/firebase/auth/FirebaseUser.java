// Stand-in for Firebase Authentication's user: an e-mail and the password it was last given.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String email;
    private String password;

    public FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void updatePassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
