/*
 * Robolectric tests that logging out from the menu, on the date screen or the tasks screen, leaves
 * the app fully logged out. assertLoggedOut holds the shared checks: the login screen is next, the
 * current activity finishes, and the logged-in flag, stored user name, current user and REST
 * client cookies are all cleared.
 */
package com.bravilor.itransferEG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bravilor.itransferEG.ServiceInterface.TezOperationRestClient;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.utilities.PreferencesHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogOutTest extends StandIn {

    private static void assertLoggedOut(Activity activity) {
        // nextScreen from StandIn gives the intent of the next started screen, which must be the
        // login screen.
        assertEquals(AuthActivity.class.getName(), StandIn.nextScreen(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(PreferencesHandler.isLoggedIn());
        assertEquals("", PreferencesHandler.getStringValue(BookOfEli.SharedPreferencesUserName));
        assertNull(BookOfEli.CurrentUser);
        assertTrue(TezOperationRestClient.getCookies().isEmpty());
    }

    @Test
    public void logOutFromTheDateScreen() throws Exception {
        SelectDateActivity activity = SelectDateActivityTest.logInToDateScreen();
        shadowOf(activity).clickMenuItem(R.id.menu_logout);
        assertLoggedOut(activity);
    }

    @Test
    public void logOutFromTheTasksScreen() throws Exception {
        SelectDateActivity dates = SelectDateActivityTest.logInToDateScreen();
        // Continuing with the default dates opens the tasks screen, whose intent is built into
        // MainActivity.
        dates.findViewById(R.id.SDA_ContinueButton).performClick();
        Intent next = StandIn.nextScreen(dates);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_logout);
        assertLoggedOut(main);
    }
}
