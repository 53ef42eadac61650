/* Stand-in for Hyphenate EaseUI kit: base of the app's IM constants class. */
package com.hyphenate.easeui;

public class EaseConstant {
}
