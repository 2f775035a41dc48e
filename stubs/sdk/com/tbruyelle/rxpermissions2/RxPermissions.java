// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions): answers from the Android permission state through RxJava.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** One answer: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(new Predicate<Permission>() {
            @Override
            public boolean test(Permission permission) {
                return permission.granted;
            }
        }).toObservable();
    }

    /** One answer per permission, in the order asked. */
    public Observable<Permission> requestEach(String... permissions) {
        // This stub only reads the current permission state and never shows the system dialog,
        // unlike RxPermissions, which asks the user for any permission not yet granted.
        return Observable.fromArray(permissions).map(new Function<String, Permission>() {
            @Override
            public Permission apply(String name) {
                boolean granted = ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
                return new Permission(name, granted,
                        !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, name));
            }
        });
    }
}
