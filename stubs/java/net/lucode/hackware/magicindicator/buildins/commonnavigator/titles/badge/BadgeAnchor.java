/* Stand-in for MagicIndicator (hackware): what a badge is placed against. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    CONTENT_RIGHT, CENTER_Y
}
