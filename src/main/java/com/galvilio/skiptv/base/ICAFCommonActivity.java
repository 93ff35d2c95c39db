/*
 * Each subclass instance registers with ICAFAppManager in onCreate and unregisters in onDestroy,
 * before the superclass teardown runs. getActivity and getContext both return the activity itself.
 */
package com.galvilio.skiptv.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The root of the app's activities: keeps ICAFAppManager's list of open activities.
 */
public abstract class ICAFCommonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ICAFAppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ICAFAppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    protected Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }
}
