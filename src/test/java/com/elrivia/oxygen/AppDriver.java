/*
 * Keeps its own back stack of Robolectric ActivityControllers, and settle makes it follow what the
 * app did after start, type, click, clickText and pick. Started activities are built and pushed
 * with the one below paused and stopped. Finished ones are destroyed and popped, and their result
 * goes to the caller. Intents without a component are recorded in external, and permission
 * requests and gallery openings are answered when enabled. Views are looked up on the current
 * screen, and its showing dialog or popup is checked first. waitFor and run move the looper clock
 * in 20 ms steps, and screen renders visible views as text lines.
 */
package com.elrivia.oxygen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric as a person would: starts activities the app starts, closes
 * finished ones, waits for the server's answers, and reads what a screen shows.
 */
public class AppDriver {
    /**
     * Open screens with the top first (push and peek), kept in step with the app by settle and
     * close.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Activities covered by another one (paused and stopped). */
    private final java.util.Set<Activity> stopped = new java.util.HashSet<>();
    /** Intents for other apps (no component), in the order started. */
    public final java.util.List<Intent> external = new java.util.ArrayList<>();
    /** Activities started for a result, and who gets it when they finish. */
    private final Map<Activity, Activity> callers = new HashMap<>();
    /** Set by the start: runtime permissions the app asks for are allowed, as a person taps Allow. */
    public boolean allowPermissions;
    /** Set by the start: the picture the phone's gallery gives when the app opens it. */
    public File gallery;
    /**
     * Permission requests already answered, compared by identity. This stops the same last request
     * from being answered again on each settle round.
     */
    private final java.util.Set<Object> asked = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    public <A extends Activity> A start(Class<A> clazz) {
        return start(clazz, new Intent(ApplicationProvider.getApplicationContext(), clazz));
    }

    public <A extends Activity> A start(Class<A> clazz, Intent intent) {
        // setup drives create, start and resume at once; settle then follows whatever the new
        // screen starts.
        ActivityController<A> controller = Robolectric.buildActivity(clazz, intent).setup();
        stack.push(controller);
        settle();
        return controller.get();
    }

    /** Closes every open screen, so that none outlives its test (EventBus subscribers are JVM-wide). */
    public void close() {
        while (!stack.isEmpty()) close(stack.pop());
    }

    public Activity current() {
        // Null when no screen is open.
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /**
     * Runs the main looper, then follows activities started and finished meanwhile.
     */
    @SuppressWarnings("unchecked")
    public void settle() {
        // Runs at most 20 rounds, so screens that keep starting or finishing each other can't loop
        // forever. Each round handles one start or a batch of finishes, then runs the looper
        // again.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // An answered permission or gallery pick can queue more work, so the looper runs again
            // before anything else is checked.
            if (answerPermission() || answerGallery()) continue;
            Intent next = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
            // No component means an implicit intent for another app, which is recorded but not
            // started.
            if (next != null && next.getComponent() == null) {
                external.add(next);
                continue;
            }
            if (next != null) {
                try {
                    Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    // FLAG_ACTIVITY_CLEAR_TASK destroys the whole stack before the new screen is
                    // pushed.
                    if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                        while (!stack.isEmpty()) close(stack.pop());
                    }
                    // The caller is the topmost screen that isn't finishing. Its next
                    // start-for-result record tells whether a result was asked for (requestCode >=
                    // 0), except with NEW_TASK, where Android sends no result back.
                    Activity caller = stack.stream().map(ActivityController::get).filter(a -> !a.isFinishing()).findFirst().orElse(null);
                    boolean forResult = caller != null && shadowOf(caller).getNextStartedActivityForResult().requestCode >= 0
                            && (next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0;
                    // The screen below is paused and stopped only if not already stopped, in
                    // Android's order: pause the old screen, create the new one, then stop the
                    // old.
                    ActivityController<? extends Activity> below = stack.isEmpty() || stopped.contains(stack.peek().get()) ? null : stack.peek();
                    if (below != null) below.pause();
                    stack.push(Robolectric.buildActivity(clazz, next).setup());
                    if (below != null) stopped.add(below.stop().get());
                    // The pairing is remembered so the caller gets the result when the new screen
                    // finishes.
                    if (forResult) callers.put(current(), caller);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                continue;
            }
            boolean popped = false;
            ActivityController<? extends Activity> top = stack.peek();
            // Loops over a copy, since screens are removed during the loop and any of them may be
            // finishing, not only the top.
            for (ActivityController<? extends Activity> c : stack.toArray(new ActivityController[0])) {
                if (c.get().isFinishing()) {
                    stack.remove(c);
                    close(c);
                    // A screen started for a result hands its result code and intent to its
                    // caller, unless that caller is already destroyed.
                    Activity caller = callers.remove(c.get());
                    if (caller != null && !caller.isDestroyed())
                        shadowOf(caller).receiveResult(c.get().getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                    popped = true;
                }
            }
            // When the top changed, the newly exposed screen is restarted if it was stopped and
            // then resumed, as after a back press.
            if (popped && !stack.isEmpty() && stack.peek() != top) {
                if (stopped.remove(stack.peek().get())) stack.peek().restart();
                stack.peek().resume();
            }
            // Nothing started and nothing finished, so the app is settled.
            if (!popped) return;
        }
    }

    private boolean answerPermission() {
        ShadowActivity.PermissionsRequest request = current() == null ? null : shadowOf(current()).getLastRequestedPermission();
        // Looks only at the latest request, and only when allowPermissions is set and the request
        // hasn't been answered yet.
        if (!allowPermissions || request == null || !asked.add(request)) return false;
        System.out.println("== permission asked: " + String.join(", ", request.requestedPermissions) + " (allowed)");
        shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).grantPermissions(request.requestedPermissions);
        // An array of zeros means every permission is granted, since PERMISSION_GRANTED is 0.
        int[] results = new int[request.requestedPermissions.length];
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** With the start's picture set: the gallery, once open, gives it. */
    private boolean answerGallery() {
        Activity top = current();
        // Acts only when a picture is set and the top screen is a live activity from the
        // PictureSelector library's package.
        if (gallery == null || top == null || top.isFinishing() || !top.getClass().getName().startsWith("com.luck.picture.lib")) return false;
        System.out.println("== gallery: picked " + gallery);
        pickInGallery(gallery);
        return true;
    }

    /**
     * The phone's gallery is a device: the user's pick is played by answering the result listener
     * the app gave PictureSelector with the picture, then closing the gallery.
     */
    public void pickInGallery(File picture) {
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setRealPath(picture.getPath());
        // The MIME type comes from the extension: .png gives image/png, and anything else gives
        // image/jpeg.
        media.setMimeType(picture.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
        // Calls the static listener the app registered with PictureSelector using a one-item list,
        // then finishes the gallery so settle pops it.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        current().finish();
    }

    /**
     * A screen that is already stopped is destroyed directly, while a running one is paused and
     * stopped first. This keeps the lifecycle order legal.
     */
    private void close(ActivityController<? extends Activity> c) {
        (stopped.remove(c.get()) ? c : c.pause().stop()).destroy();
    }

    /**
     * Waits up to 15 s, settling the app, until the condition holds.
     */
    public boolean waitFor(BooleanSupplier condition) {
        // The deadline is in wall-clock time, but each step also moves the looper clock 20 ms
        // after sleeping at least 5 ms. So 15 s real can cover up to about 3000 steps, or 60 s of
        // app time.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) return true;
        }
        // Returns false on timeout, and callers assert on that.
        return false;
    }

    /**
     * Lets the app run for the given time, settling it.
     */
    public void run(long millis) {
        // Real time sets the length, so how much looper time passes depends on how fast each step
        // runs.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /**
     * Moves the main looper's clock on by 20 ms, as real time passes, and settles the app.
     */
    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        settle();
        try {
            // The short sleep lets background threads, such as network calls, make progress
            // between steps.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public <V extends View> V view(String idName) {
        Activity activity = current();
        // Ids are looked up by name in the app's resources; getIdentifier returns 0 for an unknown
        // name.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = dialog();
        // A showing dialog, then a showing popup, takes precedence over the screen when it holds
        // the id.
        if (dialog != null && dialog.findViewById(id) != null) return dialog.findViewById(id);
        PopupWindow pop = popup();
        if (pop != null && pop.getContentView().findViewById(id) != null) return pop.getContentView().findViewById(id);
        return activity.findViewById(id);
    }

    /**
     * Waits for a view showing exactly this text (in the popup, the dialog or the screen) and taps
     * it, or the nearest tappable view around it (a list row).
     */
    public void clickText(String text) {
        View[] found = new View[1];
        // found[0] carries the match out of the lambda, and the failure message includes the
        // screen dump.
        if (!waitFor(() -> (found[0] = findText(text)) != null)) throw new IllegalArgumentException("no text " + text + " on " + screen());
        View v = found[0];
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    private View findText(String text) {
        java.util.List<View> roots = new java.util.ArrayList<>();
        PopupWindow pop = popup();
        if (pop != null) roots.add(pop.getContentView());
        Dialog dialog = dialog();
        if (dialog != null) roots.add(dialog.getWindow().getDecorView());
        roots.add(current().getWindow().getDecorView());
        for (View root : roots) {
            for (View v : shown(root, new java.util.ArrayList<>())) {
                // The whole text must match exactly. Roots are searched in order: popup, dialog,
                // then screen.
                if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
            }
        }
        return null;
    }

    /** The showing dialog of the current screen, or null. */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts, and only while it is showing and belongs to the current
        // screen.
        return dialog != null && dialog.isShowing() && ownedByCurrent(dialog.getContext()) ? dialog : null;
    }

    /** The showing popup of the current screen, or null. */
    private PopupWindow popup() {
        PopupWindow pop = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getLatestPopupWindow();
        return pop != null && pop.isShowing() && ownedByCurrent(pop.getContentView().getContext()) ? pop : null;
    }

    private boolean ownedByCurrent(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return !(context instanceof Activity) || context == current();
    }

    /** The visible views under this one, itself first, in the printout's order. */
    private static java.util.List<View> shown(View view, java.util.List<View> found) {
        // An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return found;
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    public void type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
        settle();
    }

    public void click(String idName) {
        View v = view(idName);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + current());
        v.performClick();
        settle();
    }

    /**
     * Turns a wheel to a value it shows, or moves a seek bar to a value as a drag from its thumb that
     * ends there.
     */
    public void pick(String idName, String value) {
        View v = view(idName);
        if (v instanceof NumberPicker) {
            NumberPicker wheel = (NumberPicker) v;
            String[] shown = wheel.getDisplayedValues();
            // Without displayed values, the value is the number itself. With them, the list index
            // is offset by min; for example, values a, b, c with min 0 give 2 for c. A missing
            // value gives indexOf -1, which lands below min and throws.
            int index = shown == null ? Integer.parseInt(value) : Arrays.asList(shown).indexOf(value) + wheel.getMinValue();
            if (index < wheel.getMinValue() || index > wheel.getMaxValue()) throw new IllegalArgumentException(idName + " shows no " + value);
            // setValue doesn't call the picker's value listener the way a user's scroll does.
            wheel.setValue(index);
        } else if (v instanceof SeekBar) {
            SeekBar bar = (SeekBar) v;
            // In pixels, the track starts at the left padding and spans the width minus both
            // paddings, and y is the vertical middle.
            float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight(), y = bar.getHeight() / 2f;
            // For example, width 200, left padding 10, range 0..100 and progress 25 give from = 10
            // + 200×25/100 = 60. Value 75 gives to = 160.
            float from = bar.getPaddingLeft() + width * (bar.getProgress() - bar.getMin()) / (bar.getMax() - bar.getMin());
            float to = bar.getPaddingLeft() + width * (Float.parseFloat(value) - bar.getMin()) / (bar.getMax() - bar.getMin());
            long t = SystemClock.uptimeMillis();
            // Down at the thumb, then move and up at the target 20 ms apart, so the bar sees a
            // drag start, change and stop.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, to, y, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, y, 0));
        } else {
            throw new IllegalArgumentException("no wheel or seek bar " + idName + " on " + current());
        }
        settle();
    }

    /** Clicks the n-th (from 1) shown view with this id on the screen, in the printout's order (a list's rows). */
    public void click(String idName, int n) {
        int id = current().getResources().getIdentifier(idName, "id", current().getPackageName());
        java.util.List<View> found = new java.util.ArrayList<>();
        for (View v : shown(current().getWindow().getDecorView(), new java.util.ArrayList<>())) if (v.getId() == id) found.add(v);
        // n counts from 1, and fewer matches than n throws.
        if (found.size() < n) throw new IllegalArgumentException("no view " + idName + " " + n + " on " + current());
        found.get(n - 1).performClick();
        settle();
    }

    public String toast() {
        // The text of the latest toast shown, or null if none has been.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    /**
     * What the current screen (and its open dialog or popup) shows: a line per visible text, field,
     * control, wheel, seek bar and chart.
     */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity activity = current();
        sb.append("== ").append(activity.getClass().getSimpleName()).append('\n');
        dump(activity.getWindow().getDecorView(), sb);
        Dialog dialog = dialog();
        if (dialog != null) {
            sb.append("== dialog\n");
            dump(dialog.getWindow().getDecorView(), sb);
        }
        PopupWindow pop = popup();
        if (pop != null) {
            sb.append("== popup\n");
            dump(pop.getContentView(), sb);
        }
        if (toast() != null) sb.append("== toast: ").append(toast()).append('\n');
        return sb.toString();
    }

    private void dump(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Only ids in the app's own resource package (top byte 0x7f) are named; framework and
        // generated ids print as empty.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        String selected = view.isSelected() ? " (selected)" : "";
        if (view instanceof NumberPicker) {
            NumberPicker wheel = (NumberPicker) view;
            String[] shown = wheel.getDisplayedValues();
            // Prints the current entry (the displayed value at value minus min), then the range.
            // That range is min .. max without displayed values, first .. last when there are more
            // than 12, or else every value joined.
            sb.append("wheel ").append(id).append(": ").append(shown == null ? String.valueOf(wheel.getValue()) : shown[wheel.getValue() - wheel.getMinValue()])
                    .append(" (").append(shown == null ? wheel.getMinValue() + " .. " + wheel.getMaxValue()
                    : shown.length > 12 ? shown[0] + " .. " + shown[shown.length - 1] : String.join(", ", shown)).append(")\n");
            // A wheel's inner views are skipped, so its text field prints no second line.
            return;
        } else if (view instanceof SeekBar) {
            sb.append("seek ").append(id).append(": ").append(((SeekBar) view).getProgress()).append('\n');
        } else if (view instanceof Chart) {
            sb.append("chart ").append(id).append(':');
            ChartData<?> data = ((Chart<?>) view).getData();
            for (int i = 0; data != null && i < data.getDataSetCount(); i++) {
                for (int j = 0; j < data.getDataSetByIndex(i).getEntryCount(); j++) {
                    Entry e = data.getDataSetByIndex(i).getEntryForIndex(j);
                    // Each entry prints as x=y, with whole numbers shown without a decimal, e.g.
                    // 3=97.5.
                    sb.append(' ').append(number(e.getX())).append('=').append(number(e.getY()));
                }
            }
            sb.append('\n');
        } else if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // CompoundButton is tested before Button, which it extends, so checkboxes show [x] or
            // [ ] instead of button.
            String kind = view instanceof EditText ? "field" : view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x]" : "[ ]")
                    : view instanceof android.widget.Button ? "button" : "text";
            CharSequence hint = tv.getHint();
            // Empty texts with neither a hint nor an app id are left out to keep the dump short.
            if (tv.getText().length() > 0 || hint != null || !id.isEmpty()) {
                sb.append(kind).append(' ').append(id).append(": ").append(tv.getText());
                // An empty field shows its hint in parentheses.
                if (tv.getText().length() == 0 && hint != null) sb.append("(").append(hint).append(")");
                sb.append(selected).append('\n');
            }
        } else if (view.isClickable() && !id.isEmpty()) {
            sb.append("tap ").append(id).append(selected).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), sb);
        }
    }

    private static String number(float value) {
        // Whole values drop the decimal, so 60.0 prints as 60 while 97.5 stays 97.5.
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
