/*
 * Robolectric tests of the login screen: the launcher entry, a correct and a wrong password, an
 * empty field and a user already logged in. logIn fills both fields and clicks the button without
 * waiting, so callers wait with idleUntil for the asynchronous answer, or read the toast at once
 * when the check is local. Other test classes reuse logIn to get past this screen.
 */
package com.bravilor.itransferEG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.utilities.PreferencesHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest extends StandIn {

    /** Types the login name and password on the login screen and taps "Log in". */
    public static AuthActivity logIn(String loginName, String password) {
        // setup() runs the activity through create, start and resume, so the views exist before
        // they are filled.
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        activity.<EditText>findViewById(R.id.AA_LoginNameEditText).setText(loginName);
        activity.<EditText>findViewById(R.id.AA_PasswordEditText).setText(password);
        // Returns right after the click; the server call it starts may still be running.
        activity.<Button>findViewById(R.id.AA_LoginButton).performClick();
        return activity;
    }

    @Test
    public void launcherShowsTheLoginForm() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent, limited to this package, must resolve first to the login screen.
        assertEquals(AuthActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.AA_LoginNameEditText));
        assertNotNull(activity.findViewById(R.id.AA_PasswordEditText));
        assertEquals("Log in", activity.<Button>findViewById(R.id.AA_LoginButton).getText().toString());
    }

    @Test
    public void rightPasswordReachesTheDateScreenWithTheUserKept() throws Exception {
        AuthActivity activity = logIn("guide1", "guide1pass");
        // The activity finishes once login succeeds; idleUntil waits for the asynchronous answer.
        assertTrue(StandIn.idleUntil(activity::isFinishing));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectDateActivity.class.getName(), next.getComponent().getClassName());
        // The user is kept both in BookOfEli.CurrentUser and in the preference values read here.
        assertEquals(1515, BookOfEli.CurrentUser.getUserId());
        assertTrue(PreferencesHandler.isLoggedIn());
        assertEquals("Ahmed Hassan", PreferencesHandler.getStringValue("UserName"));
        assertEquals("5732", PreferencesHandler.getStringValue("CountryId"));
        assertEquals("5734", PreferencesHandler.getStringValue("RegionId"));
    }

    @Test
    public void wrongPasswordStaysWithItsMessage() throws Exception {
        AuthActivity activity = logIn("guide1", "wrong");
        assertTrue(StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Wrong login name or password", ShadowToast.getTextOfLatestToast());
        // A refused login starts no screen, so the next started activity is null.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(!activity.isFinishing() && !PreferencesHandler.isLoggedIn());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyCall() {
        AuthActivity activity = logIn("guide1", "");
        // The toast is read with no idling, so the empty password must be refused synchronously
        // before any network call, and the button stays enabled.
        assertEquals("Please enter your login name and password", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.<Button>findViewById(R.id.AA_LoginButton).isEnabled());
    }

    @Test
    public void loggedInUserGoesStraightOn() {
        // Setting the flag before the activity is built makes it skip the form and go straight to
        // the date screen.
        PreferencesHandler.setLoggedIn(true);
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        assertEquals(SelectDateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
