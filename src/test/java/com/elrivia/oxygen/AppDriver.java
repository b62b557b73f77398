package com.elrivia.oxygen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric as a person would: starts activities the app starts, closes
 * finished ones, waits for the server's answers, and reads what a screen shows.
 */
public class AppDriver {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Activities covered by another one (paused and stopped). */
    private final java.util.Set<Activity> stopped = new java.util.HashSet<>();
    /** Intents for other apps (no component), in the order started. */
    public final java.util.List<Intent> external = new java.util.ArrayList<>();
    /** Activities started for a result, and who gets it when they finish. */
    private final Map<Activity, Activity> callers = new HashMap<>();

    public <A extends Activity> A start(Class<A> clazz) {
        return start(clazz, new Intent(ApplicationProvider.getApplicationContext(), clazz));
    }

    public <A extends Activity> A start(Class<A> clazz, Intent intent) {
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
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /**
     * Runs the main looper, then follows activities started and finished meanwhile.
     */
    @SuppressWarnings("unchecked")
    public void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                external.add(next);
                continue;
            }
            if (next != null) {
                try {
                    Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                        while (!stack.isEmpty()) close(stack.pop());
                    }
                    Activity caller = stack.stream().map(ActivityController::get).filter(a -> !a.isFinishing()).findFirst().orElse(null);
                    boolean forResult = caller != null && shadowOf(caller).getNextStartedActivityForResult().requestCode >= 0
                            && (next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0;
                    ActivityController<? extends Activity> below = stack.isEmpty() || stopped.contains(stack.peek().get()) ? null : stack.peek();
                    if (below != null) below.pause();
                    stack.push(Robolectric.buildActivity(clazz, next).setup());
                    if (below != null) stopped.add(below.stop().get());
                    if (forResult) callers.put(current(), caller);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                continue;
            }
            boolean popped = false;
            ActivityController<? extends Activity> top = stack.peek();
            for (ActivityController<? extends Activity> c : stack.toArray(new ActivityController[0])) {
                if (c.get().isFinishing()) {
                    stack.remove(c);
                    close(c);
                    Activity caller = callers.remove(c.get());
                    if (caller != null && !caller.isDestroyed())
                        shadowOf(caller).receiveResult(c.get().getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                    popped = true;
                }
            }
            if (popped && !stack.isEmpty() && stack.peek() != top) {
                if (stopped.remove(stack.peek().get())) stack.peek().restart();
                stack.peek().resume();
            }
            if (!popped) return;
        }
    }

    private void close(ActivityController<? extends Activity> c) {
        (stopped.remove(c.get()) ? c : c.pause().stop()).destroy();
    }

    /**
     * Waits up to 15 s, settling the app, until the condition holds.
     */
    public boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /**
     * Lets the app run for the given time, settling it.
     */
    public void run(long millis) {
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
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public <V extends View> V view(String idName) {
        Activity activity = current();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        android.widget.PopupWindow pop = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getLatestPopupWindow();
        if (pop != null && pop.isShowing() && pop.getContentView().findViewById(id) != null) return pop.getContentView().findViewById(id);
        return activity.findViewById(id);
    }

    /**
     * Waits for a view showing exactly this text (in the popup, the dialog or the screen) and taps
     * it, or the nearest tappable view around it (a list row).
     */
    public void clickText(String text) {
        View[] found = new View[1];
        if (!waitFor(() -> (found[0] = findText(text)) != null)) throw new IllegalArgumentException("no text " + text + " on " + screen());
        View v = found[0];
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    private View findText(String text) {
        java.util.List<View> roots = new java.util.ArrayList<>();
        android.widget.PopupWindow pop = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getLatestPopupWindow();
        if (pop != null && pop.isShowing()) roots.add(pop.getContentView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        roots.add(current().getWindow().getDecorView());
        for (View root : roots) {
            View v = findText(root, text);
            if (v != null) return v;
        }
        return null;
    }

    private View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = findText(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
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

    public String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    /**
     * What the current screen (and an open dialog) shows: a line per visible text, field and control.
     */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity activity = current();
        sb.append("== ").append(activity.getClass().getSimpleName()).append('\n');
        dump(activity.getWindow().getDecorView(), sb);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append("== dialog\n");
            dump(dialog.getWindow().getDecorView(), sb);
        }
        if (toast() != null) sb.append("== toast: ").append(toast()).append('\n');
        return sb.toString();
    }

    private void dump(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String kind = view instanceof EditText ? "field" : view instanceof CheckBox ? (((CheckBox) view).isChecked() ? "[x]" : "[ ]")
                    : view instanceof android.widget.Button ? "button" : "text";
            CharSequence hint = tv.getHint();
            if (tv.getText().length() > 0 || hint != null || !id.isEmpty()) {
                sb.append(kind).append(' ').append(id).append(": ").append(tv.getText());
                if (tv.getText().length() == 0 && hint != null) sb.append("(").append(hint).append(")");
                sb.append('\n');
            }
        } else if (view.isClickable() && !id.isEmpty()) {
            sb.append("tap ").append(id).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), sb);
        }
    }
}
