package card;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.galnera.swipe.drager.CardItemView;

/**
 * Moves a card along X as its spring runs, and lets the panel follow the move.
 */
public final class XSpringListener extends SimpleSpringListener {

    public final CardItemView card;

    public XSpringListener(CardItemView card) {
        this.card = card;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        card.setScreenX((int) spring.getCurrentValue());
        if (card.parentView != null) {
            card.parentView.updateDragFeedback(card);
        }
    }
}
