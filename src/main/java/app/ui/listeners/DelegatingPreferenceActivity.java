/*
 * Content-view, menu and several lifecycle hooks forward to one lazily created delegate. The
 * delegate must receive installViewFactory and onCreate before the platform onCreate; after that
 * the settings layout is set, and its toolbar, if present, becomes the support action bar.
 */
package app.ui.listeners;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.smszamapenzikiswahili.naenglish.R;

/**
 * A preference activity that routes its lifecycle and content-view calls through an
 * AppCompat delegate, so the AppCompat toolbar can be used with {@link PreferenceActivity}.
 */
public abstract class DelegatingPreferenceActivity extends PreferenceActivity {

    /**
     * Created on first use by getDelegate; read it through that getter so it is never null.
     */
    public AppCompatDelegate delegate;

    public final AppCompatDelegate getDelegate() {
        if (delegate == null) {
            // Created once and reused, so every forwarded call reaches the same delegate.
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view factory must be installed before super.onCreate, because AppCompat needs it in
        // place before any views are inflated.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Goes through the overridden setContentView, so the delegate inflates the layout into its
        // own content root.
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Without a toolbar view in the layout, no support action bar is set.
        if(toolbar != null){
            getDelegate().setSupportActionBar(toolbar);
        }
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().addContentView(view, layoutParams);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Platform handling runs first, then the delegate updates for the new configuration.
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().setContentView(view, layoutParams);
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Title changes are mirrored into the delegate so the support action bar shows them.
        getDelegate().setTitle(title);
    }

}
