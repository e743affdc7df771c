/*
 * Provides test helpers shared by MainActivityTest and StartTest. launch starts the activity that
 * the manifest names as launcher and records its controller, and destroyAll closes every recorded
 * controller. row and text read the list by position. Each test that launches must end with
 * destroyAll, as the @After in both classes does.
 */
package rk.android.app.androiddeviceids;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a person would: started from its manifest, rows scrolled into view. */
class Screen
{
    /**
     * The list is static, so it outlives test instances and is emptied only by destroyAll.
     */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    static MainActivity launch() throws ClassNotFoundException
    {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launch intent, and the cast on return fails if that
        // launcher is not MainActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume until it is visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        launched.add(controller);
        return (MainActivity) controller.get();
    }

    /** AppCompat keeps every live activity in a static list and recreates each on a night mode change. */
    static void destroyAll()
    {
        for (ActivityController<?> controller : launched)
            controller.close();
        launched.clear();
    }

    static View row(Activity activity, int position)
    {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Scrolling and then idling lets the layout bind the holder. Without it, a row off screen
        // has no holder and reading itemView would fail on null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id)
    {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
