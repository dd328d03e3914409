/*
 * Activity that receives a deep link and forwards it. onCreate stores the intent's data URI, and
 * handleDeepLink reads its path segments. A link with three or more segments passes its third
 * segment to BaseActivity as a search query. A two-segment login link passes a login marker
 * instead. In either case the activity then finishes.
 */
package com.midalio.reverso.synonyms.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.models.LogHelper;

import java.util.List;

public class WebRedirectActivity extends AppCompatActivity {

    public Intent redirectIntent;
    public String searchQuery;
    public Uri deepLinkUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Portrait locking is decided by a boolean resource, not fixed in code.
        if (getResources().getBoolean(R.bool.lockPortrait)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Null when the activity is started without a data URI; handleDeepLink checks for that
        // before reading segments.
        deepLinkUri = getIntent().getData();

        handleDeepLink();
    }

    /**
     * This method handles the deeplink, changing the intent for calling the BaseActivity with the query
     */
    public final void handleDeepLink() {
        // Index 2 is the query, so "/x/y/hello" has segments [x, y, hello] and searches "hello".
        if (deepLinkUri != null && deepLinkUri.getPathSegments().size() >= 3) {
            List<String> pathSegments = deepLinkUri.getPathSegments();
            String importantCheck = pathSegments.get(2);
            try {
                //filter for empty queries
                searchQuery = TextUtils.isEmpty(importantCheck) ? " " : importantCheck;
                redirectIntent = new Intent(WebRedirectActivity.this, BaseActivity.class);
                redirectIntent.putExtra("DEEPLINK_SEARCHED_QUERY", searchQuery);
                LogHelper.logThis("WebRedictActivity", "Query is: " + searchQuery);
                startActivity(redirectIntent);
                // Finishing removes this activity, so Back does not return to it.
                finish();

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else if (deepLinkUri != null && deepLinkUri.getPathSegments().size() >= 2) {
            boolean checkQuery = deepLinkUri.getPathSegments().get(0).contains("login-reverso");
            if (checkQuery) {
                redirectIntent = new Intent(WebRedirectActivity.this, BaseActivity.class);
                redirectIntent.putExtra("DEEPLINK_FROM_LOGIN", "DEEPLINK_FROM_LOGIN");
                startActivity(redirectIntent);
                finish();
            }
            // Logged whether or not the login link matched.
            Log.d("WebRedictActivity", "checkQuery: " + checkQuery);
        }
    }
}
