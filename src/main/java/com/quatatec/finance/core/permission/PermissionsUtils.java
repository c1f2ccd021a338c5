package com.quatatec.finance.core.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.quatatec.finance.utils.callback.Action;
import com.quatatec.finance.widget.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime-permission helpers for an Activity, a support Fragment, or a framework Fragment; any
 * other caller is rejected by checkCaller.
 */
public class PermissionsUtils {

    /**
     * Request code for the settings screen started by startActivityForResultFor; the base classes'
     * onActivityResult recheck permissions only for this code.
     */
    public static final int REQUEST_CODE_SETTINGS = 16061;
    /**
     * Same value as the literal 7 that the permission base classes pass when requesting.
     */
    public static final int DEFAULT_REQUEST_CODE = 7;

    /**
     * dispatchPermissionResult calls these only when the receiver implements this interface, in
     * the order granted, denied, then all-granted.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);

        void onAllPermissionsGranted();
    }

    /**
     * Check if the context has all of the given permissions.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        // Below API 23 permissions are granted at install, so the loop is skipped and true is
        // returned; an empty perms array also gives true.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String perm : perms) {
                // Every permission is checked, but a single denial makes the result false.
                result &= ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED;
            }
        }
        return result;
    }

    /**
     * Same as requestPermissionsWithDialog, with the platform's OK and Cancel labels.
     */
    public static void requestPermissions2(Object object, String message, int requestCode,
                                          String... perms) {
        requestPermissionsWithDialog(object, message, android.R.string.ok, android.R.string.cancel,
                requestCode, perms);
    }

    /**
     * Request permissions from an Object if it's an Activity or Fragment.
     * If the caller needs rationale for the requested permissions {@see
     * ActivityCompat#shouldShowRequestPermissionRationale(Activity, String)} a dialog will show.
     *
     * @param object         Activity or Fragment to request permissions.
     * @param rationale      a message explaining why the application needs this set of permissions.
     * @param positiveButton custom text for positive button
     * @param negativeButton custom text for negative button
     * @param requestCode    an identifier that will uniquely identify this permission request.
     * @param perms          the permissions to request.
     * @throws IllegalArgumentException if the object is not an Activity or Fragment.
     */
    public static void requestPermissionsWithDialog(final Object object, String rationale,
                                                    @StringRes int positiveButton, @StringRes int negativeButton, final int requestCode, final String... perms) {
        // Throws before any dialog or request is made.
        checkCaller(object);

        boolean shouldShowRationale = false;
        for (String perm : perms) {
            // The call comes first so every permission is queried; the result is true if any one
            // of them needs a rationale.
            shouldShowRationale = shouldShowRationale(object, perm) || shouldShowRationale;
        }

        if (shouldShowRationale) {
            final Activity activity = findActivity(object);
            // A fragment that is not attached has no activity; the request is dropped with no
            // dialog and no callback.
            if (activity == null) {
                return;
            }

            final DialogInterface.OnClickListener positiveButtonOnClickListener = new RequestPermissionsOnClick(object, perms, requestCode);

            final DialogInterface.OnClickListener negativeButtonOnClickListener = new PermissionDenyListener(object, requestCode, perms);

            showDialog(activity, rationale, activity.getString(positiveButton), activity.getString(negativeButton),
                    positiveButtonOnClickListener, negativeButtonOnClickListener);
        } else {
            // No rationale is needed, so the system dialog is shown directly.
            requestPermissionsFor(object, perms, requestCode);
        }
    }

    /**
     * Handle the result of a permission request, should be called from the calling Activity's
     * {@link Activity#onRequestPermissionsResult(int, String[], int[])} method.
     * <p>
     * If any permissions were granted or denied, the object will receive the appropriate callbacks
     * through {@link PermissionCallbacks}.
     *
     * @param requestCode  requestCode argument to permission result callback.
     * @param permissions  permissions argument to permission result callback.
     * @param grantResults grantResults argument to permission result callback.
     * @param receiver     an Activity or Fragment to receive permission result callbacks.
     */
    public static void dispatchPermissionResult(int requestCode, String[] permissions,
                                                int[] grantResults, final Object receiver) {
        checkCaller(receiver);

        // grantResults must be at least as long as permissions. Empty arrays give no callbacks at
        // all.
        int permCount = permissions.length;

        final List<String> permGrantedList = new ArrayList<String>();
        final List<String> permDeniedList = new ArrayList<String>();
        String permission;
        for (int i = 0; i < permCount; i++) {
            permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                permGrantedList.add(permission);
            } else {
                permDeniedList.add(permission);
            }
        }

        // A mixed result, such as 2 granted and 1 denied, fires onPermissionsGranted and
        // onPermissionsDenied but not onAllPermissionsGranted.
        if (!permGrantedList.isEmpty()) {
            // Check if the calling object implements the callbacks
            if (receiver instanceof PermissionCallbacks) {
                PermissionCallbacks objCallbacks = (PermissionCallbacks) receiver;
                objCallbacks.onPermissionsGranted(requestCode, permGrantedList);
            }
        }

        if (!permDeniedList.isEmpty()) {
            if (receiver instanceof PermissionCallbacks) {
                PermissionCallbacks objCallbacks = (PermissionCallbacks) receiver;
                objCallbacks.onPermissionsDenied(requestCode, permDeniedList);
            }
        }

        // Fires only after the granted callback, with at least one grant and no denial.
        if (!permGrantedList.isEmpty() && permDeniedList.isEmpty()) {
            if (receiver instanceof PermissionCallbacks) {
                PermissionCallbacks objCallbacks = (PermissionCallbacks) receiver;
                objCallbacks.onAllPermissionsGranted();
            }
        }
    }

    /**
     * Shows a dialog that leads the user to the settings if a permission is denied
     * and its rationale is no longer shown.
     *
     * @return true if such a permission was found
     */
    public static boolean showRationaleIfNeeded(final Object activatedObject,
                                                String dialogMessage, @StringRes int positiveButton,
                                                @StringRes int negativeButton,
                                                List<String> permissions) {
        // No callback is passed for the cancel button.
        return showRationaleDialog(activatedObject, dialogMessage, positiveButton, negativeButton,
                null, permissions);
    }

    /**
     * Shows the settings dialog at most once, for the first permission whose rationale would not
     * be shown. Returns true if the dialog was shown or there is no activity. Returns false if
     * every permission still shows a rationale, or if the list is empty.
     */
    public static boolean showRationaleDialog(final Object activatedObject,
                                              String dialogMessage, @StringRes int positiveButton,
                                              @StringRes int negativeButton,
                                              @Nullable Action dialogCallback,
                                              List<String> permissions) {

        boolean shouldShowRationale = false;
        for (String perm : permissions) {
            if (!shouldShowRationale(activatedObject, perm)) {

                final Activity activity = findActivity(activatedObject);
                // Reported as handled, without a dialog, so callers do not take their denied path.
                if (activity == null) {
                    shouldShowRationale = true;
                    break;
                }

                final DialogInterface.OnClickListener positiveButtonOnClickListener = new SettingsClickListener(activity, activatedObject);

                // dialogCallback may be null.
                final DialogInterface.OnClickListener negativeButtonOnClickListener = new CancelClickListener(dialogCallback);

                showDialog(activity, dialogMessage, activity.getString(positiveButton), activity.getString(negativeButton),
                        positiveButtonOnClickListener, negativeButtonOnClickListener);
                shouldShowRationale = true;
                break;
            }
        }

        return shouldShowRationale;
    }

    /**
     * The framework Fragment method needs API 23; checkCaller only lets a framework Fragment
     * through on API 23 or higher.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean shouldShowRationale(final Object activatedObject, final String perm) {
        if (activatedObject instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) activatedObject, perm);

        } else if (activatedObject instanceof Fragment) {
            return ((Fragment) activatedObject).shouldShowRequestPermissionRationale(perm);

        } else if (activatedObject instanceof android.app.Fragment) {
            return ((android.app.Fragment) activatedObject).shouldShowRequestPermissionRationale(perm);

        } else {
            // Unknown caller types count as "no rationale".
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    static void requestPermissionsFor(Object object, String[] perms, int requestCode) {
        // Checked again because this package-private method can be called directly.
        checkCaller(object);

        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, perms, requestCode);

        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(perms, requestCode);

        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).requestPermissions(perms, requestCode);

        }
    }

    /**
     * Returns null for a fragment that is not attached, and for unknown types.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static Activity findActivity(final Object activatedObject) {
        if (activatedObject instanceof Activity) {
            return (Activity) activatedObject;

        } else if (activatedObject instanceof Fragment) {
            return ((Fragment) activatedObject).getActivity();

        } else if (activatedObject instanceof android.app.Fragment) {
            return ((android.app.Fragment) activatedObject).getActivity();

        } else {
            return null;
        }
    }

    /**
     * Uses REQUEST_CODE_SETTINGS so the caller's onActivityResult can tell this return apart. A
     * fragment caller gets the result in its own onActivityResult.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    static void startActivityForResultFor(final Object caller, final Intent intent) {
        if (caller instanceof Activity) {
            Activity activity = (Activity) caller;
            activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);

        } else if (caller instanceof Fragment) {
            Fragment fragment = (Fragment) caller;
            fragment.startActivityForResult(intent, REQUEST_CODE_SETTINGS);

        } else if (caller instanceof android.app.Fragment) {
            android.app.Fragment fragmentBelow17 = (android.app.Fragment) caller;
            fragmentBelow17.startActivityForResult(intent, REQUEST_CODE_SETTINGS);

        }
    }

    /**
     * Not cancelable: the positive button is on the left, the negative on the right, and the dialog
     * closes after either is clicked.
     */
    private static void showDialog(Activity activity, String message, String positiveText, String negativeText,
                                   final DialogInterface.OnClickListener positiveListener,
                                   final DialogInterface.OnClickListener negativeListener) {
        new DialogHelper.Builder()
                .setMsg(message)
                .setBtn1(positiveText).setBtnId1(DialogInterface.BUTTON_POSITIVE)
                .setBtn2(negativeText).setBtnId2(DialogInterface.BUTTON_NEGATIVE)
                .setCancelable(false)
                .setAutoDismiss(true)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any button other than the positive one goes to the negative listener;
                        // both listeners must be non-null.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            positiveListener.onClick(dialog, which);
                        } else {
                            negativeListener.onClick(dialog, which);
                        }
                    }
                })
                .show(activity);
    }

    /**
     * Activities and support Fragments are always accepted. A framework Fragment is accepted only
     * on API 23 or higher. Null fails every instanceof and gets the generic message.
     */
    private static void checkCaller(final Object caller) {
        boolean isActivity = caller instanceof Activity;
        boolean isFragment = caller instanceof Fragment;
        boolean isFragmentBelow17 = caller instanceof android.app.Fragment;
        boolean isAPIGreeterThan22 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (!isFragment && !isActivity && !(isFragmentBelow17 && isAPIGreeterThan22)) {
            if (isFragmentBelow17) {
                throw new IllegalArgumentException(
                        "Target SDK needs to be greater than 23 if caller is android.app.Fragment");
            }
            throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
        }
    }


}
