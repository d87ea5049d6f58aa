/*
 * Blocks programmatic scrolling, fling animation and over-scroll in this WebView. scrollEnabled
 * starts false and nothing in this class sets it, so the three overrides skip the WebView behavior
 * and the content stays at its current offset.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebView;

public class ScrollDisabledWebView extends WebView {

  private boolean scrollEnabled = false;

  public ScrollDisabledWebView(Context context) {
    super(context);
    initView(context);
  }

  public ScrollDisabledWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater mInflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public void computeScroll() {
    if (scrollEnabled) {
      super.computeScroll();
    }
  }

  @Override
  protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
      int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
      int maxOverScrollY, boolean isTouchEvent) {
    if (scrollEnabled) {
      return super
          .overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
              scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
    // Returning false reports that no over-scroll clamping happened, and the view does not move.
    return false;
  }

  @Override
  public void scrollTo(int x, int y) {
    if (scrollEnabled) {
      super.scrollTo(x, y);
    }
  }

}
