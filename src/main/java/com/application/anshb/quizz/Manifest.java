/*
 * Holds the app's custom permission name as a string constant.
 */
package com.application.anshb.quizz;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.application.anshb.quizz.permission.C2D_MESSAGE";
    }
}
