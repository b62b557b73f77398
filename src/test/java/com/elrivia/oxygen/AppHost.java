package com.elrivia.oxygen;

import com.elrivia.oxygen.ui.account.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: opens the launcher activity under Robolectric and prints each screen.
 * Steps given in -Dsteps, separated by ';': "type ID TEXT", "click ID", "tap TEXT" (the view or
 * row showing that text), "wait MS", "show".
 * Not a test: surefire runs it only when asked for with -Dtest=AppHost.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void start() {
        AppDriver app = new AppDriver();
        app.start(LoginActivity.class);
        System.out.println(app.screen());
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] parts = step.trim().split(" ", 3);
            switch (parts[0]) {
                case "type": app.type(parts[1], parts.length > 2 ? parts[2] : ""); break;
                case "click": app.click(parts[1]); break;
                case "tap": app.clickText(step.trim().substring(4)); break;
                case "wait": app.run(Long.parseLong(parts[1])); break;
                case "show": break;
                default: continue;
            }
            app.run(1500);
            System.out.println("> " + step.trim() + "\n" + app.screen());
        }
    }
}
