/*
 * Robolectric tests for the follows screen. The first checks that its static starters send an
 * intent only when an activity, a user id and a source are all present. The second starts the
 * screen against a local HTTP server and reads back the nicknames its fragment shows.
 * AccountManager is a shared singleton, so it is cleared after each test. The list check registers
 * a data-set observer before setup, then keeps running the main looper until the worker thread's
 * posted update arrives.
 */
package com.britetix.live.account.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.britetix.live.R;
import com.britetix.live.account.AccountManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import api.FollowsServer;

@RunWith(RobolectricTestRunner.class)
public class MyFollowsActivityTest {

    @After
    public void signOut() {
        // AccountManager is process-wide, so without this reset a user id set in one test would
        // carry into the next.
        AccountManager.getInstance().setUserId(null);
    }

    @Test
    public void opensOnlyWithAnActivityAUserAndASource() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager.getInstance().setUserId("1001");
        // start reads the user from AccountManager and passes "my" as the source, as the extras
        // checked below show.
        MyFollowsActivity.start(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyFollowsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1001", intent.getStringExtra(MyFollowsActivity.EXTRA_USER_ID));
        assertEquals("my", intent.getStringExtra(MyFollowsActivity.EXTRA_FROM));

        // These four calls lack in turn a signed-in user, an id, a source and an activity.
        AccountManager.getInstance().setUserId(null);
        MyFollowsActivity.start(activity);
        MyFollowsActivity.startWithUser(activity, "", "my");
        MyFollowsActivity.startWithUser(activity, "1001", "");
        MyFollowsActivity.startWithUser(null, "1001", "my");
        // The first intent was already taken by getNextStartedActivity above, so null here means
        // none of the four calls started anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void listsTheFollowsThatTheApiServes() throws Exception {
        // The server answers from the file; by the assertions below, user 1001 follows Alice and
        // Bob and user 9999 follows nobody.
        HttpServer server = FollowsServer.start(18080, Paths.get("stubs/server/follows.txt"));
        try {
            assertEquals(Arrays.asList("Alice", "Bob"), shownNicknames("1001"));
            assertEquals(Collections.emptyList(), shownNicknames("9999"));
        } finally {
            // A stop delay of 0 frees the port at once for the next run.
            server.stop(0);
        }
    }

    private static List<String> shownNicknames(String userId) throws InterruptedException {
        Intent intent = new Intent().putExtra(MyFollowsActivity.EXTRA_USER_ID, userId)
                .putExtra(MyFollowsActivity.EXTRA_FROM, "profile");
        // buildActivity only creates the controller and runs no lifecycle yet, so the callback
        // below is in place before the fragment's view exists.
        ActivityController<MyFollowsActivity> screen = Robolectric.buildActivity(MyFollowsActivity.class, intent);
        // The answer reaches the adapter, also when empty, through a task on the main thread.
        final boolean[] answered = new boolean[1];
        // false limits the callback to fragments of this manager, not their children.
        screen.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                ((ListView) v).getAdapter().registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        answered[0] = true;
                    }
                });
            }
        }, false);
        // setup runs the lifecycle up to resume, which adds the fragment, creates its view and so
        // starts the worker.
        screen.setup();
        Fragment fragment = screen.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // The activity must pass its user id extra on to the fragment under this argument key.
        assertEquals(userId, fragment.getArguments().getString("argument_user_id"));
        // Robolectric's main looper runs posted tasks only when idled, so the loop lets the worker
        // run, then runs whatever it posted; it gives up after 5 seconds.
        long deadline = System.currentTimeMillis() + 5000;
        while (!answered[0] && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails both on a timeout and when loading failed, since a failure posts nothing to the
        // adapter.
        assertTrue(answered[0]);
        ListAdapter adapter = ((ListView) fragment.getView()).getAdapter();
        List<String> nicknames = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            nicknames.add((String) adapter.getItem(i));
        }
        return nicknames;
    }
}
