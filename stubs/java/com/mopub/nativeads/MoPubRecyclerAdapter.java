// Stand-in for the MoPub ad SDK (not rebuilt): wraps the app's adapter, inserts no ads and keeps every
// position as it is.
package com.mopub.nativeads;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class MoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private final RecyclerView.Adapter original;

  public MoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter original,
                              MoPubNativeAdPositioning.MoPubServerPositioning positioning) {
    this.original = original;
    original.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override public void onChanged() {
        notifyDataSetChanged();
      }

      @Override public void onItemRangeChanged(int start, int count) {
        notifyItemRangeChanged(start, count);
      }

      @Override public void onItemRangeInserted(int start, int count) {
        notifyItemRangeInserted(start, count);
      }

      @Override public void onItemRangeRemoved(int start, int count) {
        notifyItemRangeRemoved(start, count);
      }

      @Override public void onItemRangeMoved(int from, int to, int count) {
        notifyDataSetChanged();
      }
    });
  }

  // Renderer registration and the ad loads and refreshes below do nothing, so no ad is ever
  // requested or placed, unlike MoPub.
  public void registerAdRenderer(MoPubAdRenderer renderer) {
  }

  public void loadAds(String adUnitId) {
  }

  public void loadAds(String adUnitId, RequestParameters parameters) {
  }

  public void refreshAds(String adUnitId) {
  }

  public void refreshAds(String adUnitId, RequestParameters parameters) {
  }

  public void destroy() {
  }

  // With no ads inserted, both position maps are the identity here.
  public int getOriginalPosition(int position) {
    return position;
  }

  public int getAdjustedPosition(int originalPosition) {
    return originalPosition;
  }

  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return original.onCreateViewHolder(parent, viewType);
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    original.onBindViewHolder(holder, position);
  }

  @Override public int getItemViewType(int position) {
    return original.getItemViewType(position);
  }

  @Override public int getItemCount() {
    return original.getItemCount();
  }
}
