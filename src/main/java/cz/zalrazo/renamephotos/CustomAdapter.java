/*
 * Binds each format row's icon, title and description, and highlights the row whose id equals the
 * static renamephotos.typ_formatu. A tap stores that row's id, repaints the list and saves the
 * preferences through ImageLoadTask.
 */
package cz.zalrazo.renamephotos;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The format list of the setup screen. The chosen format is marked, and tapping a row chooses it.
 */
public final class CustomAdapter extends ArrayAdapter<MojeObjekty> {

    public CustomAdapter(Context context, int textViewResourceId, ArrayList<MojeObjekty> objects) {
        super(context, R.layout.format_row, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.format_row, parent, false);
        }
        final MojeObjekty item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(item.icon);
        ((TextView) convertView.findViewById(R.id.nadpis)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.popis)).setText(item.description);
        // The colour is set on every bind, also to transparent, because a recycled view may still
        // carry the grey of the row it showed before.
        convertView.setBackgroundColor(item.id == renamephotos.typ_formatu ? Color.LTGRAY : Color.TRANSPARENT);
        // A new listener is set on each bind, so it captures this position's item and not the item
        // the recycled view showed last.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renamephotos.typ_formatu = item.id;
                // Repaints all rows, so the row chosen before loses its grey.
                notifyDataSetChanged();
                new ImageLoadTask().execute();
            }
        });
        return convertView;
    }
}
