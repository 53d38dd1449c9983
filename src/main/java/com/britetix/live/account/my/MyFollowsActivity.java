/*
 * Shows the follows list for one user id by passing that id and a "from" tag through intent extras
 * into a FollowsFragment placed in the layout's container. start opens it for the signed-in
 * account with the tag "my", and startWithUser opens it for any user id and tag.
 */
package com.britetix.live.account.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.britetix.live.R;
import com.britetix.live.account.AccountManager;
import com.britetix.live.ui.activity.BaseActivity;
import com.britetix.live.ui.fragment.FollowsFragment;
import com.britetix.live.ui.widget.emoji.StringUtils;

public class MyFollowsActivity extends BaseActivity {

    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_FROM="from";

    public static void start(Activity activity) {
        startWithUser(activity, AccountManager.getInstance().getUserId(), "my");
    }

    public static void startWithUser(Activity activity, String userId,String from) {
        // Returns without launching and without any error when the activity is null or either
        // string is empty.
        if (activity == null || StringUtils.isEmpty(userId) || StringUtils.isEmpty(from)) {
            return;
        }
        Intent intent = new Intent(activity, MyFollowsActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_FROM,from);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfollows);
        setupFragment();

    }

    private void setupFragment() {
        String ownerId = getIntent().getStringExtra(EXTRA_USER_ID);
        String from = getIntent().getStringExtra(EXTRA_FROM);
        FollowsFragment followsFragment = new FollowsFragment();
        Bundle bundle = new Bundle();
        // These argument keys are literals. The id is stored under a key other than EXTRA_USER_ID,
        // while "from" has the same value as EXTRA_FROM.
        bundle.putString("argument_user_id", ownerId);
        bundle.putString("from",from);
        followsFragment.setArguments(bundle);
        // Calling replace swaps out whatever fragment is already in the container rather than
        // adding a second one on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, followsFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
