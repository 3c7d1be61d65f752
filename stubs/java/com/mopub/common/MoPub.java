// Stand-in for the MoPub ad SDK (not rebuilt): its one consent manager.
package com.mopub.common;

import com.mopub.common.privacy.PersonalInfoManager;

public final class MoPub {
  private static PersonalInfoManager personalInfoManager;

  private MoPub() {
  }

  public static synchronized PersonalInfoManager getPersonalInformationManager() {
    if (personalInfoManager == null) {
      personalInfoManager = new PersonalInfoManager();
    }
    return personalInfoManager;
  }
}
