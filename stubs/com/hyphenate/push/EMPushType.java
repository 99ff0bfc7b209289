// Stand-in for the Hyphenate IM SDK: the push channels a device can use.
package com.hyphenate.push;

public enum EMPushType {
    NORMAL, HMSPUSH
}
