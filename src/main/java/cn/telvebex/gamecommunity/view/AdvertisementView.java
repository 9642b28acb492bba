/*
 * Banner that shows advertisements from adList one at a time. startRotation schedules
 * AdvertisementTimerTask every 5 seconds, and showNextAd puts the ad at currentIndex into the
 * text, the small image or the background. When the banner is hidden, showNextAd makes it visible
 * with slideOffset set to minus its height and starts AdvertisementScrollThread; scroll then
 * applies slideOffset as the top margin so the banner slides in. hide stops and drops the timer so
 * a later startRotation creates a new one. initView must run first, since it creates the layout
 * params and finds the child views.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvebex.gamecommunity.social.Advertisement;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AdvertisementView extends LinearLayout {

  TextView adText;
  ImageView smallImage;
  List adList = new ArrayList();
  LinearLayout.LayoutParams layoutParams;
  private LinearLayout closeLayout;

  Context mContext;
  /**
   * Top margin applied by scroll; starts at 0 and is set to minus the banner height when a
   * slide-in begins.
   */
  int slideOffset;

  Handler handler = new AdvertisementHandler(this);

  /**
   * Index of the next ad to show; it may run past the end and is wrapped to 0 by showNextAd.
   */
  int currentIndex;
  Timer rotationTimer;

  public AdvertisementView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.mContext = context;
  }

  static void startRotation(AdvertisementView view) {
    // The null check stops a second call from starting a second timer; the first tick comes 5000
    // ms after scheduling, then one every 5000 ms.
    if (view.rotationTimer == null) {
      view.rotationTimer = new Timer();
      view.rotationTimer.schedule(new AdvertisementTimerTask(view), 5000L, 5000L);
    }
  }

  static void scroll(AdvertisementView view) {
    // Reuses the params object from initView, so the height set there stays and only the top
    // margin changes.
    view.layoutParams.topMargin = view.slideOffset;
    view.setLayoutParams(view.layoutParams);
  }

  // Shows the next advertisement, wrapping around, and slides the view in if it is hidden.
  static void showNextAd(AdvertisementView view) {
    if (!view.adList.isEmpty()) {
      // Wraps an index that ran past the end, for example index 3 with three ads back to 0.
      if (view.currentIndex > view.adList.size() - 1) {
        view.currentIndex = 0;
      }
      Advertisement ad = (Advertisement) view.adList.get(view.currentIndex);
      // An ad with neither text nor image is skipped and the index is still advanced, so the next
      // tick moves on to the following ad.
      if (ad != null && (!TextUtils.isEmpty(ad.getContent()) || ad.getImage() != null)) {
        if (!TextUtils.isEmpty(ad.getContent())) {
          // Text ads are shown as one HTML link to the detail URL, with the content as its label.
          view.adText.setText(Html.fromHtml(String.format("<a href=\"%s\">%s</a>", ad.getDetailedUrl(), ad.getContent())));
          view.adText.setVisibility(VISIBLE);
          if (ad.getImage() != null) {
            view.smallImage.setImageBitmap(CommunityUtils.decodeBitmap(ad.getImage()));
            view.smallImage.setVisibility(VISIBLE);
          } else {
            view.smallImage.setVisibility(GONE);
          }
          view.setBackgroundResource(ResourceIds.getDrawableId("gc_bg_ad"));
        } else {
          // An image-only ad hides the text and thumbnail and shows the image as the whole banner
          // background.
          view.adText.setVisibility(INVISIBLE);
          view.smallImage.setVisibility(INVISIBLE);
          view.setBackgroundDrawable(new BitmapDrawable(view.mContext.getResources(),
              CommunityUtils.decodeBitmap(ad.getImage())));
        }
        view.currentIndex++;
        view.setOnClickListener(new AdvertisementItemClickListener(view, ad));
        // Slides in only while the banner is not shown; starting the offset one banner height
        // above makes the slide begin fully out of view.
        if (!view.isShown() && !view.adList.isEmpty()) {
          view.setVisibility(VISIBLE);
          view.slideOffset = -view.getLayoutParams().height;
          new AdvertisementScrollThread(view).start();
        }
      } else {
        view.currentIndex++;
      }
    }
  }

  public final void initView() {
    // The banner starts hidden with top margin 0; its height comes from the gc_ad_height
    // dimension.
    layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    layoutParams.height = mContext.getResources().getDimensionPixelSize(ResourceIds.getDimenId("gc_ad_height"));
    layoutParams.topMargin = 0;
    slideOffset = layoutParams.topMargin;
    setLayoutParams(layoutParams);
    setVisibility(GONE);
    adText = (TextView) findViewById(ResourceIds.getIdResId("gcTvAdContent"));
    smallImage = (ImageView) findViewById(ResourceIds.getIdResId("gcIvAdImgSmall"));
    closeLayout = (LinearLayout) findViewById(ResourceIds.getIdResId("gcLnlClose"));
    closeLayout.setOnClickListener(new AdvertisementClickListener(this));
  }

  public final void hide() {
    setVisibility(GONE);
    if (rotationTimer != null) {
      rotationTimer.cancel();
      rotationTimer = null;
    }
  }

  public final void fetchAds() {
    Advertisement.fetchAdvertisements(new AdvertisementRequestCallbackImpl(this));
  }

}
