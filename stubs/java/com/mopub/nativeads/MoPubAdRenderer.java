// Stand-in for the MoPub ad SDK (not rebuilt): the renderer type that MoPubRecyclerAdapter registers.
package com.mopub.nativeads;

public interface MoPubAdRenderer {
}
