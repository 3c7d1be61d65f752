package feed.reader.app.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import app.ui.listeners.DeepLinkFailureListener;
import app.ui.listeners.DeepLinkSuccessListener;

/**
 * Receives the app's links (its schemes and its dynamic links) and opens what they name.
 */
public class DeepLinkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listeners are scoped to this activity, so they are not called once it has stopped.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new DeepLinkSuccessListener(this))
                .addOnFailureListener(this, new DeepLinkFailureListener(this));
    }

    /** The link the intent carries, or null. */
    public String getLinkFromIntent() {
        Uri data = getIntent().getData();
        return data == null ? null : data.toString();
    }

    /** With no link to open, the main screen opens. */
    public void handleMissingLink() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps the back key on the main screen from returning to this empty screen.
        finish();
    }
}
