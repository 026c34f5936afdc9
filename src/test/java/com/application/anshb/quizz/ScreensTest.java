/*
 * Drives the other launcher screens, each opened through its button with the intent the launcher
 * fired. Settings must update the name or the password, toast each password mistake, and close
 * when every field is empty. Info must show its title font and a description rendered from markup
 * inside a ScrollView. Share must open a chooser for a plain-text send from both the overlay and
 * the button.
 */
package com.application.anshb.quizz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The user seed signs in, kept so the tests can read its password.
     */
    FirebaseUser anna;

    @Before
    public void seed() {
        anna = Sample.seed();
    }

    @Test
    public void settingsChangeTheNameOrThePassword() {
        SettingsActivity settings = open(R.id.settingsButton, SettingsActivity.class);
        assertEquals("anna@mail.com", text(settings, R.id.setEmail));
        // Only the name is filled, so the blank password fields leave the password alone.
        update(settings, "Annie", "", "");
        assertEquals("Annie", Sample.value("quizz/Users/anna@mailcom/name"));
        assertEquals("Settings Updated Successfully!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Clears the recorded dialog, so the next check sees only the second update's dialog.
        ShadowAlertDialog.reset();
        // A fresh settings screen changes only the password, and the name Annie must survive.
        update(open(R.id.settingsButton, SettingsActivity.class), "", "secret", "secret");
        assertEquals("secret", anna.getPassword());
        assertEquals("Settings Updated Successfully!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("Annie", Sample.value("quizz/Users/anna@mailcom/name"));
    }

    @Test
    public void settingsToastTheMistakesAndLeaveWhenEmpty() {
        SettingsActivity settings = open(R.id.settingsButton, SettingsActivity.class);
        // Each row holds a new password, a confirmation and the expected toast. Either field alone
        // gives the same toast, and "short" has five characters, one under six.
        String[][] mistakes = {{"new", "other", "Passwords do not match!"},
                {"new", "", "Please confirm new password!"}, {"", "new", "Please confirm new password!"},
                {"short", "short", "Password should be at least 6 characters"}};
        for (String[] mistake : mistakes) {
            update(settings, "", mistake[0], mistake[1]);
            assertEquals(mistake[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the mistakes may change the password, show the success dialog or close the
        // screen.
        assertNull(anna.getPassword());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(settings.isFinishing());
        update(settings, "", "", "");
        assertEquals("No info provided, exiting", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void infoShowsTheTitleFontAndTheRenderedText() {
        InfoActivity info = open(R.id.infoButton, InfoActivity.class);
        assertEquals("font/Pasadena-Serial-Bold.ttf", shadowOf(((TextView)info.findViewById(R.id.infoTitle)).getTypeface())
                .getFontDescription().getFamilyName());
        assertEquals("Welcome to the family Quizz game!", text(info, R.id.welcomeText));
        String desc = text(info, R.id.desc);
        // The rules heading is present and no tag characters are, so the markup was rendered
        // rather than shown raw.
        assertTrue(desc.contains("Game rules-") && !desc.contains("<"));
        assertTrue(info.findViewById(R.id.desc).getParent().getParent() instanceof ScrollView);
    }

    @Test
    public void shareOpensAChooserFromTheOverlayAndTheButton() {
        ShareActivity share = open(R.id.shareButton, ShareActivity.class);
        for (int view : new int[] {R.id.shareOverlay, R.id.imageButton}) {
            share.findViewById(view).performClick();
            Intent chooser = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
            // The chooser wraps the actual send intent, which carries the type, subject and text.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals("New Android Quiz Game", send.getStringExtra(Intent.EXTRA_SUBJECT));
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Like improving your GK?"));
        }
    }

    private static <T extends Activity> T open(int button, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Fills all three fields, taps update, then idles the main looper so database callbacks,
     * toasts and dialogs run before the checks.
     */
    private static void update(SettingsActivity settings, String name, String password, String confirmation) {
        ((TextView)settings.findViewById(R.id.setName)).setText(name);
        ((TextView)settings.findViewById(R.id.setnPass)).setText(password);
        ((TextView)settings.findViewById(R.id.setcPass)).setText(confirmation);
        settings.findViewById(R.id.updateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView)activity.findViewById(id)).getText().toString();
    }
}
