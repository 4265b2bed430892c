/*
 * Fragment base class whose lifecycle callbacks each call the superclass first and then log the
 * callback name through Logger, prefixed with tag.
 */
package com.brisario.smartapartment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import shared.logging.core.Logger;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {
    /**
     * Taken from BaseFragment.class rather than getClass(), so every subclass logs the same
     * "BaseFragment" prefix.
     */
    public final String tag = BaseFragment.class.getSimpleName();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.log(tag+"onActivityCreated:==== ");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.log(tag+"onActivityCreated:==== ");
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        Activity activity = (Activity) context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(tag+"onCreate: ====");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(tag+"onDestroy:==== ");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log(tag+"onDestroyView: ====");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.log(tag+"onDetach:==== ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(tag+"onPause:==== ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also logs isVisible(), showing whether the fragment counts as visible at the moment it
        // resumes.
        Logger.log(tag+"onResume:==== " + isVisible());
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log(tag+"onStart: ====");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log(tag+"onStop: ====");
    }
}
