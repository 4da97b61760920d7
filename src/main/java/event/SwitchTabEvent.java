package event;

import tab.BottomTab;

/**
 * Asks the main screen to focus a bottom tab (and show its page).
 */
public class SwitchTabEvent {

    public final BottomTab currentMenuItem;

    public SwitchTabEvent(BottomTab currentMenuItem) {
        this.currentMenuItem = currentMenuItem;
    }
}
