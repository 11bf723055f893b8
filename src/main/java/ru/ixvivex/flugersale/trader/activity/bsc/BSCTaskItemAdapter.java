/*
 * Binds BSC task rows (BSCTaskItem) to list_item_bsc views in a RecyclerView. The owning fragment
 * fills the public format strings and the money formatter before it attaches the adapter.
 * onCreateViewHolder inflates a row and its view binding. onBindViewHolder then writes the
 * caption, weight, main flag, plan and fact values, bonuses and a completion icon. How plan and
 * fact are rendered depends on the row's result type.
 */
package ru.ixvivex.flugersale.trader.activity.bsc;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.base.helper.formatters.MoneyFormatter;
import ru.ixvivex.flugersale.databinding.ListItemBscBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.BSCTaskItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.helper.StringHelper;

public final class BSCTaskItemAdapter extends BaseRecyclerAdapterAbstract {
    /**
     * Formatting settings read on every bind. All of them must be set before the first row is
     * bound, because String.format and moneyFormatter use them directly. percentFormat takes one
     * argument, and valuePairFormat takes the value and then the unit text.
     */
    public MoneyFormatter moneyFormatter;
    public String valuePairFormat;
    public String unitAccountText;
    public String percentFormat;
    public String yesText;
    public String noText;

    /**
     * Заполняет представление элемента списка данными строки БСС
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        final ViewHolder currentHolder = (ViewHolder) holder;
        final BSCTaskItem taskItem = (BSCTaskItem) getItem(pos);

        currentHolder.binding.tvCaption.setText(taskItem.getCaption());
        currentHolder.binding.tvWeight.setText(App.getInstance().getString(R.string.bsc_task_weight, Formatter.formatWithSpaces(taskItem.getWeight())));
        StringHelper.highlightParts(currentHolder.binding.tvWeight, currentHolder.binding.tvWeight.getText().toString(), ":", currentHolder.binding.tvMain.getCurrentTextColor(), App.getInstance().getColor(R.color.primary));
        currentHolder.binding.tvMain.setText(App.getInstance().getString(taskItem.isMain() ? R.string.bsc_task_main : R.string.bsc_task_not_main));

        // The result type chooses the rendering: "percent" fills percentFormat, "int" pairs the
        // value with unitAccountText, and "currency" goes through moneyFormatter. Any other type
        // is read as a yes/no flag.
        switch (taskItem.getResultType()) {
            case "percent":
                currentHolder.binding.tvPlan.setText(String.format(percentFormat, Formatter.formatWithSpaces(taskItem.getResultPlan())));
                currentHolder.binding.tvFact.setText(String.format(percentFormat, Formatter.formatWithSpaces(taskItem.getResultFact())));
                break;
            case "int":
                currentHolder.binding.tvPlan.setText(String.format(valuePairFormat, Formatter.formatWithSpaces(taskItem.getResultPlan()), unitAccountText));
                currentHolder.binding.tvFact.setText(String.format(valuePairFormat, Formatter.formatWithSpaces(taskItem.getResultFact()), unitAccountText));
                break;
            case "currency":
                currentHolder.binding.tvPlan.setText(moneyFormatter.format(taskItem.getResultPlan()));
                currentHolder.binding.tvFact.setText(moneyFormatter.format(taskItem.getResultFact()));
                break;
            default:
                // compareTo ignores scale, so a stored 1.00 still shows yesText, while 0 or 2
                // shows noText. equals would treat 1.00 and 1 as different.
                currentHolder.binding.tvPlan.setText(taskItem.getResultPlan().compareTo(BigDecimal.ONE) == 0 ? yesText : noText);
                currentHolder.binding.tvFact.setText(taskItem.getResultFact().compareTo(BigDecimal.ONE) == 0 ? yesText : noText);
                break;
        }
        currentHolder.binding.tvBonusExpected.setText(moneyFormatter.format(taskItem.getBonusExpected()));
        currentHolder.binding.tvBonusActual.setText(moneyFormatter.format(taskItem.getBonusCurrent()));

        // Устанавливаем иконку состояния выполнения блока
        if (taskItem.getResultPlan().compareTo(taskItem.getResultFact()) == 0) {
            currentHolder.binding.ivStatus.setImageResource(R.drawable.ic_visit_sent);
            currentHolder.binding.ivStatus.setVisibility(View.VISIBLE);
        } else {
            currentHolder.binding.ivStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Представление для элемента списка
     * Строятся методом {@link #onCreateViewHolder(ViewGroup, int)}
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ListItemBscBinding binding;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Формирует представление для элемента списка
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        // Создаём вьюхи и загоняем их во вьюхолдер
        final View rowView = inflater.inflate(R.layout.list_item_bsc, parent, false);
        final ViewHolder holder = new ViewHolder(rowView);
        holder.binding = ListItemBscBinding.bind(rowView);
        rowView.setTag(holder);
        return holder;
    }
}
