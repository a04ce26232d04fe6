/*
 * Shows feedback keywords as toggle chips, and any number of them can be selected. Selection is
 * kept in each Keyword's own flag, not in the adapter, so binding only reads that flag. A tap
 * flips the flag in the list, hands the whole list to the listener and redraws every row. An
 * analytics event is logged only when a keyword becomes selected. Taps are ignored when no
 * listener is set or while the cancel flag is true.
 */
package com.norreria.attendanceview.feedbackview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norreria.attendanceview.models.Keyword;
import com.norreria.firebase.FirebaseWrapper;
import com.netsoltech.netsolapp.R;

import java.util.ArrayList;

public class FeedbackKeywordsAdapter extends RecyclerView.Adapter<FeedbackKeywordsAdapter.Viewholder>
{
    private Context m_context;
    private LayoutInflater m_layoutInflater;
    private KeywordItemClickListener m_itemClickListener;
    private ArrayList<Keyword> m_feedbackKeywordsList;
    /**
     * While true, taps are ignored. It starts false and is changed only through
     * setButtonAnimtaionCancel.
     */
    private boolean m_buttonAnimtaionCancel;

    public FeedbackKeywordsAdapter (Context context, ArrayList<Keyword> feedbackKeywordsList) {
        m_buttonAnimtaionCancel = false;
        m_layoutInflater = LayoutInflater.from(context);
        m_feedbackKeywordsList = feedbackKeywordsList;
        m_context = context;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = m_layoutInflater.inflate(R.layout.feedback_keyword_list_item, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        Keyword keyword = m_feedbackKeywordsList.get(holder.getAdapterPosition());
        holder.name.setText(keyword.getTitle());

        // A selected keyword gets the highlighted background and white text. An unselected one
        // gets the plain background and dark grey text.
        if(keyword.getSelected()) {
            holder.name.setBackground(m_context.getResources().getDrawable(R.drawable.keyword_title_selected_background));
            holder.name.setTextColor(m_context.getResources().getColor(R.color.white));
        } else {
            holder.name.setBackground(m_context.getResources().getDrawable(R.drawable.keyword_title_background));
            holder.name.setTextColor(m_context.getResources().getColor(R.color.darkergrey));
        }

    }

    @Override
    public int getItemCount() {
        return m_feedbackKeywordsList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView name;

        public Viewholder (@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.keyword_title);
            name.setOnClickListener(this);
        }

        @Override
        public void onClick (View v) {
            if (m_itemClickListener != null && !m_buttonAnimtaionCancel) {
                // The layout position stays known until the next layout pass after a refresh.
                int position = getLayoutPosition();
                // The toggle changes the Keyword object in the list the constructor received, so
                // whoever holds that list sees the new state.
                m_feedbackKeywordsList.get(position).setSelected(!m_feedbackKeywordsList.get(position).getSelected());
                // The listener gets the list after the toggle, so the tapped keyword already shows
                // its new state.
                m_itemClickListener.onKeywordItemClick(v, position,m_feedbackKeywordsList);
                // Every row is redrawn, not only the tapped one.
                notifyDataSetChanged();
                // The flag is checked after the toggle, so an event is logged when a keyword is
                // turned on but not when it is turned off.
                if (m_feedbackKeywordsList.get(position).getSelected()) {
                    FirebaseWrapper.setEvent("feedback_tag_" + m_feedbackKeywordsList.get(position).getTitle());
                }
            }
        }
    }

    public interface KeywordItemClickListener
    {
        void onKeywordItemClick(View view, int position, ArrayList<Keyword>  feedbackKeywordsList);
    }

    void setkeywordItemClickListener (KeywordItemClickListener itemClickListener) {
        m_itemClickListener = itemClickListener;
    }

    void setButtonAnimtaionCancel (boolean condition) {
        m_buttonAnimtaionCancel = condition;
    }

}
