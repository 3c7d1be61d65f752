/*
 * Placeholder fragment that inflates the fragment_dummy layout and adds no options menu.
 */
package app.ui.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.smszamapenzikiswahili.naenglish.R;

public class EmptyStateFragment extends Fragment {
    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(false);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Passing false leaves attaching to the fragment manager, and the parent only supplies
        // layout params.
        return layoutInflater.inflate(R.layout.fragment_dummy, viewGroup, false);
    }
}
