// Stand-in for the MoPub ad SDK (not rebuilt): its one consent manager.
package com.mopub.common;

import com.mopub.common.privacy.PersonalInfoManager;

public final class MoPub {
  private static final PersonalInfoManager PERSONAL_INFO_MANAGER = new PersonalInfoManager();

  private MoPub() {
  }

  public static PersonalInfoManager getPersonalInformationManager() {
    return PERSONAL_INFO_MANAGER;
  }
}
