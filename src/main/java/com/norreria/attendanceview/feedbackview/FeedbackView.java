/*
 * Shows an attendance feedback panel that collects an emoji, keywords and a comment, then marks
 * check-in or check-out after a press-to-confirm countdown. The constructor inflates it into the
 * activity's ui container and picks check-in or check-out feedback from the first user activity.
 * It leaves the panel hidden until show is called. Emoji, keyword and text changes run isValidate,
 * which enables submit. A press animates a progress bar and posts a delayed runnable that sends
 * the request through ServiceManger, and a second press during the countdown cancels it; onSuccess
 * forwards the result and closes, while onError restores the form.
 */
package com.norreria.attendanceview.feedbackview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norreria.attendanceview.AttendanceViewConstants;
import com.norreria.attendanceview.models.AttendanceTime;
import com.norreria.attendanceview.models.Config;
import com.norreria.attendanceview.models.Emoji;
import com.norreria.attendanceview.models.Keyword;
import com.norreria.attendanceview.services.IAttendanceTimeResponse;
import com.norreria.attendanceview.services.ServiceManger;
import com.norreria.entrypointinfrastructure.MainActivity;
import com.norreria.firebase.FirebaseWrapper;
import com.norreria.helpers.IBackButtonListener;
import com.norreria.helpers.IViewCloseListner;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.netsoltech.netsolapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedbackView implements View.OnClickListener, IBackButtonListener,
        IViewCloseListner,
        FeedbackEmojisAdapter.EmojiItemClickListener, FeedbackKeywordsAdapter.KeywordItemClickListener,
        IAttendanceTimeResponse, TextWatcher {

    /**
     * Host activity; supplies the inflater, resources, dp conversion, network check and back/close
     * listener registration.
     */
    protected MainActivity m_activity = null;
    private View m_view = null;
    private RelativeLayout m_uiRoot = null;
    private boolean m_isDisplayed = false;
    private View m_closeButton = null;
    /**
     * True from the moment the request is sent; while set, startProgressButton does nothing and
     * stopProgressButton skips the reverse animation, so a sent request cannot be cancelled.
     * onError clears it.
     */
    private boolean m_requestIsInProgress = false;
    /**
     * True while the countdown runs or the request is pending; onClick uses it to turn a submit
     * press into a cancel, and enableOrDisbaleAllFields locks the inputs while it is true.
     */
    private boolean m_buttonAnimtaionCancel = false;
    /**
     * False for check-in, true for check-out; chosen once in the constructor, it decides the
     * feedback set, colours, button text and the action name sent.
     */
    private boolean m_isCheckOut = false;
    /**
     * Handler and runnable of the pending countdown, kept so cancel and close can remove the
     * callback before it fires.
     */
    private Handler m_handler = null;
    private Runnable m_runable = null;
    /**
     * Id of the last clicked emoji, empty until one is clicked.
     */
    private String m_selectedEmojiId = "";
    /**
     * Comma-separated ids of the selected keywords, rebuilt on each keyword click; empty when none
     * are selected.
     */
    private String m_selectedKeywordsIds = "";
    /**
     * Set only by isValidate; a submit press starts the countdown only while it is true.
     */
    private Boolean m_isCheckinButtonEnabled = false;

    private AttendanceTime m_attendanceTime;
    private RecyclerView m_emojisRecyclerView;
    private RecyclerView m_keywordsRecyclerView;
    private EditText m_commentBox;
    private TextView m_submitButton;
    private ProgressBar m_submitprogressButton;
    private TextView m_submitViewErrorText;
    private ProgressBar m_progressSpiner;
    private TextView m_emojiPanelMessage;
    private RelativeLayout m_emojiPanel;
    private ConstraintLayout m_keywordPanel;
    private RelativeLayout m_commentsPanel;
    private TextView m_keywordPanelMessage;
    private TextView m_checkinTime;
    private TextView m_checkinAmPm;
    private ImageView m_feedbackEmojiRightIndicator;
    private ImageView m_feedbackEmojiLefttIndicator;
    private RelativeLayout m_feedbackView;
    private ArrayList<Emoji> m_emojiList;
    private ArrayList<Keyword> m_keywordList;
    /**
     * Panel settings keyed "emjoiPanel", "keywordPanel" and "commentsPanel"; all three keys are
     * read without a null check, so the config must contain each.
     */
    private HashMap<String, Config> m_userConfig;
    private FeedbackEmojisAdapter m_feedbackEmojisAdapter;
    private FeedbackKeywordsAdapter m_feedbackKeywordsAdapter;
    /**
     * Drives the submit bar's fill; replaced on every start and cancel so each run begins from a
     * known value.
     */
    private ObjectAnimator m_objectAnimator;

    private Vibrator m_vibrator;
    private ServiceManger m_serviceManger;
    /**
     * Must be set via setFeedbackCloseListner before the user closes the panel, since every close
     * path calls it without a null check.
     */
    private IFeedbackViewCloseListner m_iFeedbackViewCloseListner;
    /**
     * Must be set via setAttendanceTimeResponse before a request succeeds; onSuccess forwards to
     * it unchecked.
     */
    private IAttendanceTimeResponse m_iAttendanceTimeResponse;

    public FeedbackView(MainActivity activity, AttendanceTime attendanceTime, String[] checkInTimeAmPm) {

        m_activity = activity;
        m_attendanceTime = attendanceTime;
        m_uiRoot = activity.findViewById(R.id.ui_container);
        // Inflating against m_uiRoot gives the view RelativeLayout params, which the margin cast
        // below needs; attachToRoot false lets the next line add it explicitly.
        m_view = m_activity.getLayoutInflater().inflate(R.layout.feedback_layout, m_uiRoot, false);
        m_uiRoot.addView(m_view);
        m_closeButton = m_view.findViewById(R.id.feedback_view_page_close_button);
        m_emojisRecyclerView = m_view.findViewById(R.id.feedback_emojis_recyclerView);
        m_keywordsRecyclerView = m_view.findViewById(R.id.feedback_keywords_recyclerView);
        m_commentBox = m_view.findViewById(R.id.feedback_view_comment);
        m_submitButton = m_view.findViewById(R.id.submit_button);
        m_submitprogressButton = m_view.findViewById(R.id.submit_progress_bar);
        m_submitViewErrorText = m_view.findViewById(R.id.submit_view_error_text);
        m_progressSpiner = m_view.findViewById(R.id.feedback_spinner);
        m_emojiPanelMessage = m_view.findViewById(R.id.feedback_heading_text);
        m_emojiPanel = m_view.findViewById(R.id.emoji_panel);
        m_keywordPanel = m_view.findViewById(R.id.keyword_panel);
        m_commentsPanel = m_view.findViewById(R.id.comments_panel);
        m_keywordPanelMessage = m_view.findViewById(R.id.feedback_keyword_panel_text);
        m_checkinTime = m_view.findViewById(R.id.feedback_check_in_text_clock);
        m_checkinAmPm = m_view.findViewById(R.id.feedback_check_in_time_am_pm);
        m_feedbackEmojiRightIndicator = m_view.findViewById(R.id.feedback_emoji_right_indicator);
        m_feedbackEmojiLefttIndicator = m_view.findViewById(R.id.feedback_emoji_left_indicator);
        m_feedbackView = m_view.findViewById(R.id.feedback_view);

        // bounds.top is where the visible window area starts, used to push the phone layout's top
        // margin below it.
        Rect bounds = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(bounds);

        RelativeLayout.LayoutParams _layoutParams = (RelativeLayout.LayoutParams) m_view.getLayoutParams();
        // Phone: 40dp below the visible frame top and 20dp on the other sides. Tablet: 80dp top
        // and bottom and 30% of the container width per side, e.g. a 1000 px wide container gives
        // 300 px left and right.
        if (activity.getResources().getBoolean(R.bool.isPhone)) {
            _layoutParams.topMargin = bounds.top + m_activity.dipAsPx(40);
            int margin = m_activity.dipAsPx(20);
            _layoutParams.rightMargin = _layoutParams.leftMargin = _layoutParams.bottomMargin = margin;
        } else {
            _layoutParams.topMargin = _layoutParams.bottomMargin = m_activity.dipAsPx(80);
            _layoutParams.leftMargin = _layoutParams.rightMargin = (int) (m_uiRoot.getWidth() * 0.3f);
        }
        // Only the first user activity is read, so the list must hold at least one entry with
        // non-null times.
        String checkInTime = m_attendanceTime.getUsersActivities().get(0).getCheckInTime();
        String checkOutTime = m_attendanceTime.getUsersActivities().get(0).getCheckOutTime();

        //Checking if user is mark In or mark Out
        if (checkInTime.isEmpty() && checkInTime.length() == 0 && checkOutTime.isEmpty() && checkOutTime.length() == 0) {
            // Neither time set means the user is about to check in; check-in set without check-out
            // means checking out. Any other combination, such as both times set, keeps the default
            // false and shows check-in feedback.
            m_isCheckOut = false;
        } else if (!checkInTime.isEmpty() && checkInTime.length() != 0 && checkOutTime.isEmpty() && checkOutTime.length() == 0) {
            m_isCheckOut = true;
        }

        //Filling Data Class with correct user stage Feedback
        if (!m_isCheckOut) {
            m_emojiList = m_attendanceTime.getFeedbackAttendanceIn().getEmojis();
            m_keywordList = m_attendanceTime.getFeedbackAttendanceIn().getKeywords();
            m_userConfig = m_attendanceTime.getFeedbackAttendanceIn().getConfig();
            m_checkinTime.setTextColor(m_activity.getResources().getColor(R.color.attendance_checkin));
            m_checkinAmPm.setTextColor(m_activity.getResources().getColor(R.color.attendance_checkin));
        } else {
            m_emojiList = m_attendanceTime.getFeedbackAttendanceOut().getEmojis();
            m_keywordList = m_attendanceTime.getFeedbackAttendanceOut().getKeywords();
            m_userConfig = m_attendanceTime.getFeedbackAttendanceOut().getConfig();
            m_checkinTime.setTextColor(m_activity.getResources().getColor(R.color.attendance_checkout));
            m_checkinAmPm.setTextColor(m_activity.getResources().getColor(R.color.attendance_checkout));
        }
        // Must run after m_isCheckOut is decided, since it picks the button label from it.
        setCheckInButtonProgressView();

        // Each panel's display flag hides it entirely with GONE; the mandatory flags are applied
        // later in isValidate.
        m_emojiPanel.setVisibility(m_userConfig.get("emjoiPanel").getDisplay() ? View.VISIBLE : View.GONE);
        m_keywordPanel.setVisibility(m_userConfig.get("keywordPanel").getDisplay() ? View.VISIBLE : View.GONE);
        m_commentsPanel.setVisibility(m_userConfig.get("commentsPanel").getDisplay() ? View.VISIBLE : View.GONE);

        m_emojiPanelMessage.setText(m_userConfig.get("emjoiPanel").getMessage());
        m_keywordPanelMessage.setText(m_userConfig.get("keywordPanel").getMessage());

        // checkInTimeAmPm must hold at least two entries: the clock text and the AM/PM marker.
        m_checkinTime.setText(checkInTimeAmPm[0]);
        m_checkinAmPm.setText(checkInTimeAmPm[1]);

        final LinearLayoutManager horizontalLayoutManger = new LinearLayoutManager(m_activity, LinearLayoutManager.HORIZONTAL, false);
        m_emojisRecyclerView.setLayoutManager(horizontalLayoutManger);
        m_feedbackEmojisAdapter = new FeedbackEmojisAdapter(m_activity, m_emojiList);
        m_feedbackEmojisAdapter.setEmojiItemClickListener(this);
        m_emojisRecyclerView.setAdapter(m_feedbackEmojisAdapter);

        m_feedbackEmojiLefttIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back one item from the first visible one, e.g. first visible at 3 scrolls
                // to 2; at 0 it stays at the start.
                if (horizontalLayoutManger.findFirstVisibleItemPosition() > 0) {
                    m_emojisRecyclerView.smoothScrollToPosition(horizontalLayoutManger.findFirstVisibleItemPosition() - 1);
                } else {
                    m_emojisRecyclerView.smoothScrollToPosition(0);
                }
            }
        });

        m_feedbackEmojiRightIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls to the item just past the last visible one, e.g. items 0 to 4 visible
                // scrolls to 5.
                m_emojisRecyclerView.smoothScrollToPosition(horizontalLayoutManger.findLastVisibleItemPosition() + 1);
            }
        });

        m_emojisRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Indicators are refreshed only once scrolling settles, each shown while more
                // content lies in its direction.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // There is no scrolling
                    if (recyclerView.canScrollHorizontally(1)) // here 1 => Scroll right direction
                        m_feedbackEmojiRightIndicator.setVisibility(View.VISIBLE);
                    else { // End
                        m_feedbackEmojiRightIndicator.setVisibility(View.GONE);
                    }
                    if (recyclerView.canScrollHorizontally(-1)) // here -1 => Scroll left direction
                        m_feedbackEmojiLefttIndicator.setVisibility(View.VISIBLE);
                    else { // End
                        m_feedbackEmojiLefttIndicator.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The scroll listener has not run before the first scroll, so the right arrow is shown up
        // front when there are more than five emojis.
        if (m_emojiList.size() > 5) m_feedbackEmojiRightIndicator.setVisibility(View.VISIBLE);

        // Keywords wrap into centred rows.
        FlexboxLayoutManager flexLayoutManager = new FlexboxLayoutManager(m_activity);
        flexLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexLayoutManager.setJustifyContent(JustifyContent.CENTER);
        m_keywordsRecyclerView.setLayoutManager(flexLayoutManager);
        m_feedbackKeywordsAdapter = new FeedbackKeywordsAdapter(m_activity, m_keywordList);
        m_feedbackKeywordsAdapter.setkeywordItemClickListener(this);
        m_keywordsRecyclerView.setAdapter(m_feedbackKeywordsAdapter);
        m_commentBox.setHint(m_userConfig.get("commentsPanel").getMessage());
        // Created here so stopProgressButton always has an animator to cancel; startProgressButton
        // replaces it before one is ever started.
        m_objectAnimator = ObjectAnimator.ofInt(m_submitprogressButton, "progress", m_submitprogressButton.getProgress(), 100).setDuration(AttendanceViewConstants.PRESSED_BUTTON_DURATION);
        m_vibrator = (Vibrator) m_activity.getSystemService(Context.VIBRATOR_SERVICE);
        m_serviceManger = new ServiceManger(this, m_activity);
        m_commentBox.addTextChangedListener(this);
        m_closeButton.setOnClickListener(this);
        m_submitButton.setOnClickListener(this);
        // Registering routes back presses and close requests here; closeButtonClicked removes both
        // registrations.
        m_activity.addBackButtonPressedListener(this);
        m_activity.addViewCloseListener(this);
        // Clears keyword selection and hides the view; the caller must call show to display it.
        resetState();
    }

    /**
     * Clears any slide animation, empties the progress bar and labels the button by m_isCheckOut.
     */
    private void setCheckInButtonProgressView() {
        m_submitButton.clearAnimation();
        m_submitButton.setVisibility(View.VISIBLE);
        m_submitprogressButton.setProgress(0);
        if (m_isCheckOut) {
            m_submitButton.setText(m_activity.getString(R.string.attendance_page_check_out));
        } else {
            m_submitButton.setText(m_activity.getString(R.string.attendance_page_check_in));
        }
    }

    /**
     * Lets the owner refresh the displayed time after construction.
     */
    public void setClockTime(String clockTime, String timeMarker) {
        m_checkinTime.setText(clockTime);
        m_checkinAmPm.setText(timeMarker);
    }

    private void resetState() {
        m_isDisplayed = false;
        // Clears the selected flag on each Keyword from the AttendanceTime passed to the
        // constructor.
        for (Keyword keyword : m_keywordList) {
            keyword.setSelected(false);
        }
        m_view.setVisibility(View.GONE);
    }

    public void show() {
        m_isDisplayed = true;
        m_view.setVisibility(View.VISIBLE);
        FirebaseWrapper.setEvent("feedback_panel_open");
    }

    /**
     * Detaches the view and unregisters from the activity, dropping a countdown that has not yet
     * sent its request. This instance is not shown again afterwards.
     */
    private void closeButtonClicked() {
        if (m_handler != null) {
            m_handler.removeCallbacks(m_runable);
        }
        resetState();
        m_uiRoot.removeView(m_view);
        m_activity.removeBackButtonPressedListener(this);
        m_activity.removeViewCloseListener(this);
    }

    private void startProgressButton() {
        // A sent request cannot be restarted. Otherwise it sets the flag, locks the fields, logs
        // the comment and trigger events, fills the bar 0 to 100 over PRESSED_BUTTON_DURATION and
        // posts the send runnable with the same delay so it fires as the bar fills.
        if (!m_requestIsInProgress) {
            m_buttonAnimtaionCancel = true;
            enableOrDisbaleAllFields();
            FirebaseWrapper.setEvent("feedback_comment_" + m_commentBox.getText().toString());
            FirebaseWrapper.setEvent(m_isCheckOut ? "attendance_checkOut_trigger" : "attendance_checkIn_trigger");
            m_objectAnimator = ObjectAnimator.ofInt(m_submitprogressButton, "progress", 0, 100).setDuration(AttendanceViewConstants.PRESSED_BUTTON_DURATION);
            m_objectAnimator.start();
            m_handler = new Handler();
            m_runable = getRunable();
            m_handler.postDelayed(m_runable, AttendanceViewConstants.PRESSED_BUTTON_DURATION);
        }
    }

    /**
     * Runs when the countdown completes: vibrates for 300 ms, then either sends the request or,
     * offline, shows the loading error text and unlocks the fields so the user can press again.
     */
    private Runnable getRunable() {
        return new Runnable() {
            @Override
            public void run() {
                m_vibrator.vibrate(300);
                if (m_activity.isNetworkConnected()) {
                    makeAttendanceRequest();
                } else {
                    m_submitViewErrorText.setTextSize(14f);
                    m_submitViewErrorText.setText(m_activity.getString(R.string.search_result_poi_view_loading_error_text));
                    m_submitViewErrorText.setVisibility(View.VISIBLE);
                    m_buttonAnimtaionCancel = false;
                    enableOrDisbaleAllFields();
                }
            }
        };
    }

    /**
     * Checks mandatory panels in the order emoji, keywords, comment, and the first missing one
     * fails. A pass sets the check-in or check-out drawable with white text and enables submit; a
     * failure sets the grey drawable and text and disables it. Example: keywords mandatory and
     * none picked gives false even with emoji and comment filled.
     */
    private Boolean isValidate() {
        Boolean _isValidated = true;
        if (m_userConfig.get("emjoiPanel").getMandatory() && m_selectedEmojiId.isEmpty()) _isValidated = false;
        else if (m_userConfig.get("keywordPanel").getMandatory() && m_selectedKeywordsIds.isEmpty()) _isValidated = false;
        else if (m_userConfig.get("commentsPanel").getMandatory() && m_commentBox.getText().toString().isEmpty()) _isValidated = false;

        if (_isValidated) {
            if (m_isCheckOut) {
                m_submitprogressButton.setProgressDrawable(m_activity.getResources().getDrawable(R.drawable.attendance_check_out_progress_bar));
            } else {
                m_submitprogressButton.setProgressDrawable(m_activity.getResources().getDrawable(R.drawable.attendance_check_in_progress_bar));
            }
            m_submitButton.setTextColor(m_activity.getResources().getColor(R.color.white));
            m_isCheckinButtonEnabled = true;

        } else {
            m_submitprogressButton.setProgressDrawable(m_activity.getResources().getDrawable(R.drawable.feedback_submit_progress_bar));
            m_submitButton.setTextColor(m_activity.getResources().getColor(R.color.darkergrey));
            m_isCheckinButtonEnabled = false;
        }
        return _isValidated;
    }

    private void makeAttendanceRequest() {

        // Set before sending so neither a new start nor a cancel can interfere; only onError
        // clears it.
        m_requestIsInProgress = true;
        //slide progress button text up
        Animation animation = AnimationUtils.loadAnimation(m_activity, R.anim.slide);
        animation.reset();
        m_submitButton.clearAnimation();
        m_submitButton.startAnimation(animation);
        // Text size 0 together with INVISIBLE collapses the error row; onError and the offline
        // branch restore it to 14.
        m_submitViewErrorText.setTextSize(0);
        m_submitViewErrorText.setVisibility(View.INVISIBLE);
        m_progressSpiner.setVisibility(View.VISIBLE);

        // The action name tells ServiceManger which mark to record; the selections are sent as
        // collected.
        if(m_isCheckOut){
            m_serviceManger.markAttendance("ATTENDANCE-CHECK-OUT", m_selectedEmojiId, m_selectedKeywordsIds, m_commentBox.getText().toString());
        } else {
            m_serviceManger.markAttendance("ATTENDANCE-CHECK-IN", m_selectedEmojiId, m_selectedKeywordsIds, m_commentBox.getText().toString());
        }
    }

    private void stopProgressButton() {
        // Once the request is sent the bar is left as is; before that, the cancel logs an event,
        // unlocks the fields and runs the bar back from its current fill to 0 over
        // PRESSED_CANCEL_BUTTON_DURATION.
        if (!m_requestIsInProgress) {
            FirebaseWrapper.setEvent(m_isCheckOut ? "attendance_checkOutCancel" : "attendance_checkInCancel");
            m_buttonAnimtaionCancel = false;
            enableOrDisbaleAllFields();
            m_objectAnimator.cancel();
            m_objectAnimator = ObjectAnimator.ofInt(m_submitprogressButton, "progress", m_submitprogressButton.getProgress(), 0).setDuration(AttendanceViewConstants.PRESSED_CANCEL_BUTTON_DURATION);
            m_objectAnimator.start();
        }
        // Runs in both cases; after the runnable has already fired it has nothing to remove.
        if (m_handler != null) {
            m_handler.removeCallbacks(m_runable);
        }
    }

    // onCLick Events handling

    @Override
    public void onClick(View view) {
        // Close notifies the listener, then tears down. Submit toggles: with no countdown running
        // it starts one if validated, and during a countdown it cancels.
        int id = view.getId();

        switch (id) {
            case R.id.feedback_view_page_close_button:
                m_iFeedbackViewCloseListner.onCloseFeedbackView();
                closeButtonClicked();
                break;
            case R.id.submit_button:
                if (!m_buttonAnimtaionCancel) {
                    if (m_isCheckinButtonEnabled) startProgressButton();
                } else {
                    stopProgressButton();
                }
                break;
        }
    }

    @Override
    public boolean onBackButtonPressed() {
        if (m_view.getVisibility() == View.VISIBLE) {
            m_iFeedbackViewCloseListner.onCloseFeedbackView();
            closeButtonClicked();
            return true;
        }
        return false;
    }

    /**
     * Based on visibility, so it is false both before show and after close.
     */
    public Boolean isOpen() {
        return (m_view.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onEmojiItemClick(View view, int position) {
        // Replaces any earlier choice; only one emoji id is kept.
        m_selectedEmojiId = m_emojiList.get(position).getId().toString();
        isValidate();
    }

    @Override
    public void onKeywordItemClick(View view, int position, ArrayList<Keyword> keywordList) {
        // Rebuilt from the adapter's list on each click, e.g. keywords 3 and 7 selected give
        // "3,7," and then "3,7" after the trailing comma is cut.
        m_selectedKeywordsIds = "";
        for (Keyword keyword : keywordList) {
            if (keyword.getSelected()) {
                m_selectedKeywordsIds += keyword.getId() + ",";
            }
        }
        if (!m_selectedKeywordsIds.isEmpty())
            m_selectedKeywordsIds = m_selectedKeywordsIds.substring(0, m_selectedKeywordsIds.length() - 1);
        isValidate();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Revalidates on each edit so a mandatory comment enables submit as soon as text appears.
        isValidate();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    public void setAttendanceTimeResponse(IAttendanceTimeResponse iAttendanceTimeResponse){
        m_iAttendanceTimeResponse = iAttendanceTimeResponse;
    }

    @Override
    public void handleIntentCloseView() {
        // Closes only if visible, as a back press does, but returns nothing.
        if (m_view.getVisibility() == View.VISIBLE) {
            m_iFeedbackViewCloseListner.onCloseFeedbackView();
            closeButtonClicked();
        }
    }

    public void setFeedbackCloseListner(IFeedbackViewCloseListner iFeedbackViewCloseListner) {
        m_iFeedbackViewCloseListner = iFeedbackViewCloseListner;
    }

    @Override
    public void onSuccess(AttendanceTime attendanceTime,Boolean isNetWorkTime) {
        // Hands the result to the registered response listener and tears down without calling the
        // close listener.
        m_iAttendanceTimeResponse.onSuccess(attendanceTime,isNetWorkTime);
        closeButtonClicked();
    }

    @Override
    public void onError(String error,Boolean isNetWorkTime) {
        // The flag is ServiceManger's network-time flag, false for every check-in and check-out
        // this panel sends, so each failure restores the form.
        if(!isNetWorkTime){
            m_requestIsInProgress = false;
            m_submitViewErrorText.setText(error);
            m_submitViewErrorText.setVisibility(View.VISIBLE);
            m_submitViewErrorText.setTextSize(14f);
            m_progressSpiner.setVisibility(View.GONE);
            m_submitButton.clearAnimation();
            m_submitprogressButton.setProgress(0);
            m_buttonAnimtaionCancel = false;
            enableOrDisbaleAllFields();
        }
    }

    /**
     * One flag both locks and unlocks: true while a countdown or request runs disables the comment
     * box and is handed to both adapters; false re-enables them.
     */
    private void enableOrDisbaleAllFields() {
        m_feedbackEmojisAdapter.setButtonAnimtaionCancel(m_buttonAnimtaionCancel);
        m_feedbackKeywordsAdapter.setButtonAnimtaionCancel(m_buttonAnimtaionCancel);
        m_commentBox.setEnabled(!m_buttonAnimtaionCancel);
    }
}
