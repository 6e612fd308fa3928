package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.ObservableEmitter;

/** Stand-in for RxPermissions' headless fragment: sends the request and emits Android's answers. */
public class RxPermissionsFragment extends Fragment {
    private final SparseArray<ObservableEmitter<Permission>> pending = new SparseArray<>();
    private final SparseArray<String[]> names = new SparseArray<>();
    private int nextCode = 1;

    void request(String[] permissions, ObservableEmitter<Permission> emitter) {
        // Each request gets its own code (wrapping after 255); the library's fragment sends every
        // request with one fixed code and matches answers by permission name.
        int code = nextCode++ & 0xff;
        pending.put(code, emitter);
        names.put(code, permissions);
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ObservableEmitter<Permission> emitter = pending.get(requestCode);
        String[] asked = names.get(requestCode);
        if (emitter == null) {
            return;
        }
        pending.remove(requestCode);
        names.remove(requestCode);
        for (int i = 0; i < asked.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            emitter.onNext(new Permission(asked[i], granted,
                    !granted && shouldShowRequestPermissionRationale(asked[i])));
        }
        emitter.onComplete();
    }
}
