/*
 * Builds and drives an attendance panel that is inflated into the activity's UI container and kept
 * hidden until opened. ServiceManger fetches the server time and the user's attendance record, and
 * the result comes back through onSuccess or onError. The first activity entry's check-in and
 * check-out strings then pick one of three layouts: check-in, check-out or summary. Marking
 * attendance takes two steps: a tap starts a timed progress fill, a second tap cancels it, and
 * when the fill's delay ends a runnable sends the request. m_requestIsInProgress locks the button
 * and the live clock until a reply arrives, and closing is passed to native code through a stored
 * pointer.
 */
package com.norreria.attendanceview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norreria.attendanceview.feedbackview.FeedbackView;
import com.norreria.attendanceview.feedbackview.IFeedbackViewCloseListner;
import com.norreria.attendanceview.models.AttendanceTime;
import com.norreria.attendanceview.services.IAttendanceTimeResponse;
import com.norreria.attendanceview.services.ServiceManger;
import com.norreria.entrypointinfrastructure.MainActivity;
import com.norreria.firebase.FirebaseWrapper;
import com.norreria.helpers.IBackButtonListener;
import com.norreria.helpers.IOnResumeListener;
import com.norreria.helpers.IViewCloseListner;
import com.netsoltech.netsolapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One instance serves as click, animation, clock-tick, service-response, back-button,
 * close-intent, resume and feedback-close listener. All of these callbacks read and write the same
 * state fields, so a change in one path can affect the others.
 */
public class AttendanceView implements View.OnClickListener,ValueAnimator.AnimatorUpdateListener,ITimeChangeListner, IAttendanceTimeResponse,IBackButtonListener, IViewCloseListner, IOnResumeListener, IFeedbackViewCloseListner
{
    protected MainActivity m_activity = null;
    private View m_view = null;
    private RelativeLayout m_uiRoot = null;
    private View m_closeButton = null;
    /**
     * Stays null until the first onSuccess that carries a non-null record, and the check-in button
     * handler dereferences it without a null check.
     */
    private AttendanceTime m_attendanceTime;
    private FeedbackView m_feedbackView;
    /**
     * Holds the pending delayed request. A new handler and runnable are created on each start, and
     * stopProgressButton removes the callback from the latest pair.
     */
    private Handler m_handler=null;
    private Runnable m_runable=null;
    /**
     * Lock for a sent request. It is set in makeAttendanceRequest and cleared in onSuccess once
     * the date is in sync, or in a non-fatal onError. While it is set, start and cancel animations
     * are skipped and clock ticks are ignored.
     */
    private boolean m_requestIsInProgress=false;
    /**
     * True while a fill is running. onClick reads it to decide whether a tap starts a fill or
     * cancels one.
     */
    private boolean m_buttonAnimtaionCancel=false;
    /**
     * Set by checkInState (false) and checkOutState (true). It chooses the analytics event names
     * and which row's clock text the feedback view receives.
     */
    private boolean m_isCheckOut=false;
    /**
     * Handle passed back unchanged to the native close call.
     */
    protected long m_nativeCallerPointer;

    private Chronometer m_chronometer;
    private TextView m_checkinTime;
    private TextView m_checkinDate;
    private TextView m_checkinAmPm;
    private ProgressBar m_attendanceMarkprogressButton;
    private TextView m_checkInButton;
    private ImageView m_tickImageView;

    private RelativeLayout m_checkInTextContainer;
    private RelativeLayout m_checkOutTextContainer;
    private RelativeLayout m_totalTimeSpentContainer;
    private TextView m_checkOutTime;
    private TextView m_checkOutAmPm;
    private TextView m_checkOutDate;
    private FrameLayout m_progressButtonContainer;

    private RelativeLayout m_submitButton;
    private RelativeLayout m_attendanceLoadingErrorPage;
    private TextView m_attendanceViewRetryButton;
    private TextView m_attendanceViewErrorText;
    private LinearLayout m_attendanceViewPageContainer;
    private ImageButton m_attendanceErrorPageCloseButton;
    private ProgressBar m_progressSpiner;
    private RelativeLayout m_progressContainer;
    private LinearLayout m_attendancePageViewTimesContainer;
    private TextView m_attendanceViewDisplayMessage;

    /**
     * This field is replaced by a fresh animator on each start and each cancel. Each animator
     * writes the bar's "progress" property itself.
     */
    private ObjectAnimator m_objectAnimator;

    private TimeHandler m_timeHandler;
    private NotificationsHandler m_notificationsHandler;
    private AttendanceViewAnimator m_viewAnimator;
    private ServiceManger m_serviceManger;

    private Vibrator m_vibrator;

    public AttendanceView(MainActivity activity, long nativeCallerPointer)
    {

        this.m_activity = activity;
        this.m_nativeCallerPointer = nativeCallerPointer;

        m_uiRoot = m_activity.findViewById(R.id.ui_container);
        // Inflating with m_uiRoot as parent but without attaching gives the view
        // RelativeLayout.LayoutParams, which the cast further down relies on. The view is attached
        // later with addView.
        m_view = m_activity.getLayoutInflater().inflate(R.layout.attendance_layout, m_uiRoot, false);

        m_closeButton = m_view.findViewById(R.id.attendance_page_view_close_button);

        // attendance view elements definition
        m_chronometer = m_view.findViewById(R.id.chronometer);
        m_checkinTime = m_view.findViewById(R.id.attendance_check_in_text_clock);
        m_checkinDate = m_view.findViewById(R.id.attendance_check_in_date);
        m_checkinAmPm = m_view.findViewById(R.id.attendance_check_in_time_am_pm);
        m_attendanceMarkprogressButton = m_view.findViewById(R.id.attendance_progress_bar);
        m_checkInButton = m_view.findViewById(R.id.check_in_button);
        m_tickImageView = m_view.findViewById(R.id.attendance_tick_view);
        //check out table
        m_checkInTextContainer = m_view.findViewById(R.id.attendance_check_in_time_container);
        m_checkOutTextContainer= m_view.findViewById(R.id.attendance_check_out_time_container);
        m_totalTimeSpentContainer= m_view.findViewById(R.id.attendance_total_time_container);

        m_checkOutTime = m_view.findViewById(R.id.attendance_check_out_text_clock);
        m_checkOutAmPm = m_view.findViewById(R.id.attendance_check_out_time_am_pm);
        m_checkOutDate = m_view.findViewById(R.id.attendance_check_out_date);

        m_progressButtonContainer = m_view.findViewById(R.id.attendance_progress_button_container);
        m_submitButton = m_view.findViewById(R.id.attendance_submit_button);

        m_attendanceLoadingErrorPage = m_view.findViewById(R.id.attendance_view_no_internet_connection_view);
        m_attendanceViewRetryButton = m_view.findViewById(R.id.attendance_view_retry_button);
        m_attendanceViewErrorText = m_view.findViewById(R.id.attendance_view_error_text);
        m_attendanceViewPageContainer = m_view.findViewById(R.id.attendance_page_view_container);
        m_attendanceErrorPageCloseButton = m_view.findViewById(R.id.attendance_view_error_close_button);
        m_progressSpiner = m_view.findViewById(R.id.attendance_spinner);
        m_progressContainer = m_view.findViewById(R.id.progressSpinnerContainer);

        m_attendancePageViewTimesContainer = m_view.findViewById(R.id.attendance_page_view_times_container);
        m_attendanceViewDisplayMessage = m_view.findViewById(R.id.attendance_display_message);



        // On phones each side gets a 20 dp margin. Otherwise top and bottom get 80 dp, and left
        // and right each get 30% of the root's current width.
        RelativeLayout.LayoutParams attendanceViewParams = (RelativeLayout.LayoutParams) m_view.getLayoutParams();
        if(activity.getResources().getBoolean(R.bool.isPhone)){
            int margin = m_activity.dipAsPx(20f);
            attendanceViewParams.rightMargin = margin;
            attendanceViewParams.leftMargin = margin;
            attendanceViewParams.bottomMargin = margin;
            attendanceViewParams.topMargin = margin;
        }else{
            int topBottomMargin  = m_activity.dipAsPx(80f);
            attendanceViewParams.bottomMargin = topBottomMargin;
            attendanceViewParams.topMargin= topBottomMargin;
            // Example: a root 1000 px wide gives 300 px on each side, which leaves 400 px for the
            // panel.
            int leftRightMargin = (int)(m_uiRoot.getWidth() * 0.3f);
            attendanceViewParams.rightMargin = leftRightMargin;
            attendanceViewParams.leftMargin = leftRightMargin;
        }

        // Created here but not started. startProgressButton replaces it with a 0 to 100 animator
        // before any fill.
        m_objectAnimator = ObjectAnimator.ofInt(m_attendanceMarkprogressButton, "progress", m_attendanceMarkprogressButton.getProgress(),100).setDuration(AttendanceViewConstants.PRESSED_BUTTON_DURATION);

        m_timeHandler = new TimeHandler(this);
        m_notificationsHandler = new NotificationsHandler(m_activity,m_timeHandler);
        m_viewAnimator = new AttendanceViewAnimator();
        // Must exist before getTimeFromServer below, which calls it.
        m_serviceManger = new ServiceManger(this,activity);
        m_vibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
        FirebaseWrapper.begin(m_activity);
        // The record is requested at once, so data can be loaded before the panel is first shown.
        // openAttendance and onResume fetch it again.
        getTimeFromServer();
        m_objectAnimator.addUpdateListener(this);

        m_checkInButton.setOnClickListener(this);
        m_closeButton.setOnClickListener(this);
        m_submitButton.setOnClickListener(this);
        m_attendanceViewRetryButton.setOnClickListener(this);
        m_attendanceErrorPageCloseButton.setOnClickListener(this);

        // The panel starts hidden, and openAttendance is what makes it visible.
        m_view.setVisibility(View.GONE);
        m_uiRoot.addView(m_view);
        // These three registrations are reversed in destroy.
        m_activity.addBackButtonPressedListener(this);
        m_activity.addViewCloseListener(this);
        m_activity.addOnResumeListener(this);


    }

    /**
     * Removes the panel from the root and undoes the constructor's listener registrations.
     */
    public void destroy()
    {
        m_uiRoot.removeView(m_view);
        m_activity.removeBackButtonPressedListener(this);
        m_activity.removeViewCloseListener(this);
        m_activity.removeOnResumeListener(this);
    }

    /**
     * With a network connection the record is reloaded and the spinner is shown. Without one the
     * error page is shown, and its retry button reloads once a connection exists.
     */
    public void openAttendance()
    {
        if(isNetworkConnected()){
            getTimeFromServer();
        }else{
            m_attendanceViewPageContainer.setVisibility(View.GONE);
            m_attendanceLoadingErrorPage.setVisibility(View.VISIBLE);
        }
        // The close handlers disable these buttons to block repeat taps, and reopening is where
        // they are enabled again.
        m_closeButton.setEnabled(true);
        m_attendanceErrorPageCloseButton.setEnabled(true);
        m_view.setVisibility(View.VISIBLE);
        m_view.requestFocus();
        // Location updates are started here and stopped in dismissAttendance.
        LocationService.startListeningToUpdates(m_activity);
    }

    public void dismissAttendance()
    {
        // A hold still filling is cancelled, so no request is sent for a closed panel.
        if(m_buttonAnimtaionCancel){
            stopProgressButton();
        }
        m_view.setVisibility(View.GONE);
        LocationService.stopListeningToUpdates(m_activity);
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches on view id, because one listener serves every button on the panel.
        switch (v.getId())
        {
            case R.id.attendance_page_view_close_button:
                // Disabling first stops a second tap from sending another native close before the
                // panel reopens.
                m_closeButton.setEnabled(false);
                closeAttendanceView();
                break;
            case R.id.attendance_view_error_close_button:
                m_attendanceErrorPageCloseButton.setEnabled(false);
                closeAttendanceView();
                break;
            case R.id.attendance_view_retry_button:
                // When offline the tap does nothing and the error page stays.
                if(isNetworkConnected()){
                    getTimeFromServer();
                }
                break;
            case R.id.check_in_button:

                // An empty activity list leaves nothing to mark.
                if(m_attendanceTime.getUsersActivities().size() == 0){
                    break;
                }
                // Only the first activity entry is consulted here and everywhere else in this
                // class.
                String checkInTime = m_attendanceTime.getUsersActivities().get(0).getCheckInTime();
                String checkOutTime = m_attendanceTime.getUsersActivities().get(0).getCheckOutTime();

                // Both times empty means the next action is check-in. A check-in with no check-out
                // means the next action is check-out. When both are set (summary), the tap does
                // nothing.
                if(checkInTime.isEmpty() && checkInTime.length() == 0 && checkOutTime.isEmpty() && checkOutTime.length() == 0){
                    // The feedback panel replaces the fill only when the record has feedback data
                    // for this direction, its config has a "feedbackPanel" entry, and that entry's
                    // display flag is true.
                    if(m_attendanceTime.getFeedbackAttendanceIn() != null && m_attendanceTime.getFeedbackAttendanceIn().getConfig().containsKey("feedbackPanel") && m_attendanceTime.getFeedbackAttendanceIn().getConfig().get("feedbackPanel").getDisplay()){
                        openFeedbackView();
                    }else{
                        updateProgressButton();
                    }
                }else if(!checkInTime.isEmpty() &&  checkInTime.length() != 0 && checkOutTime.isEmpty() && checkOutTime.length() == 0){
                    if(m_attendanceTime.getFeedbackAttendanceOut() != null && m_attendanceTime.getFeedbackAttendanceOut().getConfig().containsKey("feedbackPanel") && m_attendanceTime.getFeedbackAttendanceOut().getConfig().get("feedbackPanel").getDisplay()){
                        openFeedbackView();
                    }else{
                        updateProgressButton();
                    }
                }

                break;
        }
    }

    /**
     * Works as a toggle. While a fill is running the flag is true, so a second tap cancels the
     * fill and its pending request.
     */
    private void updateProgressButton(){
        if(!m_buttonAnimtaionCancel){
            startProgressButton();
        }else
        {
            stopProgressButton();
        }
    }

    /**
     * Hiding is not done here. The close is forwarded to native code with the stored pointer.
     */
    private void closeAttendanceView()
    {
        AttendanceViewJniMethods.CloseButtonClicked(m_nativeCallerPointer);
    }

    /**
     * When the address contains a colon, only the second colon-separated piece is kept, with its
     * spaces removed. For example, "City: Town Hall" becomes "TownHall".
     */
    public void locationRecieved(double latitude, double longitude, double alt, String adressString){
        if(adressString.contains(":")){
            String[] addresstsring = adressString.split(":");
            adressString = addresstsring[1].replace(" ","");
        }
    }

    /**
     * Precondition: the activity list is not empty, which onClick checks before any fill starts.
     * The lock is set first, so clock ticks and further taps are ignored until onSuccess or
     * onError. The reply arrives through those callbacks.
     */
    private void makeAttendanceRequest(){
        m_requestIsInProgress=true;

        Animation animation = AnimationUtils.loadAnimation(m_activity, R.anim.slide);
        animation.reset();
        m_checkInButton.clearAnimation();
        m_checkInButton.startAnimation(animation);
        // INVISIBLE still reserves space. A zero text size shrinks that space, and the error paths
        // set it back to 14.
        m_attendanceViewErrorText.setTextSize(0);
        m_attendanceViewErrorText.setVisibility(View.INVISIBLE);
        m_progressSpiner.setVisibility(View.VISIBLE);

        String checkInTime = m_attendanceTime.getUsersActivities().get(0).getCheckInTime();
        String checkOutTime = m_attendanceTime.getUsersActivities().get(0).getCheckOutTime();

        if(checkInTime.isEmpty() && checkInTime.length() == 0 && checkOutTime.isEmpty() && checkOutTime.length() == 0){
            m_serviceManger.markAttendance("ATTENDANCE-CHECK-IN","","","");
        }else if(!checkInTime.isEmpty() &&  checkInTime.length() != 0 && checkOutTime.isEmpty() && checkOutTime.length() == 0){
            // On check-out the elapsed counter freezes at the moment the request is sent.
            m_chronometer.stop();
            m_serviceManger.markAttendance("ATTENDANCE-CHECK-OUT","","","");
        }
    }

    @Override
    public void onClockTick(long time){
        // While a request is pending, the displayed time stays at the moment the hold completed. An
        // empty activity list has no row to update.
        if(!m_requestIsInProgress && m_attendanceTime.getUsersActivities().size() != 0){
            setTimeToView(time);
        }

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int animatedValue = (int)animation.getAnimatedValue();
        m_attendanceMarkprogressButton.setProgress(animatedValue);
    }

    /**
     * Splits the formatted time into a clock part and a marker part. For example, 14:05:09 becomes
     * "02:05:09 PM", which splits into "02:05:09" and "PM". The formatter uses the device's
     * default locale and time zone. The live time goes to the check-in row in check-in state and
     * to the check-out row in check-out state. In summary state neither row changes.
     */
    private void setTimeToView(long time){
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss a");
        String dateString = dateFormat.format(new Date(time));
        String[] dateTime = dateString.split(" ");

        String checkInTime = m_attendanceTime.getUsersActivities().get(0).getCheckInTime();
        String checkOutTime = m_attendanceTime.getUsersActivities().get(0).getCheckOutTime();

        if(checkInTime.isEmpty() && checkInTime.length() == 0 && checkOutTime.isEmpty() && checkOutTime.length() == 0){
            m_checkinTime.setText(dateTime[0]);
            m_checkinAmPm.setText(dateTime[1]);
        }else if(!checkInTime.isEmpty() &&  checkInTime.length() != 0 && checkOutTime.isEmpty() && checkOutTime.length() == 0){
            m_checkOutTime.setText(dateTime[0]);
            m_checkOutAmPm.setText(dateTime[1]);
        }

        // While the feedback view is open it gets the same ticks, so its clock stays in step with
        // the panel.
        if(m_feedbackView != null && m_feedbackView.isOpen()){
            m_feedbackView.setClockTime(dateTime[0],dateTime[1]);
        }
    }

    /**
     * The base is moved back by the check-in to server-time difference, so the chronometer starts
     * at that value, treated as milliseconds, and counts up. The tick listener replaces the
     * chronometer's default text on every tick.
     */
    private void startRecordingTime(String currentTime,String checkInTime){

        m_chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer ch) {

                setChronometerFormat(ch,false);
            }
        });

        long startTimeDiffernce = m_timeHandler.getTimeDiffernce(checkInTime,currentTime);
        m_chronometer.setBase(SystemClock.elapsedRealtime() -startTimeDiffernce);
        setChronometerFormat(m_chronometer,false);
        m_chronometer.start();
    }

    /**
     * Example: 9,045,000 ms elapsed gives 2 hours (7,200,000). The 1,845,000 left gives 30 minutes
     * and the 45,000 left gives 45 seconds, so the text is "02h 30m 45s". Values under 10 get a
     * leading zero. With showFeeling true, the first activity's feeling and a space go in front.
     */
    private void setChronometerFormat(Chronometer ch,Boolean showFeeling){

        long elapsedMillis = SystemClock.elapsedRealtime() - ch.getBase();

        int hours = (int) (elapsedMillis / 3600000);
        long diff = elapsedMillis - (hours * 3600000);
        // The cast binds before the division. diff is under one hour here, so it fits in an int.
        int minutes = (int) diff / 60000;
        diff = diff - (minutes * 60000);
        int seconds = (int) diff / 1000;

        String hourText = (hours < 10) ? "0"+hours : hours+"";
        String minuteText = minutes < 10 ? "0"+minutes : minutes+"";
        String secondsText = seconds < 10 ? "0"+seconds : seconds+"";

        String feelingText = (showFeeling) ? m_attendanceTime.getUsersActivities().get(0).getFeeling()+" " : "";

        ch.setText(feelingText+hourText+"h "+minuteText+"m "+secondsText+"s");
    }
    /**
     * The clock is stopped before it is restarted, so only one clock runs. It then ticks onward
     * from the server's current time, not the device's.
     */
    private void startClockTime(String currentTime){

        m_timeHandler.stopClockTime();

        Date currentDate = m_timeHandler.stringToDate(currentTime);
        m_timeHandler.startClockTime(currentDate.getTime());

        // This shows today's date in the normal color. dateChangerCheck, when it runs later, can
        // overwrite it.
        m_checkinDate.setText(m_timeHandler.getDateInFormat(currentDate));
        m_checkinDate.setTextColor(m_activity.getResources().getColor(R.color.attendance_text));

    }

    /**
     * When no request is pending: logs a cancel event, clears the fill flag, and animates the bar
     * from its current value back to 0. The pending request callback is removed in every case.
     */
    private void stopProgressButton() {
        if(!m_requestIsInProgress){
            FirebaseWrapper.setEvent((m_isCheckOut) ? "attendance_checkOutCancel" : "attendance_checkInCancel");

            m_buttonAnimtaionCancel=false;
            m_objectAnimator.cancel();
            m_objectAnimator =  ObjectAnimator.ofInt(m_attendanceMarkprogressButton, "progress", m_attendanceMarkprogressButton.getProgress(), 0).setDuration(AttendanceViewConstants.PRESSED_CANCEL_BUTTON_DURATION);
            m_objectAnimator.start();
        }
        if(m_handler != null){
            m_handler.removeCallbacks(m_runable);
        }
    }

    /**
     * Ignored while a request is pending. The Handler is created on the calling thread, the UI
     * thread for clicks, so the runnable also runs there.
     */
    private void startProgressButton() {
        if(!m_requestIsInProgress){

            m_buttonAnimtaionCancel=true;
            FirebaseWrapper.setEvent((m_isCheckOut) ? "attendance_checkOut_trigger" : "attendance_checkIn_trigger");

            m_objectAnimator = ObjectAnimator.ofInt(m_attendanceMarkprogressButton, "progress", 0, 100).setDuration(AttendanceViewConstants.PRESSED_BUTTON_DURATION);
            m_objectAnimator.start();
            //start timer to perform any action
            m_handler = new Handler();
            m_runable = getRunable();
            // The delay matches the 2000 ms fill duration, so the request fires as the bar reaches
            // 100.
            m_handler.postDelayed(m_runable, AttendanceViewConstants.PRESSED_BUTTON_DURATION);
        }
    }


    /**
     * Runs once the fill completes. It vibrates for 300 ms, then sends the request when online.
     * When offline it shows the loading-error text at 14 sp instead, and the lock stays clear.
     */
    private Runnable getRunable() {
        return new Runnable() {
            @Override
            public void run() {

                m_vibrator.vibrate(300);
                // The fill has ended, so the next tap starts one again.
                m_buttonAnimtaionCancel=false;

                if(isNetworkConnected()){
                    makeAttendanceRequest();
                }else{
                    m_attendanceViewErrorText.setTextSize(14f);
                    m_attendanceViewErrorText.setText(m_activity.getString(R.string.search_result_poi_view_loading_error_text));
                    m_attendanceViewErrorText.setVisibility(View.VISIBLE);
                    m_buttonAnimtaionCancel=false;
                }
            }
        };
    }

    /**
     * Resets the button to idle: clears leftover slide and tick animations, hides the tick, sets
     * the label, empties the bar, and picks the check-in or check-out drawable.
     */
    private void setCheckInButtonProgressView(String text,Boolean isCheckOut,int width){

        m_tickImageView.clearAnimation();
        m_checkInButton.clearAnimation();
        m_tickImageView.setVisibility(View.GONE);
        m_checkInButton.setVisibility(View.VISIBLE);
        m_checkInButton.setText(text);
        m_attendanceMarkprogressButton.setProgress(0);

        if(isCheckOut){
            m_attendanceMarkprogressButton.setProgressDrawable(m_activity.getResources().getDrawable(R.drawable.attendance_check_out_progress_bar));
        }else{
            m_attendanceMarkprogressButton.setProgressDrawable(m_activity.getResources().getDrawable(R.drawable.attendance_check_in_progress_bar));
        }

        m_progressButtonContainer.setVisibility(View.VISIBLE);

    }
    /**
     * Switches to the loading layout: error page hidden, content shown with the spinner, time rows
     * hidden. It runs from the constructor, openAttendance, retry, onResume, and any reply whose
     * date is not in sync.
     */
    private void getTimeFromServer(){

        m_attendanceLoadingErrorPage.setVisibility(View.GONE);
        m_attendanceViewPageContainer.setVisibility(View.VISIBLE);
        m_progressContainer.setVisibility(View.VISIBLE);
        m_attendancePageViewTimesContainer.setVisibility(View.GONE);
        m_serviceManger.getNetworkTime();
    }

    /**
     * When TimeHandler reports that check-in and server time fall on different dates, both dates
     * are shown and the check-out time moves up 5 dp. Otherwise the margin is reset. The check-out
     * date shown is the server's current date. The notification handler gets the same three
     * inputs.
     */
    private void dateChangerCheck(){
        String checkInTime = m_attendanceTime.getUsersActivities().get(0).getCheckInTime();
        String serverCurrentTime = m_attendanceTime.getServerCurrentTime();

        Boolean isDateChanged = m_timeHandler.dateChangerCheck(checkInTime,serverCurrentTime);
        RelativeLayout.LayoutParams attendanceCheckOutTextTable = (RelativeLayout.LayoutParams)m_checkOutTime.getLayoutParams();
        if(isDateChanged){
            Date checkInDate = m_timeHandler.stringToDate(checkInTime);
            m_checkinDate.setText(m_timeHandler.getDateInFormat(checkInDate));
            m_checkinDate.setTextColor(m_activity.getResources().getColor(R.color.attendance_checkin));
            m_checkinDate.setVisibility(View.VISIBLE);
            Date checkOutDate = m_timeHandler.stringToDate(serverCurrentTime);
            m_checkOutDate.setText(m_timeHandler.getDateInFormat(checkOutDate));
            m_checkOutDate.setVisibility(View.VISIBLE);
            attendanceCheckOutTextTable.topMargin = m_activity.dipAsPx(-5f);
        }else{
            attendanceCheckOutTextTable.topMargin = m_activity.dipAsPx(0f);
            m_checkinDate.setTextColor(m_activity.getResources().getColor(R.color.attendance_text));
        }
        m_notificationsHandler.showNotification(checkInTime,serverCurrentTime,isDateChanged);
    }


    /**
     * The flag is set before the button reset so the check-in drawable is chosen. The live clock
     * fills the check-in row in large text, and only that row is visible.
     */
    private void checkInState(){
        startClockTime(m_attendanceTime.getServerCurrentTime());
        m_isCheckOut=false;
        setCheckInButtonProgressView(m_activity.getString(R.string.attendance_page_check_in),m_isCheckOut,0);
        m_checkinTime.setTextSize(m_activity.pxAsDip(m_activity.getResources().getDimension(R.dimen.attendance_clock_time_text_size_big)));
        m_checkinAmPm.setTextSize(m_activity.pxAsDip(m_activity.getResources().getDimension(R.dimen.attendance_clock_time_am_text_size_big)));
        m_checkInTextContainer.setVisibility(View.VISIBLE);
        m_checkOutTextContainer.setVisibility(View.GONE);
        m_totalTimeSpentContainer.setVisibility(View.GONE);
        m_submitButton.setVisibility(View.GONE);
        m_checkOutDate.setVisibility(View.GONE);
        m_attendanceViewErrorText.setText("");
        m_attendanceViewErrorText.setVisibility(View.INVISIBLE);
        m_attendanceViewErrorText.setTextSize(0);
        m_chronometer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.attendance_stopwatch,0,0,0);
        m_notificationsHandler.closeNotification();
    }

    /**
     * The check-in row shows the recorded time in small text, and the live clock moves to the
     * large check-out row. dateChangerCheck runs after startClockTime so that a changed date is
     * not overwritten by today's date.
     */
    void checkOutState(){

        startClockTime(m_attendanceTime.getServerCurrentTime());
        String checkInTime = m_attendanceTime.getUsersActivities().get(0).getCheckInTime();

        String[] checkInDate = m_timeHandler.getTimeInFormat(checkInTime);
        m_checkinTime.setText(checkInDate[0]);
        m_checkinAmPm.setText(checkInDate[1]);
        m_checkinTime.setTextSize(m_activity.pxAsDip(m_activity.getResources().getDimension(R.dimen.attendance_clock_time_text_size_small)));
        m_checkinAmPm.setTextSize(m_activity.pxAsDip(m_activity.getResources().getDimension(R.dimen.attendance_clock_time_am_text_size_small)));
        m_checkOutTime.setTextSize(m_activity.pxAsDip(m_activity.getResources().getDimension(R.dimen.attendance_clock_time_text_size_big)));
        m_checkOutAmPm.setTextSize(m_activity.pxAsDip(m_activity.getResources().getDimension(R.dimen.attendance_clock_time_am_text_size_big)));
        m_chronometer.setTextSize(21f);
        dateChangerCheck();
        startRecordingTime(m_attendanceTime.getServerCurrentTime(),checkInTime);
        m_isCheckOut=true;
        setCheckInButtonProgressView(m_activity.getString(R.string.attendance_page_check_out),m_isCheckOut,0);
        m_attendanceViewErrorText.setText("");
        m_attendanceViewErrorText.setVisibility(View.INVISIBLE);
        m_submitButton.setVisibility(View.GONE);
        m_attendanceViewErrorText.setTextSize(0);
        m_checkOutTextContainer.setVisibility(View.VISIBLE);
        m_totalTimeSpentContainer.setVisibility(View.VISIBLE);
        m_checkInTextContainer.setVisibility(View.VISIBLE);
        m_chronometer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.attendance_stopwatch,0,0,0);
    }
    /**
     * Both clocks are stopped. The chronometer is set once to the check-in to check-out span, with
     * the feeling in front, and it is not restarted, so that text stays fixed. The fill button is
     * hidden and the submit button is shown. The check-in date label is written again after
     * dateChangerCheck.
     */
    private void summaryState(){
        m_timeHandler.stopClockTime();
        m_chronometer.stop();
        m_checkinTime.setTextSize(m_activity.pxAsDip(m_activity.getResources().getDimension(R.dimen.attendance_clock_time_text_size_small)));
        m_checkinAmPm.setTextSize(m_activity.pxAsDip(m_activity.getResources().getDimension(R.dimen.attendance_clock_time_am_text_size_small)));
        m_checkOutTime.setTextSize(m_activity.pxAsDip(m_activity.getResources().getDimension(R.dimen.attendance_clock_time_text_size_small)));
        m_checkOutAmPm.setTextSize(m_activity.pxAsDip(m_activity.getResources().getDimension(R.dimen.attendance_clock_time_am_text_size_small)));
        m_chronometer.setTextSize(34f);
        dateChangerCheck();
        m_attendanceViewErrorText.setText("");
        m_attendanceViewErrorText.setVisibility(View.INVISIBLE);
        m_attendanceViewErrorText.setTextSize(0);
        m_progressButtonContainer.setVisibility(View.GONE);

        m_checkInTextContainer.setVisibility(View.VISIBLE);
        m_checkOutTextContainer.setVisibility(View.VISIBLE);
        m_totalTimeSpentContainer.setVisibility(View.VISIBLE);
        m_submitButton.setVisibility(View.VISIBLE);
        m_attendanceViewDisplayMessage.setText(m_attendanceTime.getUsersActivities().get(0).getDisplayMessage());
        m_notificationsHandler.closeNotification();
        String checkInTime = m_attendanceTime.getUsersActivities().get(0).getCheckInTime();
        String[] checkInDate = m_timeHandler.getTimeInFormat(checkInTime);
        m_checkinTime.setText(checkInDate[0]);
        m_checkinAmPm.setText(checkInDate[1]);
        Date checkInDateObj = m_timeHandler.stringToDate(checkInTime);
        m_checkinDate.setText(m_timeHandler.getDateInFormat(checkInDateObj));

        String checkOutTime = m_attendanceTime.getUsersActivities().get(0).getCheckOutTime();
        String[] checkOutDate = m_timeHandler.getTimeInFormat(checkOutTime);
        m_checkOutTime.setText(checkOutDate[0]);
        m_checkOutAmPm.setText(checkOutDate[1]);
        long startTimeDiffernce = m_timeHandler.getTimeDiffernce(checkInTime,checkOutTime);
        m_chronometer.setBase(SystemClock.elapsedRealtime() -startTimeDiffernce);
        setChronometerFormat(m_chronometer,true);
        m_chronometer.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        m_notificationsHandler.closeNotification();
    }

    /**
     * Example: an empty check-in with an empty check-out gives check-in state. A set check-in with
     * an empty check-out gives check-out state. Both set gives summary. A check-out with no
     * check-in falls through to the error page.
     */
    private void changeState() {

        if(m_attendanceTime.getUsersActivities().size() == 0){
            return;
        }
        String checkInTime = m_attendanceTime.getUsersActivities().get(0).getCheckInTime();
        String checkOutTime = m_attendanceTime.getUsersActivities().get(0).getCheckOutTime();

        if(checkInTime.isEmpty() && checkInTime.length() == 0 && checkOutTime.isEmpty() && checkOutTime.length() == 0){
           checkInState();
        }else if(!checkInTime.isEmpty() &&  checkInTime.length() != 0 && checkOutTime.isEmpty() && checkOutTime.length() == 0){
           checkOutState();
        }else if(!checkInTime.isEmpty() &&  checkInTime.length() != 0 && !checkOutTime.isEmpty() && checkOutTime.length() != 0){
           summaryState();
        }else{
            showErrorPage();
        }
    }

    @Override
    public void onSuccess(AttendanceTime attendanceTime,Boolean isDateSync) {
        if(!isDateSync){
            getTimeFromServer();
            return;
        }
        m_requestIsInProgress=false; //un lock after request is complete
        m_progressSpiner.setVisibility(View.GONE);
        m_progressContainer.setVisibility(View.GONE);
        m_attendanceLoadingErrorPage.setVisibility(View.GONE);
        m_attendanceViewPageContainer.setVisibility(View.VISIBLE);
        m_attendancePageViewTimesContainer.setVisibility(View.VISIBLE);

        if(attendanceTime != null){
            m_attendanceTime = attendanceTime;
            if(m_attendanceTime.getUsersActivities().size() == 0){
                return;
            }
            changeState();
        }

    }
    /**
     * Replaces the whole content with the error page, whose retry button reloads.
     */
    private void showErrorPage(){
        m_progressContainer.setVisibility(View.GONE);
        m_attendanceViewPageContainer.setVisibility(View.GONE);
        m_attendanceLoadingErrorPage.setVisibility(View.VISIBLE);
    }


    /**
     * Passes the active row's current clock text, the check-out row when checking out, so the
     * feedback panel starts at the shown time. A new FeedbackView is built on each call, and this
     * object receives its responses and its close.
     */
    public void openFeedbackView(){

        String[] timing = new String[2];
        if(m_isCheckOut){
            timing[0] = m_checkOutTime.getText().toString();
            timing[1] = m_checkOutAmPm.getText().toString();
        }else{
            timing[0] = m_checkinTime.getText().toString();
            timing[1] = m_checkinAmPm.getText().toString();
        }

        m_feedbackView = new FeedbackView(m_activity,m_attendanceTime,timing);
        m_feedbackView.setAttendanceTimeResponse(this);
        m_feedbackView.setFeedbackCloseListner(this);
        m_feedbackView.show();
    }

    @Override
    public void onError(String error,Boolean fatal) {
        if(fatal){
            showErrorPage();
        }else{
            m_requestIsInProgress=false;
            m_attendanceViewErrorText.setText(error);
            m_attendanceViewErrorText.setVisibility(View.VISIBLE);
            m_attendanceViewErrorText.setTextSize(14f);
            m_progressSpiner.setVisibility(View.GONE);
            m_checkInButton.clearAnimation();
            m_attendanceMarkprogressButton.setProgress(0);
            m_buttonAnimtaionCancel=false;
        }

    }


    /**
     * Counts a connecting network as available. With no active network, for example in airplane
     * mode, it returns false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)m_activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    @Override
    public boolean onBackButtonPressed() {

        if (m_view.getVisibility() == View.VISIBLE)
        {

            if(m_feedbackView != null && m_feedbackView.isOpen()){
                return false;
            }
            m_closeButton.setEnabled(false);
            closeAttendanceView();
            return true;
        }

        return false;
    }

    @Override
    public void handleIntentCloseView() {

        if (m_view.getVisibility() == View.VISIBLE)
        {
            m_closeButton.setEnabled(false);
            closeAttendanceView();
        }
    }

    @Override
    public void onResume() {
        getTimeFromServer();
    }

    @Override
    public void onCloseFeedbackView() {
        m_closeButton.setEnabled(false);
        closeAttendanceView();
    }
}
