package card;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.galnera.swipe.drager.CardItemView;

/**
 * Moves a card along Y as its spring runs, and lets the panel follow the move.
 */
public final class YSpringListener extends SimpleSpringListener {

    public final CardItemView card;

    public YSpringListener(CardItemView card) {
        this.card = card;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        card.setScreenY((int) spring.getCurrentValue());
        if (card.parentView != null) {
            card.parentView.updateDragFeedback(card);
        }
    }
}
