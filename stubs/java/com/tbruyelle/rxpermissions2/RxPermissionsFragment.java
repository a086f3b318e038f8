// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2): a headless fragment that makes one permission request and emits its result.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.ObservableEmitter;

public final class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;

    private String[] allPermissions;
    private String[] missing;
    private ObservableEmitter<Permission> emitter;

    static void request(FragmentActivity activity, String[] allPermissions, List<String> missing,
                        ObservableEmitter<Permission> emitter) {
        RxPermissionsFragment fragment = new RxPermissionsFragment();
        fragment.allPermissions = allPermissions;
        fragment.missing = missing.toArray(new String[0]);
        fragment.emitter = emitter;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, RxPermissionsFragment.class.getName())
                .commitNowAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike RxPermissions' own fragment, which retains itself across configuration changes,
        // this one is not retained: if the activity is recreated while the prompt is showing, the
        // subscriber never gets an answer or completion.
        if (missing == null) {
            // Recreated by the system with nobody waiting for the answer.
            remove();
            return;
        }
        requestPermissions(missing, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || emitter == null) {
            return;
        }
        Map<String, Integer> results = new HashMap<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            results.put(permissions[i], grantResults[i]);
        }
        for (String permission : allPermissions) {
            Integer result = results.get(permission);
            boolean granted = result != null ? result == PackageManager.PERMISSION_GRANTED
                    : ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
            emitter.onNext(new Permission(permission, granted,
                    !granted && shouldShowRequestPermissionRationale(permission)));
        }
        emitter.onComplete();
        emitter = null;
        remove();
    }

    private void remove() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
