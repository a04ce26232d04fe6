package com.netsoltech.netsolapp;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void inflatesAarViewFromGeneratedResources() {
        Context context = RuntimeEnvironment.getApplication();
        View bar = LayoutInflater.from(context).inflate(R.layout.bottom_bar_layout, null);
        assertTrue(bar.findViewById(R.id.bottom_bar_recyclerView) instanceof RecyclerView);
    }
}
