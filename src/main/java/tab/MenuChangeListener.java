package tab;

/**
 * Told which bottom-menu page was chosen.
 */
public interface MenuChangeListener {

    void onTabSelected(BottomTab bottomTab);
}
