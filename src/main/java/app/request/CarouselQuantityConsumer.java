package app.request;

import io.reactivex.rxjava3.functions.Consumer;

import java.math.BigDecimal;

import app.task.photo.FragmentNavigator;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.carousel.EditRequestCarouselFragment;
import ru.ixvivex.framework.base.BaseFragment;

/**
 * Both types apply the same handling to the emitted quantity.
 */
public final class CarouselQuantityConsumer implements Consumer {
    public final int type;

    public final EditRequestCarouselFragment fragment;

    public CarouselQuantityConsumer(EditRequestCarouselFragment editRequestCarouselFragment, int type) {
        this.type = type;
        this.fragment = editRequestCarouselFragment;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                EditRequestCarouselFragment editRequestCarouselFragment = this.fragment;
                BigDecimal bigDecimal = (BigDecimal) obj;
                // The field is filled and saved before the check, so a zero or negative value is
                // still saved.
                editRequestCarouselFragment.binding.etOrder.setText(String.valueOf(bigDecimal));
                editRequestCarouselFragment.saveProduct();
                if (bigDecimal.compareTo(BigDecimal.ZERO) <= 0) {
                    // A quantity at or below zero clears the field and posts event 1000007 on the
                    // shared bus.
                    editRequestCarouselFragment.binding.etOrder.getText().clear();
                    FragmentNavigator.postFsEvent(1000007, BaseFragment.eventBus);
                    return;
                }
                return;
            default:
                EditRequestCarouselFragment editRequestCarouselFragment2 = this.fragment;
                BigDecimal bigDecimal2 = (BigDecimal) obj;
                editRequestCarouselFragment2.binding.etOrder.setText(String.valueOf(bigDecimal2));
                editRequestCarouselFragment2.saveProduct();
                if (bigDecimal2.compareTo(BigDecimal.ZERO) <= 0) {
                    editRequestCarouselFragment2.binding.etOrder.getText().clear();
                    FragmentNavigator.postFsEvent(1000007, BaseFragment.eventBus);
                    return;
                }
                return;
        }
    }
}
