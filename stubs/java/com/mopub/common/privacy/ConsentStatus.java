// Stand-in for the MoPub ad SDK (not rebuilt): the user's consent to personalised ads.
package com.mopub.common.privacy;

public enum ConsentStatus { EXPLICIT_YES, EXPLICIT_NO, UNKNOWN, POTENTIAL_WHITELIST, DNT }
