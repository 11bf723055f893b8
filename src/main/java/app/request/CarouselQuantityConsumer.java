/*
 * Applies a new quantity to the carousel edit fragment: it writes the BigDecimal into etOrder,
 * saves the product and, when the value is zero or negative, empties the field and posts event
 * 1000007 on the shared event bus. Both branches of the type switch do the same work.
 */
package app.request;

import io.reactivex.rxjava3.functions.Consumer;

import java.math.BigDecimal;

import app.task.photo.FragmentNavigator;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.carousel.EditRequestCarouselFragment;
import ru.ixvivex.framework.base.BaseFragment;

public final class CarouselQuantityConsumer implements Consumer {
    /**
     * Chooses a switch branch, but every value leads to the same behaviour.
     */
    public final int type;

    public final EditRequestCarouselFragment fragment;

    public CarouselQuantityConsumer(EditRequestCarouselFragment editRequestCarouselFragment, int type) {
        this.type = type;
        this.fragment = editRequestCarouselFragment;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object value) {
        switch (this.type) {
            case 0:
                // value must be a BigDecimal or the cast throws ClassCastException.
                BigDecimal bigDecimal = (BigDecimal) value;
                fragment.binding.etOrder.setText(String.valueOf(bigDecimal));
                // The save runs before the zero check, so a zero or negative value is saved first
                // and the field is cleared afterwards.
                fragment.saveProduct();
                // compareTo ignores scale, so 0.000 counts as zero; for example, both -1 and 0.000
                // clear the field and post the event.
                if (bigDecimal.compareTo(BigDecimal.ZERO) <= 0) {
                    fragment.binding.etOrder.getText().clear();
                    FragmentNavigator.postFsEvent(1000007, BaseFragment.eventBus);
                    return;
                }
                return;
            default:
                BigDecimal bigDecimal2 = (BigDecimal) value;
                fragment.binding.etOrder.setText(String.valueOf(bigDecimal2));
                fragment.saveProduct();
                if (bigDecimal2.compareTo(BigDecimal.ZERO) <= 0) {
                    fragment.binding.etOrder.getText().clear();
                    FragmentNavigator.postFsEvent(1000007, BaseFragment.eventBus);
                    return;
                }
                return;
        }
    }
}
