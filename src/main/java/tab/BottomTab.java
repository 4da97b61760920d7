package tab;

/**
 * The pages of the main screen's bottom menu.
 */
public enum BottomTab {
    BROWSE, SWIPE, ACTIVITY, CONNECTION, MESSAGE, PROFILE
}
