/*
 * Holds a player's name and score, both stored as strings.
 */
package com.application.anshb.quizz;

public class User {

    public String name;
    public String Score;
    public User(){}
    public User(String username, String score)
    {
        this.name = username;
        this.Score = score;
    }
}
