/*
 * A FrameLayout card for DragPanel that carries one rebound spring per axis, both made with the
 * same config, plus the like and dislike views and the fade animator that DragPanel sets and
 * drives. DragPanel's release handler returns a card to rest by setting the springs' current
 * values to the card's position and their end values to the rest position. XSpringListener and
 * YSpringListener are registered on those springs when the card is built.
 */
package com.galnera.swipe.drager;

import card.XSpringListener;
import card.YSpringListener;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

public class CardItemView extends FrameLayout {
    public DragPanel parentView;
    public Spring xSpring;
    public Spring ySpring;
    public ObjectAnimator alphaAnimator;
    public View likeView;
    public View dislikeView;

    public CardItemView(Context context) {
        this(context, (AttributeSet)null);
    }

    public void setParentView(DragPanel parentView) {
        this.parentView = parentView;
    }

    /**
     * Moves the card so its left edge lands at x by offsetting it by the difference: a left of 40
     * and an x of 100 shift it 60 px right.
     */
    public void setScreenX(int x) {
        this.offsetLeftAndRight(x - this.getLeft());
    }

    public void setScreenY(int y) {
        this.offsetTopAndBottom(y - this.getTop());
    }

    public CardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bounciness 15 and speed 20; both springs come from one SpringSystem and share this
        // config.
        SpringConfig config = SpringConfig.fromBouncinessAndSpeed(15.0D, 20.0D);
        SpringSystem springSystem = SpringSystem.create();
        this.xSpring = springSystem.createSpring().setSpringConfig(config);
        this.ySpring = springSystem.createSpring().setSpringConfig(config);
        this.xSpring.addListener(new XSpringListener(this));
        this.ySpring.addListener(new YSpringListener(this));
    }
}
