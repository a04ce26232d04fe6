/*
 * Builds a horizontal row of pinned place buttons from user JSON held in
 * ValidationPersistentState, adds it to the ui_container layout, and slides it between an
 * off-screen inactive Y and an on-screen active Y. The constructor parses the list, hands that
 * same list to a BottomBarViewAdapter and registers itself as its click listener. The first layout
 * pass computes the X and both Y positions, so the animate methods use zero positions until that
 * pass has run. Taps go to native code through BottomBarViewJniMethods with the stored caller
 * pointer.
 */
package com.norreria.bottombar;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norreria.bottombar.models.PinnedPoiData;
import com.norreria.entrypointinfrastructure.MainActivity;
import com.norreria.firebase.FirebaseWrapper;
import com.norreria.mobileexampleapp.validation.ValidationPersistentState;
import com.netsoltech.netsolapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// This class handles operations related to the bottom bar button list,
// such as displaying the buttons and handling clicks.
public class BottomBarView implements BottomBarViewAdapter.ItemClickListener {
    /**
     * Supplies the ui_container root, the layout inflater and the dp-to-pixel conversion used for
     * positioning.
     */
    private MainActivity m_activity = null;
    /**
     * Opaque handle passed unchanged to every native click call.
     */
    private long m_nativeCallerPointer;
    private View m_view = null;

    /**
     * The adapter keeps this same list object, so a position reported by a click indexes the item
     * that was drawn there.
     */
    private ArrayList<PinnedPoiData> m_pinnedPoiList;
    private RecyclerView m_recyclerView;
    private BottomBarViewAdapter m_bottomBarViewAdapter;

    /**
     * The Y values are in ui_container coordinates and are set only by the first layout pass, so
     * they stay 0 until then.
     */
    private float m_yPosActive;
    private float m_defaultYPosActive;
    private float m_yPosInactive;
    private final long m_stateChangeAnimationTimeMilliseconds = 200;
    private int m_navWidgetModeOffset = 0;
    private ValidationPersistentState m_persistentState;

    public BottomBarView(MainActivity mainActivity, long nativeCallerPointer) {
        this.m_activity = mainActivity;
        // Private preferences-style storage; the parse below reads its key_user_data entry.
        this.m_persistentState = new ValidationPersistentState(mainActivity, Context.MODE_PRIVATE);
        this.m_nativeCallerPointer = nativeCallerPointer;
        m_pinnedPoiList = new ArrayList<PinnedPoiData>();
        FirebaseWrapper.begin(mainActivity);
        createView();
    }

    private void createView() {
        RelativeLayout uiRoot = m_activity.findViewById(R.id.ui_container);
        m_view = m_activity.getLayoutInflater().inflate(R.layout.bottom_bar_layout, uiRoot, false);

        Boolean customUser = false;
        // Any JSONException, such as a missing key, malformed text or a wrong type, ends parsing
        // there; entries already added stay, so the bar is still built with a partial or empty
        // list.
        try {
            String userDataString = m_persistentState.getString("key_user_data");;
            JSONObject userData = new JSONObject(userDataString);

            customUser = userData.optBoolean("customUser");

            // The required path is userData.pinnedPOIData, an array of place objects.
            userData = userData.getJSONObject("userData");
            JSONArray jsonArray = userData.getJSONArray("pinnedPOIData");

            for(int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // id, title and type are required; if one is missing, the throw drops this entry
                // and every later one.
                final int poiId = jsonObject.getInt("id");
                final String poiName = jsonObject.getString("title");
                final String poiType = jsonObject.getString("type");
                // Optional fields default to empty strings and false, so the adapter can call
                // isEmpty on the icon without a null check.
                String poiSearchTag = "";
                String poiIcon = "";
                Boolean poiRestriction = false;
                if(jsonObject.has("icon"))
                    poiIcon = jsonObject.getString("icon");

                if(jsonObject.has("search_tag"))
                    poiSearchTag = jsonObject.getString("search_tag");

                if(jsonObject.has("camera_movement_restricted"))
                    poiRestriction = jsonObject.getBoolean("camera_movement_restricted");

                m_pinnedPoiList.add(new PinnedPoiData(poiId, poiName, poiType, poiSearchTag, poiIcon, poiRestriction));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    // set up the RecyclerView
        m_recyclerView = m_view.findViewById(R.id.bottom_bar_recyclerView);
        m_recyclerView.setLayoutManager(new LinearLayoutManager(m_activity, RecyclerView.HORIZONTAL, false));
        // The adapter receives the list object itself, not a snapshot of it.
        m_bottomBarViewAdapter = new BottomBarViewAdapter(m_activity, m_pinnedPoiList);
        m_bottomBarViewAdapter.setItemClickListener(this);
        m_recyclerView.setAdapter(m_bottomBarViewAdapter);

        // Sizes are known only after layout, so positions are derived here rather than in
        // createView.
        m_view.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                float uiWidth = uiRoot.getWidth();
                float uiHeight = uiRoot.getHeight();

                float barWidth = m_view.getWidth();
                float barHeight = m_view.getHeight();

                // Example: ui width 1080 and bar width 600 give X = 540 - 300 = 240.
                float centeredX = (uiWidth * 0.5f) - (barWidth * 0.5f);

                // Example: ui height 1920, bar height 150 and a 12 dp margin of 36 px give active
                // Y 1734; inactive Y is 2070, one bar height below the bottom edge.
                m_defaultYPosActive = uiHeight - barHeight - m_activity.dipAsPx(12);
                m_yPosActive = m_defaultYPosActive;
                m_yPosInactive = uiHeight + barHeight;

                m_view.setX(centeredX);
                // The bar starts hidden until animateToActive is called.
                m_view.setY(m_yPosInactive);

                // Only the first layout counts; later passes would otherwise reset m_yPosActive
                // over a value chosen by setState and snap the bar off-screen.
                m_view.removeOnLayoutChangeListener(this);
            }
        });

        uiRoot.addView(m_view);
    }

    // Removes view cleanly.
    public void destroy() {
        // After this m_view is null, so the animate and state methods must not be called again.
        RelativeLayout uiRoot = m_activity.findViewById(R.id.ui_container);
        uiRoot.removeView(m_view);
        m_view = null;
    }

    private void setScreenAnimates(boolean animate) { m_activity.setScreenMayAnimateFromCompass(animate); }

    public void animateToActive() {
        // The float position is truncated toward zero to a whole pixel.
        animateViewToY((int) m_yPosActive);
    }

    public void animateToInactive() {
        animateViewToY((int) m_yPosInactive);
    }

    protected void animateViewToY(int y) {
        // The ViewPropertyAnimator starts on its own; no start call is needed.
        m_view.animate()
                .y(y)
                .setDuration(m_stateChangeAnimationTimeMilliseconds);
    }

    /**
     * Places the bar directly, without animation, along the inactive-to-active path: factor 0
     * gives inactive and 1 gives active. Example: inactive 2070, active 1734, factor 0.5 gives
     * -168 + 0.5 = -167.5, truncated to -167, so Y = 1903.
     */
    public void animateToIntermediateOnScreenState(float interpolationFactor) {
        int modelY = (int) m_view.getY();
        int proposedModelY = (int) (m_yPosInactive + (int) ((m_yPosActive - m_yPosInactive) * interpolationFactor + 0.5f));

        if (modelY != proposedModelY)
            m_view.setY(proposedModelY);
    }

    // Sets the active position for the given state:
    //     Default - the default active position.
    //     Navigation - the default active position raised by m_navWidgetModeOffset.
    public void setState(int rawBottomBarState){
        // Y grows downward, so raising the bar subtracts the offset; an unknown raw value throws
        // here before any position changes.
        int offset = rawStateToBottomBarState(rawBottomBarState) == BottomBarState.Default ? 0 : m_navWidgetModeOffset;
        // The value is rebuilt from the default each call, so repeated Navigation calls do not
        // stack offsets.
        m_yPosActive = m_defaultYPosActive - offset;
        animateToActive();
    }

    private BottomBarState rawStateToBottomBarState(int rawBottomBarState){
        if (BottomBarState.Navigation.getState() == rawBottomBarState) return BottomBarState.Navigation;
        if (BottomBarState.Default.getState() == rawBottomBarState) return BottomBarState.Default;
        // Only raw values 0 and 1 are accepted.
        throw new ClassCastException(rawBottomBarState + " is not a valid BottomBarState");
    }

    private enum BottomBarState {
        Default(0),
        Navigation(1);

        private final int state;

        BottomBarState(int state) {
            this.state = state;
        }

        public final int getState() {
            return state;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        PinnedPoiData poiData = m_pinnedPoiList.get(position);
        // An item with id -1 and type attendance, compared case-insensitively, is the attendance
        // button; it logs no analytics event.
        if(poiData.getId() == -1 && poiData.getType().equalsIgnoreCase("attendance")) {
            BottomBarViewJniMethods.AttendanceClick(m_nativeCallerPointer);
        }
        else {
            // The id is sent as a decimal string together with the item's search tag and camera
            // restriction flag.
            BottomBarViewJniMethods.PinnedButtonClick(m_nativeCallerPointer, Integer.toString(poiData.getId()), poiData.getSearchTag(), poiData.getCameraMovementRestricted());

            // The event name is the title prefixed with "button_", so a title of Cafe logs
            // button_Cafe.
            FirebaseWrapper.setEvent("button_"+poiData.getTitle());
        }
    }
}
