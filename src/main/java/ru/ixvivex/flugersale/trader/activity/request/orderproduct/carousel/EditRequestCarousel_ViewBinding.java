/*
 * Binds the carousel's single FrameLayout container and clears it on unbind. The lookup throws if
 * the layout has no FrameLayout with this id, and a second unbind throws.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.carousel;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class EditRequestCarousel_ViewBinding implements Unbinder {
  private EditRequestCarousel carousel;

  public EditRequestCarousel_ViewBinding(EditRequestCarousel carousel, View source) {
    this.carousel = carousel;
    carousel.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EditRequestCarousel carousel = this.carousel;
    if (carousel == null) throw new IllegalStateException("Bindings already cleared.");
    this.carousel = null;
    carousel.mContainer = null;
  }
}
