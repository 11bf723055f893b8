package ru.ixvivex.framework.adapter;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Базовый класс для реализации адаптера приложения, с помощью которого наполняется список.
 * Испоьзование: {@link RecyclerView.Adapter}.
 *
 * @param <T>  тип объекта для наполнения i-ой строки списка.
 * @param <VH> {@link RecyclerView.ViewHolder} элемента разметки (строки).
 */
public abstract class BaseRecyclerAdapterAbstract<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * A null list is treated as empty by getItemCount and getItem.
     */
    public List<T> items;
    public FragmentActivity activity;
    public LayoutInflater inflater;

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public final T getItem(int position) {
        // Returns null only for a null or empty list. An out-of-range position on a non-empty list
        // still throws.
        return items == null || items.isEmpty() ? null : items.get(position);
    }

    public void setItems(List<T> items) {
        this.items = items;
        // Refreshes the whole list, so item change animations are not run.
        notifyDataSetChanged();
    }

    /**
     * Must be called before the inflater is used by subclasses.
     */
    public final void attachActivity(FragmentActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }
}
