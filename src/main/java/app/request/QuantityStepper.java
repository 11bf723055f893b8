/*
 * Has two jobs chosen by type. The stepping mode is an Observable source that moves a quantity in
 * a one-element double array down (type 0) or up (other types), changing the array in place so the
 * caller sees the new value, then emits it once as a BigDecimal of scale 3 and completes. The
 * three-argument constructor sets type 2 for a window-insets listener that adds the system insets
 * to stored left and right margins.
 */
package app.request;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;

public final class QuantityStepper implements ObservableOnSubscribe, OnApplyWindowInsetsListener {
    public final int type;

    /**
     * In stepping mode, a unit code whose multiplier is the step; in insets mode, the base left
     * margin.
     */
    public final int first;

    /**
     * In stepping mode, the unit being compared with first; in insets mode, the base right margin.
     */
    public final int second;

    /**
     * Either the shared double[1] quantity or the MarginLayoutParams to update, depending on the
     * mode.
     */
    public final Object target;

    public QuantityStepper(ViewGroup.MarginLayoutParams marginLayoutParams, int leftOffset, int rightOffset) {
        this.type = 2;
        this.target = marginLayoutParams;
        this.first = leftOffset;
        this.second = rightOffset;
    }

    @Override // io.reactivex.rxjava3.core.ObservableOnSubscribe
    public void subscribe(ObservableEmitter observableEmitter) {
        switch (this.type) {
            case 0:
                OrderProductAgent.getInstance().getClass();
                double step = OrderProductAgent.getUnitMultiplier(this.first);
                int unit = this.second;
                double[] quantity = (double[]) this.target;
                // For unit 0 when it differs from first, a positive quantity drops by step and is
                // clamped at 0; with step 0.5, 2.0 becomes 1.5 and 0.3 becomes 0.
                if (unit != this.first && unit == 0) {
                    if (quantity[0] > 0.0d) {
                        double decreased = quantity[0] - step;
                        quantity[0] = decreased;
                        if (decreased < 0.0d) {
                            quantity[0] = 0.0d;
                        }
                    } else if (quantity[0] % step == 0.0d) {
                        quantity[0] = quantity[0] - step;
                    }
                } else if (unit <= 0) {
                    quantity[0] = quantity[0] - 1.0d;
                } else {
                    OrderProductAgent.getInstance().getClass();
                    double ratio = OrderProductAgent.getUnitMultiplier(unit);
                    double scaled = quantity[0] * ratio;
                    quantity[0] = scaled;
                    // The quantity is scaled by ratio, ratio is subtracted at least once until the
                    // remainder by step is exactly 0.0, and the result is scaled back; with ratio
                    // 1 and step 3, 7 becomes 6.
                    do {
                        scaled -= ratio;
                        quantity[0] = scaled;
                    } while (scaled % step != 0.0d);
                    quantity[0] = scaled / ratio;
                }
                // Rounds up, so 1.2341 emits 1.235.
                observableEmitter.onNext(BigDecimal.valueOf(quantity[0]).setScale(3, BigDecimal.ROUND_CEILING));
                // Completes right after the single onNext, so each subscription emits exactly one
                // value.
                observableEmitter.onComplete();
                return;
            default:
                OrderProductAgent.getInstance().getClass();
                double step2 = OrderProductAgent.getUnitMultiplier(this.first);
                int unit2 = this.second;
                double[] quantity2 = (double[]) this.target;
                // From 0 the first step sets the quantity to step itself; any other value moves
                // only when it is a multiple of step, so with step 0.5, 1.0 becomes 1.5 while 1.2
                // stays.
                if (unit2 != this.first && unit2 == 0) {
                    if (quantity2[0] == 0.0d) {
                        quantity2[0] = step2;
                    } else if (quantity2[0] % step2 == 0.0d) {
                        quantity2[0] = quantity2[0] + step2;
                    }
                } else if (unit2 <= 0) {
                    quantity2[0] = quantity2[0] + 1.0d;
                } else {
                    OrderProductAgent.getInstance().getClass();
                    double ratio2 = OrderProductAgent.getUnitMultiplier(unit2);
                    double scaled2 = quantity2[0] * ratio2;
                    quantity2[0] = scaled2;
                    // Like the down path but adds ratio; with ratio 1 and step 3, 7 goes to 8 and
                    // then stops at 9.
                    do {
                        scaled2 += ratio2;
                        quantity2[0] = scaled2;
                    } while (scaled2 % step2 != 0.0d);
                    quantity2[0] = scaled2 / ratio2;
                }
                observableEmitter.onNext(BigDecimal.valueOf(quantity2[0]).setScale(3, BigDecimal.ROUND_CEILING));
                observableEmitter.onComplete();
                return;
        }
    }

    public QuantityStepper(int first, int second, double[] quantity, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.target = quantity;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        ((ViewGroup.MarginLayoutParams) this.target).leftMargin = this.first + windowInsetsCompat.getSystemWindowInsetLeft();
        ((ViewGroup.MarginLayoutParams) this.target).rightMargin = this.second + windowInsetsCompat.getSystemWindowInsetRight();
        // Returns the insets as given, so nothing is consumed here.
        return windowInsetsCompat;
    }
}
