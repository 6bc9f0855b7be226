/*
 * Supplies the painting list, or the tablet grid, with one row per Catalog entry. Each row is
 * inflated from paintings_list_item and filled with the front image, the index, the title and the
 * label. The list is held by reference, and setPaintings swaps it and notifies the view so that it
 * redraws. Rows are recycled through convertView, so every field is set again on each getView
 * call.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.Catalog;
import com.taldavel.natgallery.R;

import java.util.List;

/**
 * Rows for the painting ListView and, on tablets, the staggered grid: the front image, then the
 * painting's number, title and label.
 */
public class PaintingAdapter extends BaseAdapter {

    Context context;
    List<Catalog> paintings;
    /**
     * Fixed by the constructor and never changed afterwards, so the orientation chosen at
     * inflation time stays right for recycled rows.
     */
    boolean tabletView;

    public PaintingAdapter(Context context, List<Catalog> paintings, boolean tabletView) {
        this.context = context;
        this.paintings = paintings;
        this.tabletView = tabletView;
    }

    public void setPaintings(List<Catalog> paintings) {
        this.paintings = paintings;
        // Tells the attached ListView or grid to query getCount and getView again for the new
        // list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paintings.size();
    }

    @Override
    public Catalog getItem(int position) {
        return paintings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so after setPaintings an id can name a different painting.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Orientation is set only when a row is first inflated, because a recycled row already has
        // it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.paintings_list_item, parent, false);
            // Grid cells stack the image above the texts; list rows put it beside them.
            ((LinearLayout) convertView).setOrientation(tabletView ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        }
        Catalog painting = paintings.get(position);
        ImageView image = convertView.findViewById(R.id.itemImage);
        // The drawable is looked up by name at run time; getIdentifier returns 0 when no drawable
        // of that name exists.
        image.setImageResource(context.getResources().getIdentifier(painting.getImageName("Front"), "drawable", context.getPackageName()));
        ((TextView) convertView.findViewById(R.id.itemNumber)).setText(String.valueOf(painting.getIndex()));
        ((TextView) convertView.findViewById(R.id.itemTitle)).setText(painting.getTitle());
        TextView label = convertView.findViewById(R.id.itemLabel);
        // A missing label is set to empty text rather than skipped, or a recycled row would keep
        // the previous painting's label.
        label.setText(painting.isLabelMissing() ? "" : painting.getLabelText());
        return convertView;
    }
}
