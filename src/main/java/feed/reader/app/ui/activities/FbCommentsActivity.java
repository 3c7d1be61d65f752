/*
 * Loads an entry's comments page into a WebView, building its address from a string resource and
 * the entry URL in the intent. On back, the view is removed and freed after the back press is
 * handled.
 */
package feed.reader.app.ui.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.smszamapenzikiswahili.naenglish.R;

import app.ui.listeners.RemoveViewRunnable;

/**
 * The comments of an entry (extra "entry_url"), shown by the comments service's page.
 */
public class FbCommentsActivity extends BaseActivity {
    public ViewGroup commentContainer;
    public WebView commentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContent(R.layout.activity_fb_comments, true);
        commentContainer = findViewById(R.id.comment_container);
        commentView = findViewById(R.id.comment_view);
        // The comments page is loaded with JavaScript enabled.
        commentView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra("entry_url");
        commentView.loadUrl(getString(R.string.comments_url, url));
    }

    /** Stops the comments page and frees it. */
    public void clearComments() {
        // Any load is stopped before destroy; after destroy the WebView must not be used again.
        commentView.stopLoading();
        commentView.destroy();
    }

    @Override
    public void onBackPressed() {
        // Posted to the container's queue, so the removal runs after this back press has been
        // handled, not during it.
        commentContainer.post(new RemoveViewRunnable(this));
        super.onBackPressed();
    }
}
