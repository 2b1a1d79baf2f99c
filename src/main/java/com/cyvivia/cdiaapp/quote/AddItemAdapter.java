/*
 * Shows the product types that can start a quote item in a RecyclerView, one row per entry of the
 * item_types string array, each with a label, an icon from itemImgs and a type id from
 * item_type_ids. Rows stay empty until setShowItems(true) is called, and then staff see every type
 * while other users see only the first 12. Tapping a row's card hands that row's type id to the
 * ProductSelectionCallback, which the owner supplies in the constructor or through setCallback.
 */
package com.cyvivia.cdiaapp.quote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.databinding.AddItemRowBinding;

public class AddItemAdapter extends RecyclerView.Adapter<AddItemAdapter.ItemViewHolder> {

    public interface ProductSelectionCallback {
        void onProductClick(String curbtypeId);
    }

    /**
     * Icons by position, parallel to item_types and item_type_ids: position i uses itemImgs[i], so
     * for staff, who see every entry, the string arrays must not be longer than 16.
     */
    public final static int itemImgs[] = new int[16];

    static {
        itemImgs[0] = R.drawable.ic_curbadapter;
        itemImgs[1] = R.drawable.ic_pitchstd;
        itemImgs[2] = R.drawable.ic_stcurb;
        itemImgs[3] = R.drawable.ic_isocurb;
        itemImgs[4] = R.drawable.ic_pitchmtl;
        itemImgs[5] = R.drawable.ic_launcher;
        itemImgs[6] = R.drawable.ic_burglarbar;
        itemImgs[7] = R.drawable.ic_adjustablecurb;
        itemImgs[8] = R.drawable.ic_isorail;
        itemImgs[9] = R.drawable.ic_erail;
        itemImgs[10] = R.drawable.ic_clips;
        itemImgs[11] = R.drawable.ic_launcher;
        itemImgs[12] = R.drawable.ic_launcher;
        itemImgs[13] = R.drawable.ic_launcher;
        itemImgs[14] = R.drawable.ic_launcher;
        itemImgs[15] = R.drawable.ic_launcher;
    }

    private String[] itemTypes;
    private String[] itemTypeIds;
    public ProductSelectionCallback callback;
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        AddItemRowBinding binding;

        ItemViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            binding.cardView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    int index = binding.getIndex();
                }
            });
        }
    }

    /**
     * Boxed flag read by getItemCount; while it is false the list reports 0 rows, so the owner
     * decides when the types appear.
     */
    private Boolean showItems = false;
    private boolean isStaff = false;

    public Boolean getShowItems() {
        return showItems;
    }

    public void setShowItems(Boolean showItems) {
        this.showItems = showItems;
        notifyDataSetChanged();
    }

    public AddItemAdapter(Context context, boolean isStaff, ProductSelectionCallback callback) {
        this.isStaff = isStaff;
        this.callback = callback;
        itemTypes = context.getResources().getStringArray(R.array.item_types);
        itemTypeIds = context.getResources().getStringArray(R.array.item_type_ids);
    }

    @Override
    public AddItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.add_item_row, parent, false);
        return new ItemViewHolder(v);
    }
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        holder.binding.setLabel(itemTypes[position]);
        holder.binding.setImageId(itemImgs[position]);
        holder.binding.setIndex(position);
        holder.binding.cdiIcon.setImageResource(itemImgs[position]);
        holder.binding.setStaff(isStaff);
        // The type id is stored on the card's tag, and the listener reads it back from the clicked
        // view, so a recycled holder always reports the id of the row it currently shows.
        holder.binding.cardView.setTag(itemTypeIds[position]);
        holder.binding.cardView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                callback.onProductClick((String) v.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Nested ternary: hidden gives 0; shown gives itemTypes.length for staff and 12 otherwise.
        // For example, with 14 types a non-staff user sees positions 0 to 11 only.
        return showItems ? isStaff ? itemTypes.length : 12 : 0;
    }

    public void setCallback(ProductSelectionCallback callback) {
        this.callback = callback;
    }
}
