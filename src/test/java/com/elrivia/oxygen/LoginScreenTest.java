/*
 * Checks that the app's launcher entry resolves to the login activity, and that starting that
 * activity shows the phone and password fields, the privacy checkbox and a login button labelled
 * "Log in".
 */
package com.elrivia.oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.elrivia.oxygen.ui.account.LoginActivity;

import org.junit.Test;

public class LoginScreenTest extends AppTest {
    @Test
    public void startOpensLoginWithItsViews() throws Exception {
        // The query is limited to the app's own package, so get(0) below is this app's launcher
        // entry; if nothing resolves, get(0) throws instead of returning null.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        ResolveInfo launcher = ApplicationProvider.getApplicationContext().getPackageManager().queryIntentActivities(main, 0).get(0);
        assertEquals(LoginActivity.class.getName(), launcher.activityInfo.name);

        // Starts the class the launcher entry names rather than LoginActivity directly, so the
        // view checks apply to the screen the launcher really opens.
        app.start(Class.forName(launcher.activityInfo.name).asSubclass(android.app.Activity.class));
        assertNotNull(app.<EditText>view("et_phone"));
        assertNotNull(app.<EditText>view("et_password"));
        assertNotNull(app.<CheckBox>view("cb_privacy"));
        assertEquals("Log in", app.<Button>view("btn_login").getText().toString());
    }
}
