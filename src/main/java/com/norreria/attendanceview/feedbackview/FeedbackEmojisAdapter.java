/*
 * Shows a list of emoji choices where at most one can be selected at a time. The selected emoji is
 * drawn at full opacity and animated, and every other one is dimmed to 0.3. A tap on an icon tells
 * the listener, moves the selection from the old row to the new one and refreshes both rows.
 * Rebinding then plays the selection animation on the new row and reverses it on the old row. Taps
 * are ignored while the cancel flag is set, and a tap on the emoji that is already selected does
 * nothing.
 */
package com.norreria.attendanceview.feedbackview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norreria.attendanceview.models.Emoji;
import com.norreria.firebase.FirebaseWrapper;
import com.netsoltech.netsolapp.R;

import java.util.ArrayList;

public class FeedbackEmojisAdapter extends RecyclerView.Adapter<FeedbackEmojisAdapter.Viewholder>
{
    private Context m_context;
    private LayoutInflater m_layoutInflater;
    private EmojiItemClickListener m_itemClickListener;
    private ArrayList<Emoji> m_feedbackEmojiList;
    /**
     * A value of -1 means nothing is selected, so at first every row binds dimmed.
     */
    private int m_selectedPosition = -1;
    /**
     * Holds the selection from before the latest tap, so that rebinding the old row can reverse
     * its animation.
     */
    private int m_previousPosition = -1;
    /**
     * While true, onClick ignores every tap. It is changed only through setButtonAnimtaionCancel.
     */
    private boolean m_buttonAnimtaionCancel = false;

    public FeedbackEmojisAdapter (Context context, ArrayList<Emoji> feedbackEmojiList) {
        m_layoutInflater = LayoutInflater.from(context);
        m_feedbackEmojiList = feedbackEmojiList;
        m_context = context;
    }

    @NonNull
    @Override
    public FeedbackEmojisAdapter.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = m_layoutInflater.inflate(R.layout.feedback_emoji_list_item, parent, false);
        return new FeedbackEmojisAdapter.Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackEmojisAdapter.Viewholder holder, int position) {
        // The item is read through the holder's adapter position, not the position argument.
        Emoji emoji = m_feedbackEmojiList.get(holder.getAdapterPosition());
        holder.name.setText(emoji.getTitle());
        holder.icon.setText(emoji.getUnicode());

        // Example: after tapping row 2 and then row 4, the selection is 4 and the previous one is
        // 2. Row 4 animates, row 2 reverses and dims, and the other rows only dim.
        if (holder.getAdapterPosition() == m_selectedPosition) {
            holder.icon.setAlpha(1);
            holder.name.setAlpha(1);

            FeedbackViewAnimator.emojiSelectedAnimation(holder.icon);
        } else {
            // Undo the selection animation on the emoji that was selected before
            if (m_previousPosition != -1 && m_previousPosition != m_selectedPosition && m_previousPosition == holder.getAdapterPosition()) {
                FeedbackViewAnimator.reverseEmojiSelectedAnimation(holder.icon);
            }

            holder.icon.setAlpha((float) 0.3);
            holder.name.setAlpha((float) 0.3);
        }

    }

    @Override
    public int getItemCount() {
        return m_feedbackEmojiList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView name;
        TextView icon;

        public Viewholder (@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.emoji_title);
            icon = itemView.findViewById(R.id.emoji_icon);
            icon.setOnClickListener(this);
        }

        @Override
        public void onClick (View v) {
            // A tap on the row that is already selected is rejected, so its animation is not
            // played again.
            if (m_itemClickListener != null && getAdapterPosition() != m_selectedPosition && !m_buttonAnimtaionCancel) {
                int position = getAdapterPosition();
                // The listener runs before the selection fields change.
                m_itemClickListener.onEmojiItemClick(v, position);
                m_previousPosition = m_selectedPosition;
                m_selectedPosition = position;
                // The old row is refreshed before the new one. On the first tap the previous
                // position is still -1.
                notifyItemChanged(m_previousPosition);
                notifyItemChanged(m_selectedPosition);
                // The event name ends with the emoji's title, so a title "Happy" gives
                // "feedback_emoji_Happy".
                FirebaseWrapper.setEvent("feedback_emoji_" + m_feedbackEmojiList.get(position).getTitle());
            }
        }
    }

    public interface EmojiItemClickListener
    {
        void onEmojiItemClick(View view, int position);
    }

    void setEmojiItemClickListener (EmojiItemClickListener itemClickListener) {
        m_itemClickListener = itemClickListener;
    }

    void setButtonAnimtaionCancel (boolean condition) {
        m_buttonAnimtaionCancel = condition;
    }

}
