/*
 * Binds each PinnedPoiData to a list item showing its title, a text icon and a background drawable
 * picked from the icon and type. Clicks on the background image are passed with the item's
 * position to a single ItemClickListener. The adapter reads the list object given by its owner, so
 * the item count follows that list's size.
 */
package com.norreria.bottombar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norreria.bottombar.models.PinnedPoiData;
import com.netsoltech.netsolapp.R;

import java.util.ArrayList;

public class BottomBarViewAdapter extends RecyclerView.Adapter<BottomBarViewAdapter.Viewholder> {

    /**
     * The same list object passed in by the caller, read on every bind and count.
     */
    private ArrayList<PinnedPoiData> m_pinnedPoiList;
    private LayoutInflater m_layoutInflater;
    /**
     * Only one listener is held; until setItemClickListener is called, clicks are ignored.
     */
    private ItemClickListener m_itemClickListener;

    private Context m_context;


    // data is passed into the constructor
    public BottomBarViewAdapter(Context context, ArrayList<PinnedPoiData> pinnedPoiList) {
        this.m_layoutInflater = LayoutInflater.from(context);
        this.m_pinnedPoiList = pinnedPoiList;
        this.m_context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = m_layoutInflater.inflate(R.layout.bottom_bar_list_item, parent, false);
        return new Viewholder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        // The holder's current adapter position is used to index the list rather than the position
        // parameter.
        int adapterPosition = holder.getAdapterPosition();
        PinnedPoiData item = m_pinnedPoiList.get(adapterPosition);

        holder.name.setText(item.getTitle());

        // A non-empty icon always gets the default background with the icon text drawn over it,
        // and the type is ignored.
        if(!item.getIcon().isEmpty()) {
            holder.backgroundIcon.setImageDrawable(m_context.getResources().getDrawable(R.drawable.bottom_bar_default_button_states));
            holder.foregroundIcon.setText(item.getIcon());
        }
        else {
            // Setting the empty icon clears any text left on a recycled holder from an earlier
            // item.
            holder.foregroundIcon.setText(item.getIcon());
            // Matching on a String switch is exact and case-sensitive, so a type such as Home
            // falls to the default.
            switch (item.getType()) {
                case "attendance":
                    holder.backgroundIcon.setImageDrawable(m_context.getResources().getDrawable(R.drawable.bottom_bar_attendance_button_states));
                    break;
                case "home":
                // home, accommodation and any unlisted type all use the profile drawable.
                case "accommodation":
                    holder.backgroundIcon.setImageDrawable(m_context.getResources().getDrawable(R.drawable.bottom_bar_profile_button_states));
                    break;
                case "collaboration_space":
                    holder.backgroundIcon.setImageDrawable(m_context.getResources().getDrawable(R.drawable.bottom_bar_team_button_states));
                    break;
                case "department":
                    holder.backgroundIcon.setImageDrawable(m_context.getResources().getDrawable(R.drawable.bottom_bar_department_button_states));
                    break;
                default:
                    holder.backgroundIcon.setImageDrawable(m_context.getResources().getDrawable(R.drawable.bottom_bar_profile_button_states));
            }
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return m_pinnedPoiList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        TextView foregroundIcon;
        ImageView backgroundIcon;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.bottom_bar_name);
            foregroundIcon = itemView.findViewById(R.id.bottom_bar_icon_foreground);
            backgroundIcon = itemView.findViewById(R.id.bottom_bar_icon);
            // Only the background image is clickable, so taps on the name text are not reported.
            backgroundIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time, so the position reflects the holder's
            // current binding.
            if (m_itemClickListener != null) m_itemClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    void setItemClickListener(ItemClickListener itemClickListener) {
        this.m_itemClickListener = itemClickListener;
    }

    // implemented to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
