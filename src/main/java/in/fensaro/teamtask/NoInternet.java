/*
 * Inflates the no-connection layout and keeps its ripple animation running for exactly as long as
 * the view exists: it starts when the view is created and stops before the view is torn down.
 */
package in.fensaro.teamtask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import in.fensaro.teamtask.databinding.FragmentNoInternetBinding;

/**
 * Shown in place of home while the device is offline: a rippling no-connection image.
 */
public class NoInternet extends Fragment {
    private FragmentNoInternetBinding binding;

    public NoInternet() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNoInternetBinding.inflate(inflater, container, false);
        binding.content.startRippleAnimation();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The animation started in onCreateView is stopped here, before super.onDestroyView, while
        // the binding still refers to the live view.
        binding.content.stopRippleAnimation();
        super.onDestroyView();
    }
}
