// Stand-in for the Hyphenate IM SDK's group manager: the app has no groups, so there are none to load.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
