package listener;

import com.galnera.swipe.drager.DragPanel;
import com.galnera.swipe.fragment.SwipeFragment;

/**
 * Hears the swipe deck move to its next card.
 */
public final class SwipeCardSwitchListener implements DragPanel.CardSwitchListener {

    public final SwipeFragment fragment;

    public SwipeCardSwitchListener(SwipeFragment fragment) {
        this.fragment = fragment;
    }

    public void onCardSwitched(int index) {
        fragment.onCardSwitched(index);
    }
}
