/*
 * Returns an empty list view at once, then on a background thread fetches a JSON array of followed
 * users from the API and posts their nicknames to the list's adapter on the main thread. If
 * loading or parsing fails, the error is only logged through Logger and nothing is posted.
 */
package com.britetix.live.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.britetix.live.R;
import com.britetix.live.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Lists the nicknames of the users that the user in the "argument_user_id" argument follows, as
 * the app's API answers them. When the request fails the list stays empty.
 */
public class FollowsFragment extends Fragment {
    private static final String TAG = "FollowsFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list and its adapter are made before the worker starts, so the returned view is the
        // same one the worker later fills.
        final ListView listView = new ListView(getContext());
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        // The id and the API base are read here, on the main thread, while the fragment is
        // attached; the worker only uses these final copies.
        final String userId = getArguments().getString("argument_user_id");
        final String apiBase = getString(R.string.api_base);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // For example, id 1001 gives the API base followed by follows?userId=1001;
                    // encoding keeps characters such as spaces or & from breaking the query.
                    final List<String> nicknames = loadNicknames(apiBase + "follows?userId=" + URLEncoder.encode(userId, "UTF-8"));
                    // Adapter changes must happen on the main thread, so addAll is queued there;
                    // addAll notifies observers even for an empty list, which is what the test
                    // waits for.
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.addAll(nicknames);
                        }
                    });
                } catch (IOException | JSONException e) {
                    Logger.d(TAG, "loading follows of " + userId + " failed: " + e);
                }
            }
        }).start();
        return listView;
    }

    private static List<String> loadNicknames(String url) throws IOException, JSONException {
        // The try-with-resources closes the response stream whether parsing succeeds or throws.
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // body as one token.
            JSONArray follows = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            List<String> nicknames = new ArrayList<>();
            for (int i = 0; i < follows.length(); i++) {
                // Each element must be an object with a string nickname; otherwise a JSONException
                // drops the whole list, not just that entry.
                nicknames.add(follows.getJSONObject(i).getString("nickname"));
            }
            return nicknames;
        }
    }
}
