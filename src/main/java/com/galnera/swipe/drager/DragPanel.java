/*
 * Lays out four reusable card views as a stack, lets the user drag the top one with a
 * ViewDragHelper, and after it flies off moves it to the bottom, so a long adapter list is shown
 * through the same four views. Measurement stores the panel size, layout places the cards and
 * records the top card's rest position, and populateCards, reached through setAdapter or the
 * global layout listener once a size is known, creates and binds the views. Touches flow from the
 * touch overrides into DragCallback. Its position callback drives updateDragFeedback. Its release
 * either springs the card back, or queues it in exitingCards, slides it out and posts a like or
 * pass request. computeScroll recycles the queued card once the helper is idle, advancing
 * currentIndex, and the adapter observer rebinds the stack when the data changes; all of these
 * paths read and change cards, exitingCards, currentIndex and the rest position.
 */
package com.galnera.swipe.drager;

import card.CardAdapter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.galnera.library.application.App;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.UserBean;
import com.galnera.swipe.R;
import com.galnera.swipe.adapter.SwipeCardAdapter;
import com.galnera.swipe.fragment.SwipeFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import listener.SwipeCardSwitchListener;
import manager.LikeManager;
import presenter.LikeCallback;
import presenter.PassCallback;
import presenter.SwipePresenter;
import app.ui.CacheHelper;
import app.ui.HttpHelper;
import app.ui.UiUtils;

@SuppressLint({"HandlerLeak", "NewApi", "ClickableViewAccessibility"})
public class DragPanel extends ViewGroup {

    // Cards in stack order, top card first: populateCards fills it in reverse child order so index
    // 0 is the last child, drawn above the others, and recycleTopCard moves a recycled card to the
    // end.
    public final ArrayList<CardItemView> cards;
    // Cards released to fly out, waiting oldest first for recycleTopCard to move them to the
    // bottom once the drag helper is idle.
    public final ArrayList<CardItemView> exitingCards;
    // Rest position of the top card, taken from cards.get(0) in onLayout; drag progress, the
    // release checks and the recycle all measure from it.
    public int restX;
    public int restY;
    // Measured panel size from onMeasure; populateCards does nothing while either value is zero.
    public int viewWidth;
    public int viewHeight;
    public int cardWidth;
    // Defaults in pixels that the constructor replaces with the card styleable dimensions.
    public int itemMarginTop;
    public int yOffsetStep;
    // Replaced in the constructor by the platform's scaled touch slop; GestureListener compares
    // each scroll step against it.
    public int touchSlop;
    // Adapter position bound to the top card. It rises by one per recycled card but stops at the
    // last position, and the observer resets it to zero when the first item changes.
    public int currentIndex;
    // Weak reference to the adapter's first user, compared by identity in the observer to tell a
    // replaced list from an updated one.
    public WeakReference<Object> topItemRef;
    public CardAdapter adapter;
    public final ViewDragHelper dragHelper;
    public final Point lastTouchPoint;
    // Optional area, in panel coordinates, where a drag may start; while it is null any touch on
    // the top card may start one.
    public Rect touchRect;
    public final GestureDetectorCompat gestureDetector;
    // When true, a released card slides back to rest instead of leaving, unless it is already at
    // rest.
    public boolean canNotSlideOut;

    // Adapter position read as the first item when the observer checks whether the list was
    // replaced.
    public static final int startIndex = 0;

    public DragPanel.CardSwitchListener cardSwitchListener;

    /**
     * 将下方 level 层的卡片按拖动进度向上一层的位置和缩放过渡
     */
    public final void applyStackTransform(float progress, int level, View dragView) {
        // Interpolates the card that sits level places below dragView from its own stacked offset
        // and scale toward those of the slot above it. With yOffsetStep 25, level 1 and progress
        // 0.5, the offset goes from 25 toward 0 and lands on 12, and the scale goes from 0.92
        // toward 1.0 and lands on 0.96.
        int dragIndex = this.cards.indexOf(dragView);
        int offset = this.yOffsetStep * level;
        float scale = 1.0F - 0.08F * level;
        int step = this.yOffsetStep;
        int upperLevel = level - 1;
        offset = (int) ((float) (step * upperLevel - offset) * progress + offset);
        float targetScale = 1.0F - 0.08F * upperLevel;
        targetScale = (targetScale - scale) * progress + scale;
        // Turns the relative level into an index in cards; when too few cards lie below the
        // dragged one, nothing changes.
        level += dragIndex;
        if(level < this.cards.size()) {
            View card = this.cards.get(level);
            // Offsets the card so its top ends at restY plus the interpolated offset, whatever its
            // current top is.
            card.offsetTopAndBottom(offset - card.getTop() + this.restY);
            card.setScaleX(targetScale);
            card.setScaleY(targetScale);
        }

    }

    // Builds the four card views and binds the first adapter items. It needs an adapter and a
    // measured size, so an earlier call does nothing and the global layout listener in the
    // constructor tries again.
    public final void populateCards() {
        if(this.adapter != null) {
            if(this.viewWidth > 0 && this.viewHeight > 0) {
                int i = 0;

                while(i < 4) {
                    CardItemView card = new CardItemView(this.getContext());

                    int cardLayout = R.layout.item_card;

                    View content = LayoutInflater.from(card.getContext()).inflate(cardLayout, null);
                    card.likeView = content.findViewById(R.id.card_like);
                    card.dislikeView = content.findViewById(R.id.card_dislike);

                    // The content fills the card's width and wraps its height; the card fills the
                    // panel width, and onLayout centres it by its measured width.
                    card.addView(content, new FrameLayout.LayoutParams(-1, -2));
                    card.setParentView(this);
                    this.addView(card, new ViewGroup.LayoutParams(-1, -2));
                    // The first card added is drawn lowest and becomes the last entry in cards; it
                    // starts transparent so updateDragFeedback can fade it in during a drag.
                    if(i == 0) {
                        card.setAlpha(0.0F);
                    }

                    ++i;
                }

                this.cards.clear();

                int childIndex;
                for(childIndex = 0; childIndex < 4; ++childIndex) {
                    // Reverses child order so cards.get(0) is the last child added, the one drawn
                    // on top.
                    this.cards.add((CardItemView)this.getChildAt(3 - childIndex));
                }

                int count = this.adapter.getCount();

                int position;
                for(position = 0; position < 4; ++position) {
                    CardItemView card;
                    // Binds adapter positions 0 to 3 to the cards from the top down; with only two
                    // items, the bottom two cards are hidden.
                    if(position < count) {
                        card = this.cards.get(position);
                        this.adapter.bindView(position, card);
                        if(position == 0) {
                            // Remembers the first user so the observer can later spot a replaced
                            // list; the cast requires a SwipeCardAdapter.
                            this.topItemRef = new WeakReference(((SwipeCardAdapter)this.adapter).users.get(position));
                        }
                    } else {
                        card = this.cards.get(position);
                        card.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    // Called on every position change of a dragged card: it updates the like and dislike badges of
    // the top card and pulls the lower cards up as the top one moves away.
    public final void updateDragFeedback(CardItemView dragView) {
        int index = this.cards.indexOf(dragView);
        float progress;
        if (this.viewWidth > 0) {
            if (index == 0) {
                // Horizontal travel as a fraction of half the panel width. At width 1080, a card
                // moved 270 px right gives 0.5, so the like badge shows at alpha 0.7 and scale
                // 1.2.
                progress = (dragView.getLeft() - restX) * 1.0F / (1.0F * this.viewWidth / 2);
                Log.e("scrollProgressPercent", "scrollProgressPercent," + progress);

                View likeView = dragView.likeView;
                if (likeView != null && dragView.dislikeView != null) {
                    // A dead zone of 0.1 either side, 54 px at width 1080, keeps both badges
                    // hidden for small movements.
                    if (progress > 0.1F) { //右滑喜欢
                        likeView.setVisibility(View.VISIBLE);
                        dragView.dislikeView.setVisibility(View.INVISIBLE);
                        dragView.likeView.setAlpha(1.0F - progress * 0.6F);
                        dragView.likeView.setScaleX(1.0F + progress * 0.4F);
                        dragView.likeView.setScaleY(1.0F + progress * 0.4F);

                    } else if (progress < -0.1F) { //左滑不喜欢
                        likeView.setVisibility(View.INVISIBLE);
                        dragView.dislikeView.setVisibility(View.VISIBLE);

                        dragView.dislikeView.setAlpha(1.0F - Math.abs(progress) * 0.6F);
                        dragView.dislikeView.setScaleX(1.0F + Math.abs(progress) * 0.4F);
                        dragView.dislikeView.setScaleY(1.0F + Math.abs(progress) * 0.4F);

                    } else {
                        likeView.setVisibility(View.INVISIBLE);
                        dragView.dislikeView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        // Runs only when at least one card lies below the dragged one.
        if (index + 2 <= this.cards.size()) {
            int top = dragView.getTop();
            int dy = Math.abs(top - this.restY);

            // Sums horizontal and vertical travel over 500 px, capped at 1, and the second level
            // lags by 0.1, clamped to 0..1. Moving 200 px across and 50 px down gives 0.5 for the
            // card below and 0.4 for the one after it.
            progress = (Math.abs(dragView.getLeft() - restX) + dy) / 500.0F;
            float progress1 = progress - 0.1F;
            if (progress > 1.0F) {
                progress = 1.0F;
            }

            if (progress1 < 0.0F) {
                progress1 = 0.0F;
            } else if (progress1 > 1.0F) {
                progress1 = 1.0F;
            }

            this.applyStackTransform(progress, 1, dragView);
            this.applyStackTransform(progress1, 2, dragView);
            // The bottom card shares the third card's slot, so it only fades in, with the lagging
            // progress, as the third card moves up.
            CardItemView cardItemView = this.cards.get(this.cards.size() - 1);
            cardItemView.setAlpha(progress1);
        }
    }

    @Override
    public final void computeScroll() {
        // Driven by the redraws the helper requests while a slide settles; continueSettling moves
        // the card one step and returns true until the slide ends.
        ViewDragHelper helper = this.dragHelper;
        if(helper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if(helper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            // Only recycles once the helper is idle.
            this.recycleTopCard();
        }

    }

    /**
     * 将飞出屏幕的第一个卡片移到底部
     */
    public final void recycleTopCard() {
        // Handles one queued card per call, the oldest first; with an empty queue it does nothing,
        // so any caller may run it at any time.
        if(this.exitingCards.size() != 0) {
            CardItemView card = this.exitingCards.get(0);
            // A queued card already back at the rest x is only dropped from the queue, with no
            // rebind and no index change.
            if(card.getLeft() == this.restX) {
                this.exitingCards.remove(0);
            } else {
                // Puts the card in the bottom slot: rest x, two steps down, scale 0.84 (1 - 0.08 *
                // 2) and transparent, matching what onLayout gives the lowest cards.
                card.offsetLeftAndRight(this.restX - card.getLeft());
                card.offsetTopAndBottom(this.restY - card.getTop() + this.yOffsetStep * 2);
                card.setScaleX(0.84000003F);
                card.setScaleY(0.84000003F);
                card.setAlpha(0.0F);
                ViewGroup.LayoutParams params = card.getLayoutParams();
                // Re-adding at child index 0 draws the card beneath the others; the in-layout
                // variants do not request a new layout, which would rerun onLayout over the whole
                // stack.
                this.removeViewInLayout(card);
                this.addViewInLayout(card, 0, params, true);
                // The new bottom card shows the item four past the current top. With currentIndex
                // 0 and ten items it binds position 4, and the cards then show positions 1 to 4.
                if(this.adapter.getCount() > this.currentIndex + 4) {
                    this.adapter.bindView(this.currentIndex + 4, card);
                } else {
                    card.setVisibility(View.INVISIBLE);
                }

                this.cards.remove(card);
                this.cards.add(card);
                this.exitingCards.remove(0);
                // The index stops at the last adapter position, so swiping the final card leaves
                // currentIndex on it.
                if(this.currentIndex + 1 < this.adapter.getCount()) {
                    ++this.currentIndex;
                }

                // Reports the new top position; the cast means the listener must be a
                // SwipeCardSwitchListener.
                if(this.cardSwitchListener != null) {
                    ((SwipeCardSwitchListener)this.cardSwitchListener).onCardSwitched(this.currentIndex);
                }

            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Stores the ACTION_DOWN position before the children see it. tryCaptureView checks touchRect against
        // this point.
        if(event.getActionMasked() == 0) {
            this.lastTouchPoint.x = (int)event.getX();
            this.lastTouchPoint.y = (int)event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    public CardAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        ViewDragHelper helper = this.dragHelper;

        boolean shouldIntercept = false;
        try {
            // An out-of-range pointer index inside the helper is caught and counted as no
            // interception.
            shouldIntercept = helper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {

        }

        // True only once a scroll step has passed touchSlop, so taps and tiny moves stay with the
        // children.
        boolean moved = this.gestureDetector.onTouchEvent(event);
        if(event.getActionMasked() == 0) {
            // A new touch during a slide ends that slide, and the recycle then moves an exited
            // card to the bottom before the next drag can start.
            if(helper.getViewDragState() == ViewDragHelper.STATE_SETTLING) {
                helper.abort();
            }

            this.recycleTopCard();
            // Gives the down event to the helper so it has the start point when later moves arrive
            // through onTouchEvent.
            helper.processTouchEvent(event);
        }
        // Takes the gesture only when the helper wants it and the movement has passed the slop.
        return shouldIntercept && moved;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = this.getChildCount();
        CardItemView card;
        int i;
        int cardHeight;
        int width;
        float scale;
        // Indexes cards by child count, so cards must hold at least as many entries as there are
        // children.
        for(i = 0; i < childCount; ++i) {
            card = this.cards.get(i);
            cardHeight = card.getMeasuredHeight();
            width = this.getWidth();
            int cardRight = card.getMeasuredWidth();
            // Each card is centred horizontally and placed at itemMarginTop, then shifted down and
            // shrunk by its depth.
            int cardLeft = (width - cardRight) / 2;
            cardRight += cardLeft;
            int cardTop = this.itemMarginTop;
            card.layout(cardLeft, cardTop, cardRight, cardHeight + cardTop);
            // Depth i gives offset yOffsetStep * i and scale 1 - 0.08 * i. With a step of 25, the
            // four cards get offsets 0, 25, 50, 50 and scales 1, 0.92, 0.84, 0.84, because the
            // bottom card shares the third slot.
            int offset = this.yOffsetStep * i;
            scale = 1.0F - 0.08F * i;
            if(i > 2) {
                offset = this.yOffsetStep * 2;
                scale = 0.84000003F;
            }

            card.offsetTopAndBottom(offset);
            // Scaling about the bottom centre keeps each card's bottom edge in place, so the
            // shifted cards below peek out under the top one.
            card.setPivotY((float)card.getMeasuredHeight());
            card.setPivotX((float)(card.getMeasuredWidth() / 2));
            card.setScaleX(scale);
            card.setScaleY(scale);
        }

        if(childCount > 0) {
            // The top card's layout position becomes the rest position used by dragging and
            // recycling.
            this.restX = this.cards.get(0).getLeft();
            this.restY = this.cards.get(0).getTop();
            this.cardWidth = this.cards.get(0).getMeasuredWidth();
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the panel's own specs, and the panel takes the spec sizes as
        // its size in every mode.
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = resolveSizeAndState(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec, 0);
        int measuredHeight = resolveSizeAndState(MeasureSpec.getSize(heightMeasureSpec), heightMeasureSpec, 0);
        this.setMeasuredDimension(measuredWidth, measuredHeight);
        // Cached for populateCards and the drag math, which read these fields rather than the
        // view's size.
        this.viewWidth = this.getMeasuredWidth();
        this.viewHeight = this.getMeasuredHeight();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        try {
            // Any exception from the helper is printed and swallowed; returning true keeps the
            // rest of the gesture coming to this panel.
            this.dragHelper.processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }


    /**
     * setAdapter()并且填充4个"physical" child views
     */
    public void setAdapter(CardAdapter adapter) {
        this.adapter = adapter;
        // Does nothing while the panel is unmeasured; the global layout listener populates later.
        this.populateCards();

        // Each call registers a new observer, which rebinds the four cards starting from
        // currentIndex whenever the adapter reports a change.
        DataSetObserver observer = new DataSetObserver() {
            @Override
            public final void onChanged() {
                Object item;
                // One-element array used as a flag that tells the loop to rebind cards that are
                // already visible.
                final int[] resetContentView = new int[]{0};
                // assume that the item at index zero is the top item
                // whether the top item in the dataset has change
                DragPanel.this.recycleTopCard();
                // A first item that is not the same object as the remembered one means a new list,
                // so the index returns to zero and every card is rebound.
                if(adapter.getCount() > 0) {
                    item = ((SwipeCardAdapter)adapter).users.get(startIndex);
                    if(topItemRef == null) {
                        topItemRef = new WeakReference(item);
                        currentIndex = 0;
                    } else if(item != topItemRef.get()) {
                        currentIndex = 0;
                        topItemRef = new WeakReference(item);
                        resetContentView[0] = 1;
                    }
                }

                // 依次淡入的卡片序号
                int animIndex = 0;
                // iterate over your 4 `physical`views, yeah
                for(int v = 0; v < 4; ++v) {
                    CardItemView card = cards.get(v);
                    if(currentIndex + v < adapter.getCount()) {
                        // Visible cards keep their content unless the list was replaced.
                        if(card.getVisibility() == View.VISIBLE) {
                            if (resetContentView[0] == 0) {
                                continue;
                            }
                        } else if(v == 0) {
                            // For a hidden top card that now has data, an index past the start
                            // advances by one before the listener is told.
                            if(currentIndex > startIndex) {
                                ++currentIndex;
                            }
                            ((SwipeCardSwitchListener)cardSwitchListener).onCardSwitched(currentIndex);
                        }

                        // The bottom card is shown but kept transparent, as in populateCards, so a
                        // drag fades it in.
                        if(v == 3) {
                            card.setAlpha(0.0F);
                            card.setVisibility(View.VISIBLE);
                        } else {
                            if(card.getVisibility() != View.VISIBLE) {
                                card.setAlpha(0.0F);
                                card.setVisibility(View.VISIBLE);
                                // Cancels a fade still running from an earlier change before a new
                                // one replaces it.
                                if(card.alphaAnimator != null) {
                                    card.alphaAnimator.cancel();
                                }
                                // Newly shown upper cards fade in over 360 ms, staggered by 200 ms
                                // per card already handled in this pass; with the top two hidden
                                // and no reset, they start at 0 and 200 ms.
                                card.alphaAnimator = ObjectAnimator.ofFloat(card, "alpha", new float[]{0.0F, 1.0F});
                                card.alphaAnimator.setDuration(360L);
                                card.alphaAnimator.setStartDelay((long)(200 * animIndex));
                                card.alphaAnimator.start();
                            }
                            ++animIndex;
                        }

                        adapter.bindView(currentIndex + v, card);
                    } else {
                        // Positions past the end of the data hide their card.
                        card.setVisibility(View.INVISIBLE);
                    }
                }

            }
        };
        adapter.dataSetObservable.registerObserver(observer);
    }

    public void setCanNotSlideOut(boolean canNotSlideOut) {
        this.canNotSlideOut = canNotSlideOut;
    }

    // The listener is cast to SwipeCardSwitchListener wherever it is used, so only that type works
    // here.
    public void setCardSwitchListener(DragPanel.CardSwitchListener listener) {
        this.cardSwitchListener = listener;
    }

    /*******************************************************以下为构造函数**********************************************************/

    public DragPanel(Context context) {
        this(context, (AttributeSet)null);
    }

    public DragPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.cards = new ArrayList();
        this.exitingCards = new ArrayList();
        this.restX = 0;
        this.restY = 0;
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.cardWidth = 0;
        // Defaults that the styleable values below replace; touchSlop is replaced after the drag
        // helper is made.
        this.itemMarginTop = 10;
        this.yOffsetStep = 25;
        this.touchSlop = 5;
        this.currentIndex = 0;
        this.lastTouchPoint = new Point();

        TypedArray xml = context.obtainStyledAttributes(attrs, R.styleable.card);
        // The dimensions fall back to 10 and 25 px when an attribute is absent.
        this.itemMarginTop = (int)xml.getDimension(R.styleable.card_itemMarginTop, 10.0F);
        xml.getDimension(R.styleable.card_bottomMarginTop, 40.0F);
        this.yOffsetStep = (int)xml.getDimension(R.styleable.card_yOffsetStep, 25.0F);
        xml.getDimension(R.styleable.card_itemMarinX, 0.0F);


        // Sensitivity 10 makes the helper's own drag slop a tenth of the standard one, so a
        // capture starts after very little movement.
        this.dragHelper = ViewDragHelper.create(this, 10.0F, new DragPanel.DragCallback());
        this.dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_BOTTOM);
        xml.recycle();
        this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
        this.gestureDetector = new GestureDetectorCompat(context, new DragPanel.GestureListener());
        // Long press is off so a held finger keeps producing scroll callbacks for GestureListener.
        this.gestureDetector.setIsLongpressEnabled(false);
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // Runs after every layout pass; until there are four children it keeps calling
                // populateCards, which only takes effect once there is a size and an adapter.
                if(DragPanel.this.getChildCount() != 4) {
                    DragPanel.this.populateCards();
                }

            }
        };

        this.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /*******************************************************以下为内部类**********************************************************/

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The distances are the movement since the previous scroll callback, so one step of 5
            // and 4 px passes a slop of 8.
            return Math.abs(distanceY) + Math.abs(distanceX) > (float) DragPanel.this.touchSlop;
        }
    }

    public final class DragCallback extends ViewDragHelper.Callback {

        @Override
        public final int clampViewPositionHorizontal(View child, int left, int dx) {
            // No clamping on either axis, so the card follows the finger anywhere, past the panel
            // edges included.
            return left;
        }

        @Override
        public final int clampViewPositionVertical(View child, int top, int dy) {
            return top;
        }

        @Override
        public final int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal movement as draggable when it
            // checks slop before capture.
            return 256;
        }

        @Override
        public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Also fires while the helper settles a slide, so the stack keeps adjusting until the
            // card has left.
            DragPanel.this.updateDragFeedback((CardItemView)changedView);
        }

        @Override
        public final void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Velocities are in pixels per second; the release tries a fling right, a fling left,
            // a drag right and a drag left in that order, and otherwise returns the card to rest.
            CardItemView card = (CardItemView)releasedChild;
            int xVelocity = (int)xvel;
            int yVelocity = (int)yvel;
            int finalX = DragPanel.this.restX;
            int finalY = DragPanel.this.restY;
            int dx = card.getLeft() - DragPanel.this.restX;
            int dy = card.getTop() - DragPanel.this.restY;
            // 1 为右滑喜欢, 0 为左滑不喜欢, -1 为回弹
            byte type = -1;

            // When sliding out is blocked, the card slides back to rest; if it is already there,
            // smoothSlideViewTo returns false and the release goes on to the checks below.
            if(DragPanel.this.canNotSlideOut
                    && DragPanel.this.dragHelper.smoothSlideViewTo(card, DragPanel.this.restX, DragPanel.this.restY)){
                ViewCompat.postInvalidateOnAnimation(DragPanel.this);
                return;
            }
            // A fling right faster than 1000 px/s, whose vertical speed is under three times the
            // horizontal, leaves off the right edge. The y target extrapolates the throw: left
            // 100, cardWidth 800, vertical 500 and horizontal 2000 px/s give a drop of 900 * 500 /
            // 2000 = 225 px.
            if(xVelocity > 1000 && Math.abs(yVelocity) < xVelocity * 3.0F) {
                yVelocity = (card.getLeft() + DragPanel.this.cardWidth) * yVelocity / xVelocity;
                finalY = card.getTop() + yVelocity;
                finalX = DragPanel.this.viewWidth;
                type = 1;
            } else if(xVelocity < -1000 && Math.abs(yVelocity) < -xVelocity * 3.0F) {
                // Mirror of the right fling: xVelocity is reused to hold the vertical drop, and
                // the card ends one card width past the left edge.
                xVelocity = (card.getLeft() + DragPanel.this.cardWidth) * yVelocity / -xVelocity;
                finalY = card.getTop() + xVelocity;
                finalX = -DragPanel.this.cardWidth;
                type = 0;
            } else if(dx > 300 && Math.abs(dy) < dx * 3.0F) {
                // Without a fling, a drag of more than 300 px decides, carrying the slope dy/dx
                // across cardWidth + restX; dx 400, dy 60, cardWidth 800 and restX 140 end 141 px
                // below restY.
                finalY = (DragPanel.this.cardWidth + DragPanel.this.restX) * dy / dx + DragPanel.this.restY;
                finalX = DragPanel.this.viewWidth;
                type = 1;
            } else if(dx < -300 && Math.abs(dy) < -dx * 3.0F) {
                finalX = -DragPanel.this.cardWidth;
                finalY = (DragPanel.this.cardWidth + DragPanel.this.restX) * dy / -dx + DragPanel.this.restY;
                type = 0;
            }

            // The y target is kept between half a panel height above the top and the panel's
            // bottom.
            if(finalY > DragPanel.this.viewHeight) {
                finalY = DragPanel.this.viewHeight;
            } else if(finalY < -DragPanel.this.viewHeight / 2) {
                finalY = -DragPanel.this.viewHeight / 2;
            }

            // A card that stays is returned by its springs rather than the helper: both springs
            // start at the card's position and end at the rest position.
            if(finalX == DragPanel.this.restX) {
                int endX = DragPanel.this.restX;
                int endY = DragPanel.this.restY;
                int currentLeft = card.getLeft();
                int currentTop = card.getTop();
                card.xSpring.setCurrentValue((double)currentLeft);
                card.ySpring.setCurrentValue((double)currentTop);
                card.xSpring.setEndValue((double)endX);
                card.ySpring.setEndValue((double)endY);
            } else {
                // Queued before the slide starts so computeScroll recycles it when the helper goes
                // idle.
                DragPanel.this.exitingCards.add(card);
                boolean settling = DragPanel.this.dragHelper.smoothSlideViewTo(card, finalX, finalY);
                if(settling) {
                    ViewCompat.postInvalidateOnAnimation(DragPanel.this);
                }

                // The swiped user is the one at currentIndex, which the recycle has not advanced
                // yet. A right swipe posts a like for that user and a left swipe a pass, each
                // carrying userID only when the id is non-empty.
                if(type >= 0 && DragPanel.this.cardSwitchListener != null) {
                    int index = DragPanel.this.currentIndex;
                    SwipeFragment fragment = ((SwipeCardSwitchListener)DragPanel.this.cardSwitchListener).fragment;
                    ArrayList<UserBean> users = fragment.users;
                    if(users != null && users.size() > index) {
                        if(type == 1) {
                            SwipePresenter presenter = fragment.getPresenter();
                            UserBean bean = fragment.users.get(index);
                            HashMap map = new HashMap<>();
                            if(bean != null && !TextUtils.isEmpty(bean.getId())) {
                                map.put("userID", bean.getId());
                            }
                            HttpHelper.post2("https://api.service.example/server/app/match/like", map, BaseBean.class,
                                    new LikeCallback(presenter, bean));
                            LikeManager.getInstance().onLike(fragment.context);
                        } else {
                            SwipePresenter presenter = fragment.getPresenter();
                            UserBean bean = fragment.users.get(index);
                            HashMap map = new HashMap<>();
                            if(bean != null && !TextUtils.isEmpty(bean.getId())) {
                                map.put("userID", bean.getId());
                            }
                            HttpHelper.post2("https://api.service.example/server/app/match/pass", map, BaseBean.class,
                                    new PassCallback(presenter));
                        }
                    }

                    int swipeCount = 0;
                    // Counts swipes in the cache as a string; a missing or unparseable value
                    // counts as 0, so the first swipe stores 1.
                    String cachedCount = CacheHelper.get(App.appContext, "swipeCount").getString("acache_key_swipe_count");
                    if(!TextUtils.isEmpty(cachedCount)) {
                        try {
                            swipeCount = Integer.parseInt(cachedCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    int newCount = swipeCount + 1;
                    String countValue = String.valueOf(newCount);
                    CacheHelper.get(App.appContext, "swipeCount").put("acache_key_swipe_count", countValue);
                    // 非会员滑动次数达到上限时记录倒计时结束时间并清零计数
                    if(!"1".equals(App.getCurrentUser().getGold()) && newCount >= UiUtils.getInteger2(R.integer.swipe_count_max)) {
                        // The end time is now plus swipe_count_time seconds in milliseconds; the
                        // count then goes back to 0 and the fragment reloads its cards.
                        String countDownEnd = String.valueOf(System.currentTimeMillis()
                                + UiUtils.getInteger2(R.integer.swipe_count_time) * 1000);
                        CacheHelper.get(App.appContext, "swipeCountDown").put("acache_key_swipe_count_down", countDownEnd);
                        CacheHelper.get(App.appContext, "swipeCount").put("acache_key_swipe_count", "0");
                        fragment.refreshCards();
                    } else {
                        // Otherwise, a swipe on the fragment's last user also reloads the cards.
                        if(index == fragment.users.size() - 1) {
                            fragment.refreshCards();
                        }
                        Log.d("Card",
                                "\u6b63\u5728\u6d88\u5931-" + fragment.users.get(index).getUserName() + " \u6d88\u5931type="
                                + type);
                    }
                }

            }
        }

        @Override
        public final boolean tryCaptureView(View child, int pointerId) {
            // Only a visible card with scale above 0.92 can be caught, and only while the adapter
            // has data; at rest the top card has scale 1 and the card below 0.92.
            if (DragPanel.this.adapter == null || DragPanel.this.adapter.getCount() == 0
                    || child.getVisibility() != View.VISIBLE
                    || child.getScaleX() <= 0.92F) {
                return false;
            }

            // The top card is at index zero
            if (cards.indexOf(child) > 0) {
                return false;
            }

            CardItemView cardView = (CardItemView) child;

            // Stops any current xSpring and ySpring motion
            cardView.xSpring.setAtRest();
            cardView.ySpring.setAtRest();

            if (DragPanel.this.touchRect == null) {
                DragPanel.this.touchRect = null;
            }

            // Use a touch rectangle, if present, to block dragging.
            boolean inTouchRect = true;
            if (DragPanel.this.touchRect != null) {
                inTouchRect = DragPanel.this.touchRect.contains(lastTouchPoint.x, lastTouchPoint.y);
            }

            // Once the card is captured, the parent is asked not to intercept, so an enclosing
            // scrolling view cannot take over the drag.
            if (inTouchRect) {
                DragPanel.this.getParent().requestDisallowInterceptTouchEvent(inTouchRect);
            }

            return inTouchRect;
        }
    }

    /**
     * 卡片切换监听
     */
    public interface CardSwitchListener {
    }
}
