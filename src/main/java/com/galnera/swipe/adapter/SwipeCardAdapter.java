/*
 * Binds a list of UserBean entries to swipe cards showing main photo, name, gold badge, an age ·
 * gender · location line and a photo count. bindView reuses a CardHolder kept in the view's tag
 * and sizes the card from screen dimensions only when that holder is first made. A first entry
 * with id "-1" is drawn as an upload-photo card that uses the shared UploadClickListener. Each
 * holder compares its own position with the adapter's currentPosition before reacting to a click.
 */
package com.galnera.swipe.adapter;

import card.CardAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import image.ImageLoader;

import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.UserBean;
import com.galnera.library.bounced.AddressItem;
import com.galnera.library.bounced.GeoLocationQuery;
import com.galnera.library.bounced.manager.BouncedManager;
import com.galnera.swipe.R;
import com.facebook.drawee.view.SimpleDraweeView;

import app.ui.ViewInjector;
import app.ui.UiUtils;
import app.ui.StringUtils;
import router.Router;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public final class SwipeCardAdapter extends CardAdapter {

    public final List<UserBean> users;
    /**
     * Turns stored country, state and city codes into AddressItem display values for the location
     * line.
     */
    public final GeoLocationQuery dataLookup;
    public final Context context;
    /**
     * One listener instance shared by every upload card.
     */
    public final UploadClickListener uploadClickListener = new UploadClickListener();
    public int currentPosition;

    public SwipeCardAdapter(Context context, ArrayList<UserBean> users) {
        this.users = users;
        this.context = context;
        dataLookup = new GeoLocationQuery(context);
    }

    @Override
    public final int getCount() {
        // A null list counts as zero cards.
        return users == null ? 0 : users.size();
    }

    @Override
    public final void bindView(int position, View view) {
        // A tagged view already carries its holder; an untagged one gets a new holder and is sized
        // once here.
        Object object = view.getTag();
        CardHolder holder;
        if (object != null) {
            holder = (CardHolder) object;
        } else {
            holder = new CardHolder(view);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.ivAvatar.getLayoutParams();
            // Example with xutils' rounding at density 3: dip2px(180) is 540, so on a 1920px-tall
            // screen the avatar is 1380px. Width leaves dip2px(30) for the card margins.
            params.height = DensityUtil.getScreenHeight() - DensityUtil.dip2px(180);
            holder.ivAvatar.setLayoutParams(params);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(30);
            view.setLayoutParams(layoutParams);
            view.setTag(holder);
        }
        UserBean data = users.get(position);
        holder.user = data;
        holder.position = position;
        // Reset on every bind because a reused view may still show an overlay from an earlier
        // card.
        holder.card_like.setVisibility(View.INVISIBLE);
        holder.card_dislike.setVisibility(View.INVISIBLE);

        // A first entry with id "-1" stands for the upload-photo card
        if (holder.position == 0 && "-1".equals(users.get(holder.position).getId())) {
            holder.clUploadPhoto.setOnClickListener(uploadClickListener);
            holder.clUploadPhoto.setVisibility(View.VISIBLE);
            holder.cl_card.setVisibility(View.INVISIBLE);
            // Returns before photo and text binding. cl_card is INVISIBLE, not GONE, so it still
            // takes layout space.
            return;
        }
        // Undoes the upload card's visibility, since a reused view may have been one.
        holder.clUploadPhoto.setVisibility(View.GONE);
        holder.cl_card.setVisibility(View.VISIBLE);
        ImageLoader.load(holder.ivAvatar, data.getMainPhoto());

        holder.tv_name.setText(data.getUserName());
        // The badge shows only when gold is exactly "1".
        holder.iv_gold.setVisibility("1".equals(data.getGold()) ? View.VISIBLE : View.GONE);

        StringBuilder result = new StringBuilder();
        String country = null;
        String region = null;
        String town = null;

        // Each address part stays null when its code is empty or the lookup finds nothing, and
        // joinAddress receives those nulls.
        if (!TextUtils.isEmpty(data.getCountry())) {
            AddressItem addressItem = dataLookup.findCountry(data.getCountry());
            if (addressItem != null) {
                country = addressItem.getValue();
            }
        }

        if (!TextUtils.isEmpty(data.getState())) {
            AddressItem addressItem = dataLookup.findState(data.getState());
            if (addressItem != null) {
                region = addressItem.getValue();
            }
        }

        if (!TextUtils.isEmpty(data.getCity())) {
            AddressItem addressItem = dataLookup.findCity(data.getCity());
            if (addressItem != null) {
                town = addressItem.getValue();
            }
        }

        result.append(StringUtils.joinAddress(country, region, town));
        StringBuilder buffer = new StringBuilder("");
        String genderStr = "";
        String ageStr = String.valueOf(data.getAge());

        buffer.append(ageStr);
        // An empty gender result leaves out its segment. Example: age 25, gender G and address A
        // give "25 · G · A". The address part is appended after its separator in every case.
        genderStr = BouncedManager.getInstance().getGender().getData(data.getGender(), "");
        if (!TextUtils.isEmpty(genderStr)) {
            buffer.append(" · " + genderStr);
        }
        buffer.append(" · " + result.toString());

        holder.tv_info.setText(buffer);

        // Counts the main photo as one when present, plus the list size. A main photo with 2
        // pictures gives 3, which is shown; a main photo alone gives 1, which is hidden.
        int totalNum = TextUtils.isEmpty(data.getMainPhoto()) ? 0 : 1;
        if (data.getPictures() != null && data.getPictures().size() > 0) {
            totalNum = totalNum + data.getPictures().size();
        }

        if (totalNum > 1) {
            holder.tvPhotoCount.setText(totalNum + "");
            holder.tvPhotoCount.setVisibility(View.VISIBLE);
        } else {
            holder.tvPhotoCount.setVisibility(View.GONE);
        }
    }

    /**
     * Inner, non-static class so click handling can read the adapter's currentPosition and
     * context.
     */
    public class CardHolder {

        @TransView
        SimpleDraweeView ivAvatar;
        @TransView
        ConstraintLayout clUploadPhoto;
        @TransView
        ImageView iv_gold;
        @TransView
        View card_like;
        @TransView
        View card_dislike;
        @TransView
        TextView tvPhotoCount;
        @TransView
        TextView tv_name;
        @TransView
        TextView tv_info;
        @TransView
        ConstraintLayout cl_card;

        /**
         * Both are overwritten on every bind, so a click acts on the card's current user.
         */
        public UserBean user;
        public int position;

        public CardHolder(View view) {
            ViewInjector.getInstance().inject(this, view);
        }

        /**
         * Registered for three ids, but in this method only a click on cl_card leads anywhere: it
         * opens that user's profile.
         */
        @OnClickEvent(ids = {"cl_card", "flLike", "flDisLike"})
        public void onClickEvent(View view) {
            // Drops a tap for which UiUtils.isDoubleClick returns true.
            if (UiUtils.isDoubleClick()) {
                return;
            }
            // Only the card currently on top reacts to clicks
            if (position != currentPosition) {
                return;
            }
            final int viewId = view.getId();
            if (viewId == R.id.cl_card) {
                Router.getInstance().openUserProfile(context, user.getId(), user.getUserName());
            }
        }

    }

}
