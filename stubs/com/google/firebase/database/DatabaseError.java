// Stand-in for Firebase's DatabaseError: the in-memory tree never cancels a listener.
package com.google.firebase.database;

/**
 * Empty, unlike Firebase's, which carries a code and a message.
 */
public class DatabaseError {
}
