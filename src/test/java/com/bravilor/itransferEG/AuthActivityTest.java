package com.bravilor.itransferEG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @Test
    public void launcherShowsTheLoginForm() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.bravilor.itransferEG");
        String launcherClass = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        assertEquals(AuthActivity.class.getName(), launcherClass);

        ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class).setup();
        AuthActivity activity = controller.get();
        assertNotNull(activity.<EditText>findViewById(R.id.AA_LoginNameEditText));
        assertNotNull(activity.<EditText>findViewById(R.id.AA_PasswordEditText));
        assertEquals("Log in", activity.<Button>findViewById(R.id.AA_LoginButton).getText().toString());
    }
}
