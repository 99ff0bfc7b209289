// Stand-in for the Hyphenate IM SDK's client options: the app keeps every default.
package com.hyphenate.chat;

public class EMOptions {
}
