// Stand-in for Firebase's DatabaseReference: a path into the in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path.isEmpty() ? key : path + "/" + key);
    }

    /** Stores a String as a leaf, any other object as its public fields. */
    public void setValue(Object value) {
        // Firebase's setValue returns a Task and writes asynchronously; this stub returns nothing
        // and writes at once.
        database.set(path, value);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unlisten(path, listener);
    }

    public void addValueEventListener(ValueEventListener listener) {
        // Returns nothing, unlike Firebase, which returns the listener.
        database.listen(path, listener);
    }
}
