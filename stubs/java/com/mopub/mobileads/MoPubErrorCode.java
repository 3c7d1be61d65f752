// Stand-in for the MoPub ad SDK (not rebuilt): why an ad did not load.
package com.mopub.mobileads;

public enum MoPubErrorCode { NO_FILL, NETWORK_FAILURE, UNSPECIFIED }
