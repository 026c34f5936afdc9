/*
 * Fills a static information screen. The title gets a custom font loaded from the app's assets.
 * The welcome line and the long description are written as HTML strings and converted into styled
 * text before being set on their views.
 */
package com.application.anshb.quizz;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

public class InfoActivity extends AppCompatActivity {

    /**
     * Views from activity_info, looked up once in onCreate after setContentView.
     */
    TextView title, welcomeText, desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        title = findViewById(R.id.infoTitle);
        welcomeText = findViewById(R.id.welcomeText);
        desc = findViewById(R.id.desc);
        // The font is read from the assets folder at this relative path each time the activity is
        // created, and only the title uses it.
        Typeface myfont = Typeface.createFromAsset(getAssets(),"font/Pasadena-Serial-Bold.ttf");
        title.setTypeface(myfont);
        // The markup is kept in strings so bold, colour and line breaks can be applied without
        // separate views.
        String welcomeline = "<b>Welcome to the family Quizz game!</b>";
        // Line breaks are written as <br> because HTML conversion treats ordinary newlines as
        // whitespace, and the font color tags become coloured spans. The rules and point values in
        // this text are display copy only; nothing here reads or enforces them.
        String description = "<br>Test your brain and enrich your knowledge with interesting and tricky GK questions!" +
                "<br><br>There are a variety of topics to choose from. Select any topic you like and start answering the questions in given time!" +
                "<br><br><font color='blue'>NOTE : This App requires a Working Internet Connection to run!" +
                "<br></font><br><font size='32'>Game features-" +
                "<br></font><br>1. You can create your own account and set your public name, email and private password." +
                "<br><br>2. There are more than 10 topics of questions (more will be added soon)." +
                "<br><br>3. User friendly interface and easy navigation for a smooth experience!" +
                "<br><br>4. Public leaderboard to show where you stand among the other players!" +
                "<br><br>5. Update and modify your profile, name and password." +
                "<br><br>6. Trusted security of personal information." +
                "<br><br>7. Free of any viruses and malwares (scanned by top antivirus applications)." +
                "<br><br><br><font size='32'>" +
                "Game rules-<br></font><br>1. First of all you have to create your own account to play this game. SignUp by pressing the signup button, fill up your details and you are good to go!" +
                "<br><br>2. Choose from the topics listed. Once you click on any topic the timer will start. You will get 10 seconds to answer each question. On clicking on correct answer, the option will turn <font color='green'>GREEN" +
                "</font>, and <font color='red'>RED</font> otherwise." +
                "<br><br>3. If your answer is correct, you can continue to the next question, and if not, you can use a LIFE to continue to the next question, or if you don't have a life, game over." +
                "<br><br>4. You will get +5 points for each right answer, and -3 points for each wrong answer." +
                "<br><br>5. Your score will be updated ONLY IF you play to the end or select a wrong option, in case you press the back button or exit in between your score WILL NOT be updated." +
                "<br><br>6. If you fail to answer a question in the given time, if you have a LIFE you can revive yourself and continue to the next question, otherwise the game will be over and score will be updated." +
                "<br><br>7. You can check your rank among other players in the leaderboards section." +
                "<br><br><br>NOTE - The application is still in beta version. Please report any error/bug you find in the app. That will help us to fix and improve your experience. Thank you." +
                "<br><br><br><font color='red'><strong>Made with love by Jordan Vale. Aayiye shuru karte hai!!<br></strong></font>";
        // Html.fromHtml turns the tags into a Spanned carrying style spans, which the TextView
        // renders as one block.
        desc.setText(Html.fromHtml(description));
        welcomeText.setText(Html.fromHtml(welcomeline));
    }
}
